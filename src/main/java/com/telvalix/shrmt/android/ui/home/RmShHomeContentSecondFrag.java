/*
 * Shows a second-level home channel as a row of tabs over a ViewPager, with one content-list page
 * per sub-channel. Once the presenter is ready it asks for the sub-channels of the channel passed
 * in the arguments. When they arrive, onSubChannelListArrived builds the pages and tab titles in
 * the same order and ties the tabs and the pager to each other. A refresh reloads only the list on
 * the currently selected page.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class RmShHomeContentSecondFrag extends RmShHomeBaseFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Copy of the last sub-channel list, in the same index order as the pager's pages;
     * setContentFragment reads channel ids from it by page index.
     */
    List<ModuleBeanNew> channelBeanList = new ArrayList<>();


    /**
     * Only the channel is put into the arguments, wrapped in a BundleData under
     * "BASE_BUNDLE_DATA"; context and position are not stored.
     */
    public static RmShHomeContentSecondFrag newInstance(ModuleBeanNew channel, Activity context, int position) {

        RmShHomeContentSecondFrag fragment = new RmShHomeContentSecondFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BASE_BUNDLE_DATA", new BundleData(channel));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_frag_home_channel2_content;
    }

    public ModuleBeanNew getChannel() {
        return mBundleData == null ? null : mBundleData.getChannel();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        // The sub-channel request can only go out once the presenter exists, so it follows the
        // super call.
        super.initPresenter();
        requestContentList();
    }

    @Override

    public void initRequest() {
        super.initRequest();

    }

    /**
     * The channelId argument is not read; the page to reload is the selected one, taken from
     * mCurrentFragmentIndex.
     */
    public void refreshContentList(String channelId) {
        setContentFragment(mCurrentFragmentIndex);

    }

    public void requestContentList() {
        mPresenter.requestSubChannelList(mBundleData.getChannel().getChannelId());
    }

    TabFragmentPagerAdapter adapter;

    /**
     * Stays -1 until the first sub-channel list arrives, then holds the selected page index.
     */
    protected int mCurrentFragmentIndex = -1;
    protected ModuleBeanNew mModuleBeanNew;

    @Override
    public void onSubChannelListArrived(final List<ModuleBeanNew> channelList) {
        channelBeanList.clear();
        channelBeanList.addAll(channelList);
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<String> mTabEntities = new ArrayList<>();
        for (int i = 0; i < channelList.size(); i++) {
            ModuleBeanNew item = channelList.get(i);
            fragments.add(RmShHomeContentSecondInfoFrag.newInstance(item, getActivity(), i));
            mTabEntities.add(item.getChannelName());
        }

        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, mTabEntities);
        mViewPager.setAdapter(adapter);
        // Keeps the tab highlight, the index and mModuleBeanNew in step when the user swipes
        // between pages.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout.setCurrentTab(i);
                mCurrentFragmentIndex = i;
                mModuleBeanNew = channelList.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected above, which updates the index and
                // channel; the event then records the chosen tab's title.
                mViewPager.setCurrentItem(position);
                TrafficUtils.event("首页",mTabEntities.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //默认选中第一条数据
        mViewPager.setCurrentItem(0);
        mCurrentFragmentIndex = 0;
        // Expects a non-empty list: on an empty one, get(0) throws IndexOutOfBoundsException.
        mModuleBeanNew = channelList.get(0);
        // Comes after setAdapter so the tab layout can take its titles from the pager's adapter.
        mTabLayout.setViewPager(mViewPager);


    }


    private void setContentFragment(int item) {
        // The adapter is null until the first sub-channel list arrives, so a refresh before then
        // does nothing.
        if (adapter != null) {
            // the page the pager shows (after a restore, the restored one)
            RmShHomeContentSecondInfoFrag fragment = (RmShHomeContentSecondInfoFrag) adapter.instantiateItem(mViewPager, item);
            fragment.refreshContentList(channelBeanList.get(item).getChannelId());
        }
    }
}
