/*
 * Builds the home screen from three server lists: channel tabs, shortcut buttons and banners.
 * initPresenter starts the channel and module requests, and the presenter answers through
 * onChannelTabListArrived, onModuleListArrived and onBannerListArrived. The channel list becomes
 * one pager page per channel, and the pager and tab strip are kept in step by a listener in each
 * direction. mCurrentFragmentIndex, mModuleBeanNew and channelBeanList record the selected page
 * and its channel. Pull-to-refresh and setCurrentItem both end in setContentFragment, which asks
 * the page held at that position to reload its channel's content.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeButtonAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeBanner;
import com.telvalix.shrmt.android.ui.search.SearchActivity;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页fragment
 */
public class RmShHomeFragment extends RmShBaseHomeFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Takes no arguments, because all content arrives later through the presenter's requests.
     */
    public static RmShHomeFragment newInstance() {
        return new RmShHomeFragment();
    }

    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.viewStub)
    ViewStub mViewStub;
    @BindView(R.id.btn_list)
    RecyclerView mBtnList;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolBarLayout;
    @BindView(R.id.space)
    View mSpace;

    protected ModuleBeanNew mModuleBeanNew;
    protected RmShHomePresenter mPresenter;
    protected RmShHomeChannelFragment mChannelFragment;

    protected int mLastFragmentIndex = -1; //上次选中的中ViewPager Fragment下标
    /**
     * Stays -1 until a channel list arrives, then becomes 0 and follows onPageSelected;
     * setCurrentItem treats -1 as nothing selected.
     */
    protected int mCurrentFragmentIndex = -1;//当前选中的ViewPager Fragment下标

    RmShHomeBanner mRmShHomeBanner;

    RmShHomeButtonAdapter rmShHomeButtonAdapter;
    TabFragmentPagerAdapter adapter;//首页频道ViewPager适配器

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_home;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        mAppBar.addOnOffsetChangedListener(this);
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // The banner widget exists only inside the stub's inflated layout, so onBannerListArrived
        // does nothing until this line has run.
        View view = mViewStub.inflate();
        mRmShHomeBanner = view.findViewById(R.id.homeBanner);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShHomePresenter(this);
        // Both requests run independently, so their answers can arrive in either order; the banner
        // request is started by the presenter only after a non-empty module list comes back.
        mPresenter.requestChannelList();//获取导航频道列表
        mPresenter.requestModuleList(); //获取首屏图标按钮模块列表
    }

    //首页图标 模块快捷组件列表
    @Override
    public void onModuleListArrived(List<ChannelBeanNew> moduleList) {
        rmShHomeButtonAdapter = new RmShHomeButtonAdapter(getActivity(), moduleList);
        rmShHomeButtonAdapter.setOnItemClickListener(this::onClickShortcut);
        // Buttons are laid out five per row, so seven modules fill one row of five and a second
        // row of two.
        mBtnList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mBtnList.setAdapter(rmShHomeButtonAdapter);
    }

    //Banner列表
    @Override
    public void onBannerListArrived(List<Content> bannerList) {
        if (null != mRmShHomeBanner) {
            mRmShHomeBanner.setVisibility(View.VISIBLE);
            // bannerList is null when the server returned an empty list, yet the banner is still
            // made visible and handed that null.
            mRmShHomeBanner.showBanner(bannerList);
        }
    }

    //频道列表
    @Override
    public void onChannelTabListArrived(List<ModuleBeanNew> channelList) {
        // A reply that comes after the screen was left has no host to add its pages to.
        if (!isAdded()) return;
        // channelBeanList is kept so setContentFragment can map a page position to its channel id;
        // clearing it first makes a later arrival replace the list rather than append to it.
        channelBeanList.clear();
        channelBeanList.addAll(channelList);
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<String> mTabEntities = new ArrayList<>();

        for (int i = 0; i < channelList.size(); i++) {

            ModuleBeanNew bean = channelList.get(i);
            // A channel whose flag is exactly "1" gets the page with sub-channels; any other value
            // gets the plain content page.
            if (bean.getHasSubChannel().equals("1")) {
                fragments.add(RmShHomeContentSecondFrag.newInstance(bean, getActivity(), i));
            } else {
                fragments.add(RmShHomeContentFrag.newInstance(bean, getActivity(), i));
            }
            // Titles are added in the same loop as the pages, so index i names the same channel in
            // channelList, fragments and mTabEntities.
            mTabEntities.add(bean.getChannelName());
        }

        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, mTabEntities);
        mViewPager.setAdapter(adapter);

        // This is the pager-to-tab direction: swiping moves the tab highlight and records the new
        // index and channel for later refreshes.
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
        // This is the tab-to-pager direction, and each tab tap also logs a tracking event with the
        // channel's name.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                TrafficUtils.event("首页", mTabEntities.get(position));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // When the pager is already on page 0, setCurrentItem(0) reports no onPageSelected, so the
        // index and channel bean are set directly on the following lines.
        mViewPager.setCurrentItem(0);
        mCurrentFragmentIndex = 0;
        mModuleBeanNew = channelList.get(0);
        // This is called last because the tab strip builds its tabs from the adapter that must
        // already be on the pager.
        mTabLayout.setViewPager(mViewPager);
    }

    //点击图标按钮快捷组件列表项
    public void onClickShortcut(View itemView, int position, Object data) {
        // The cast holds because the button adapter was built from a ChannelBeanNew list in
        // onModuleListArrived.
        ChannelBeanNew channelBean = (ChannelBeanNew) data;
        TrafficUtils.event("首页", channelBean.getTitle());
        WebViewActivityUtils.startWebViewActivity(getActivity(), channelBean.getOriginUrl(), false);
    }

    @OnClick(R.id.iv_search)
    void onSearchClick(View v) {
        TrafficUtils.event("首页", "搜索");
        ActivityUtils.startActivity(getActivity(), SearchActivity.class);
    }

    /**
     * 设置ViewPager Fragment选中第几项
     */
    public void setCurrentItem(int position) {
        if (position == -1) {
            return;
        }
        // false jumps to the page without the smooth-scroll animation; a page change here fires
        // onPageSelected, which updates mModuleBeanNew before the refresh below reads it.
        mViewPager.setCurrentItem(position, false);
        setContentFragment(position);
    }

    /**
     * 通过ViewPager Fragment页号获取对应的Fragment
     */
    private RmShHomeContentFragment getContentFragment(int currentItem) {
        TabFragmentPagerAdapter adapter = (TabFragmentPagerAdapter) mViewPager.getAdapter();
        // Returns null when no channel list has set an adapter yet or when the index is outside
        // 0..count-1; for example, index 5 with 5 pages gives null.
        if (adapter == null || currentItem < 0 || currentItem >= adapter.getCount()) {
            return null;
        }
        return (RmShHomeContentFragment) adapter.getItem(currentItem);
    }

    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The refresh indicator is closed after a delay rather than when the page's reload
            // finishes, so the two are not tied together.
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            setContentFragment(mCurrentFragmentIndex);
        }
    };
    List<ModuleBeanNew> channelBeanList = new ArrayList<>();

    private void setContentFragment(int position) {


        TabFragmentPagerAdapter adapter = (TabFragmentPagerAdapter) mViewPager.getAdapter();
        if (adapter != null) {
            // The cast relies on mModuleBeanNew's flag matching the page at position. A mismatch
            // throws ClassCastException. mModuleBeanNew is null until a list arrives. The page is
            // the one the pager shows, which after a restore is the restored one, not getItem's.
            if (mModuleBeanNew.getHasSubChannel().equals("1")) {
                RmShHomeContentSecondFrag fragment = (RmShHomeContentSecondFrag) adapter.instantiateItem(mViewPager, position);
                // The channel id is taken from channelBeanList at the same position, which matches
                // the page because both come from the same list in the same order.
                fragment.refreshContentList(channelBeanList.get(position).getChannelId());
            } else {
                RmShHomeContentFrag fragment = (RmShHomeContentFrag) adapter.instantiateItem(mViewPager, position);
                fragment.refreshContentList(channelBeanList.get(position).getChannelId());
            }
        }
    }

    /**
     * The app bar offset is reported here because initView registers this fragment, but no offset
     * value is acted on.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

    }
}
