/*
 * Builds the channel tabs and their pages in one call. addTabLayout creates a custom-text tab and
 * an RmShAvContentFragment for each Channel, then removes old content fragments from the host's
 * FragmentManager. It binds a pager adapter to the ViewPager and links the tabs to it. It reports
 * a screen view for the first channel and again on each tab selection.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.widget.XTextView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.av.RmShAvContentFragment;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视听内容头标签页面索引
 */
public class AvTabLayout extends QMUITabSegment {

    public AvTabLayout(Context context) {
        super(context);
    }

    public AvTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加头标签页面索引
     */
    public void addTabLayout(Fragment fragment, List<Channel> channelList, ViewPager viewPager) {
        setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_main));
        setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.color_bg_006FD6));

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        // More than four channels switch to scroll mode with 20dp padding and spacing; four or
        // fewer share the width in fixed mode. For example, 5 channels scroll and 4 do not.
        if (channelList.size() >  4) {
            int padding = DensityUtil.dp2px(20f);
            setPadding(padding, 0, padding, 0);
            setItemSpaceInScrollMode(padding);
            setMode(MODE_SCROLLABLE);
        }else {
            setMode(MODE_FIXED);
        }

        for (Channel bean : channelList) {
            // The tab's own text is empty; the visible label is the XTextView added to it.
            Tab segmentTab = new Tab("");
            XTextView mTextView = new XTextView(getContext());
            mTextView.setTextSize(16);
            mTextView.setTypeface(getContext().getString(R.string.SiYuanSongTiBold));
            mTextView.setText(bean.getName());
            segmentTab.addCustomView(mTextView);
            addTab(segmentTab);
            fragmentList.add(RmShAvContentFragment.newInstance(bean));
            titleList.add(bean.getName());
        }

        // Old pages are removed from the manager that holds the host fragment, while the new pages
        // go to the child manager below.
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment s : fragmentManager.getFragments()) {
                if (s instanceof RmShAvContentFragment) {
                    transaction.remove(s);
                }
            }
            transaction.commit();
        }
        TabFragmentPagerAdapter mTabFragmentPagerAdapter = new TabFragmentPagerAdapter(fragment.getChildFragmentManager(), fragmentList, titleList);
        // The limit equals the page count, so every channel page stays alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(mTabFragmentPagerAdapter);
        // channelList must be non-empty, because the screen report that follows reads index 0.
        setupWithViewPager(viewPager);

        /*生命周期统计*/
        TrafficUtils.screen("视听/"+channelList.get(0).getName(), "");
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override public void onTabSelected(int index) {
                // A tab index maps straight to a channelList index, since tabs were added in list
                // order.
                TrafficUtils.screen("视听/"+channelList.get(index).getName(), "");
            }

            // Unselect, reselect and double-tap send no report.
            @Override public void onTabUnselected(int index) {}

            @Override public void onTabReselected(int index) {}

            @Override public void onDoubleTap(int index) {}
        });
    }

}
