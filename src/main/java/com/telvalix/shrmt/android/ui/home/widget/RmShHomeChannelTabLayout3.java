/*
 * Fills a tab strip and a ViewPager with one content page per channel, with no filtering, using a
 * FragmentManager given by the caller. The tab count picks scrollable or fixed mode before any
 * tabs are added. Earlier content fragments in that manager are removed before the new adapter,
 * built on the same manager, is installed and linked to the strip.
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
import com.telvalix.shrmt.android.ui.home.RmShHomeSubchannelContentFragment;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.ArrayList;
import java.util.List;

public class RmShHomeChannelTabLayout3 extends QMUITabSegment {

    public RmShHomeChannelTabLayout3(Context context) {
        super(context);
    }

    public RmShHomeChannelTabLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RmShHomeChannelTabLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTabLayout(FragmentManager fragmentManager, List<ModuleBeanNew> channelList, ViewPager viewPager) {
        setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_main));
        setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.color_text_9F1528));
        // The mode depends on the whole list size because every channel gets a tab; six channels
        // scroll, and four fit in fixed mode.
        if (channelList.size() > 4) {
            int dp20 = DensityUtil.dp2px(20f);
            setPadding(dp20, 0, dp20, 0);
            setItemSpaceInScrollMode(dp20);
            setMode(MODE_SCROLLABLE);
        } else {
            setMode(MODE_FIXED);
        }
        ArrayList<Fragment> listFragment = new ArrayList<>();
        ArrayList<String> listTitle = new ArrayList<>();
        int index = 0;
        // index counts every channel, so the fragment for the n-th channel gets n, matching its
        // tab position.
        for (ModuleBeanNew beanNew : channelList) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(beanNew.getChannelName());
            addTab(tab);
            listFragment.add(RmShHomeSubchannelContentFragment.newInstance(beanNew, index));
            listTitle.add(beanNew.getChannelName());
            index++;
        }
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof RmShHomeSubchannelContentFragment) {
                    transaction.remove(fragment);
                }
            }
            // Unlike commitNow, this schedules the removal rather than running it at once, and it
            // does not throw if the host's state was already saved.
            transaction.commitAllowingStateLoss();
        }
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(fragmentManager, listFragment, listTitle);
        viewPager.setOffscreenPageLimit(listFragment.size());
        viewPager.setAdapter(adapter);
        setupWithViewPager(viewPager);
    }
}
