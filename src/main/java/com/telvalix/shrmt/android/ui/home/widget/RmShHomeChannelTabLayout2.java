/*
 * Builds a tab strip and a ViewPager of subchannel pages from a channel list, keeping only
 * channels whose sub-channel flag is "1". For each kept channel, addTabLayout adds a tab, a title
 * and a fragment in the same order. It then chooses scrollable or fixed mode by the kept count and
 * clears earlier subchannel fragments from the parent fragment's child manager. Last, it gives
 * that same manager to a new adapter and links the strip to the pager.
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
import com.telvalix.shrmt.android.ui.home.RmShHomeSubchannelFragment;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.ArrayList;
import java.util.List;

public class RmShHomeChannelTabLayout2 extends QMUITabSegment {

    public RmShHomeChannelTabLayout2(Context context) {
        super(context);
    }

    public RmShHomeChannelTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RmShHomeChannelTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTabLayout(Fragment fragment, List<ModuleBeanNew> channelList, ViewPager mVpList) {
        setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_36373D));
        setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.color_text_9F1528));
        ArrayList<Fragment> listFragment = new ArrayList<>();
        ArrayList<String> listTitle = new ArrayList<>();
        int index = 0;
        for (ModuleBeanNew beanNew : channelList) {
            // The flag is compared as a string, and a null flag throws NullPointerException here;
            // index counts only kept channels, so each fragment's index matches its tab position.
            if (beanNew.getHasSubChannel().equals("1")) {
                QMUITabSegment.Tab tab = new QMUITabSegment.Tab(beanNew.getChannelName());
                addTab(tab);
                listFragment.add(RmShHomeSubchannelFragment.newInstance(beanNew, index));
                listTitle.add(beanNew.getChannelName());
                index++;
            }
        }
        // index now equals the number of tabs: five or more scroll with 20dp side padding and
        // gaps, while four or fewer share the width in fixed mode.
        if (index > 4) {
            int dp20 = DensityUtil.dp2px(20f);
            setPadding(dp20, 0, dp20, 0);
            setItemSpaceInScrollMode(dp20);
            setMode(MODE_SCROLLABLE);
        } else {
            setMode(MODE_FIXED);
        }
        // Subchannel fragments left from an earlier call are removed from the parent fragment's
        // child manager, which the adapter uses too, before the new pages are attached.
        FragmentManager mFragmentManager = fragment.getChildFragmentManager();
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment fragment1 : mFragmentManager.getFragments()) {
                if (fragment1 instanceof RmShHomeSubchannelFragment) {
                    transaction.remove(fragment1);
                }
            }
            // commitNow, so the removal lands before the new adapter looks its pages up.
            transaction.commitNow();
        }
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(fragment.getChildFragmentManager(), listFragment, listTitle);
        // The limit equals the page count, so once created every page stays alive while the user
        // swipes between them.
        mVpList.setOffscreenPageLimit(listFragment.size());
        mVpList.setAdapter(adapter);
        // Links this strip to the pager so that tab selection and the current page follow each
        // other.
        setupWithViewPager(mVpList);
    }
}
