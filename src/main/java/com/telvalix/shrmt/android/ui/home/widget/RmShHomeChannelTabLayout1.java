/*
 * Tab strip built on QMUITabSegment that pairs one tab with one page per channel. addTabLayout
 * sets the text colours, picks scrollable or fixed mode from the channel count, and builds a tab,
 * an RmShHomeContentFragment and a title for each ModuleBeanNew in list order. It then clears
 * content fragments left in the parent's child FragmentManager, installs a TabFragmentPagerAdapter
 * on the ViewPager and links the strip to it. The parent fragment's child manager is shared by the
 * clean-up step and the adapter.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.home.RmShHomeContentFragment;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.ArrayList;
import java.util.List;

public class RmShHomeChannelTabLayout1 extends QMUITabSegment {

    public RmShHomeChannelTabLayout1(Context context) {
        super(context);
    }

    public RmShHomeChannelTabLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RmShHomeChannelTabLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * channelBeans must not be null, since size() is read first; an empty list yields no tabs and
     * an adapter with no pages.
     */
    public void addTabLayout(Fragment parentFragment, List<ModuleBeanNew> channelBeans, ViewPager viewPager) {
        setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_36373D));
        setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.color_text_A70707));
        // More than four channels scroll: five get 20dp side padding and 20dp item spacing, while
        // four or fewer share the width in fixed mode.
        if (channelBeans.size() > 4) {
            int dp20 = DensityUtil.dp2px(20);
            setPadding(dp20, 0, dp20, 0);
            setItemSpaceInScrollMode(dp20);
            setMode(QMUITabSegment.MODE_SCROLLABLE);
        } else {
            setMode(QMUITabSegment.MODE_FIXED);
        }
        // Counts up from 0 alongside the loop, so the fragment for the n-th channel gets index
        // n-1, matching its tab and title position.
        int currentPage = 0;
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();

        for (ModuleBeanNew channel : channelBeans) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(channel.getChannelName());
            addTab(tab);
            fragmentArrayList.add(RmShHomeContentFragment.newInstance(channel,currentPage));
            titleList.add(channel.getChannelName());
            currentPage++;
        }
        FragmentManager fm = parentFragment.getChildFragmentManager();
        if (fm != null) {
            FragmentTransaction transaction = fm.beginTransaction();

            // Removes content fragments from an earlier call from the child manager, which the
            // adapter uses too.
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof RmShHomeContentFragment) {
                    transaction.remove(fragment);
                }
            }

            // commitNow, so the removal lands before the new adapter looks its pages up.
            transaction.commitNow();
        }
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(parentFragment.getChildFragmentManager(), fragmentArrayList, titleList);
        // The limit equals the page count, so every page stays alive once created; with zero pages
        // ViewPager falls back to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        viewPager.setAdapter(tabFragmentPagerAdapter);
        setupWithViewPager(viewPager);
    }

}
