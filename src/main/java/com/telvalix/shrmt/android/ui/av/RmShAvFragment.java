/*
 * Hosts the audio-video tabs. On creation it asks RmShAvPresenter for the channel list and the
 * module list; when modules arrive it builds one RmShAvContentFrag page and one custom tab per
 * module. Before installing the pager it removes any RmShAvContentFragment still held by the
 * fragment manager this fragment lives in. Tab text is 28sp when selected and 14sp otherwise, and
 * each selection is reported through TrafficUtils.event.
 */
package com.telvalix.shrmt.android.ui.av;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.entity.Channel;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class RmShAvFragment extends BaseRefreshFragment implements IRmShAvView {

    private static final String CACHE_CHANNEL_LIST = "AV_CHANNELS";

    @BindView(R.id.tab_layout)
    TabLayout mTablayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    protected RmShAvPresenter mPresenter;

    /** 栏目列表 */
    protected List<Channel> mChannelList;

    public static RmShAvFragment newInstance() {
        return new RmShAvFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_av;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShAvPresenter(this);
        mPresenter.requestChannelList();
        mPresenter.requestModuleList();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {

    }

    @Override
    public void onModuleListArrived(List<ModuleBeanNew> moduleBeanList) {
        // A reply that comes after the screen was left has no host to add its pages to.
        if (!isAdded()) return;
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < moduleBeanList.size(); i++) {
            // One page per module, in list order, so tab i later maps to moduleBeanList.get(i).
            fragmentList.add(RmShAvContentFrag.newInstance(moduleBeanList.get(i)));
        }

        // getFragmentManager is the manager holding this fragment, not the child manager the pager
        // uses; commit schedules the removals rather than running them at once.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof RmShAvContentFragment) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }

        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        // A limit equal to the page count keeps every page alive when the user swipes away.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(tabFragmentPagerAdapter);
        mViewPager.setCurrentItem(0);
        // Tabs are created one per adapter page, so the tab count matches moduleBeanList and
        // get(i) stays in range.
        mTablayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i, moduleBeanList.get(i).getChannelName()));   //自定义tab布局
            }
        }
        // The listener is added after setup, so the initially selected tab is styled and logged by
        // hand here.
        updateTabTextView(mTablayout.getTabAt(mTablayout.getSelectedTabPosition()), true);
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int index, String name) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rmsh_fragment_av_tab_item, null);
        TextView tv = view.findViewById(R.id.tab_item_text);
        tv.setText(name);
        // The first tab starts large to match its selection at position 0.
        if (index == 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        }
        return view;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        // After the first call the custom view is the TextView itself; findViewById still finds it
        // because a view matches its own id.
        View view = tab.getCustomView();
        TextView tabSelect = view.findViewById(R.id.tab_item_text);
        if (isSelect) {
            tabSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            // Logged on every selection, including the initial call made after setup.
            TrafficUtils.event("视频", tabSelect.getText().toString());
        } else {
            tabSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        tab.setCustomView(tabSelect);
    }
}
