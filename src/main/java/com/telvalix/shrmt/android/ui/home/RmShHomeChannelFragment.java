/*
 * Shows a four-column grid of channels above a tabbed pager of subchannel pages, and coordinates
 * with a parent RmShHomeFragment. Tapping a channel sends its position to the parent, and the
 * close control sends -1. The parent can call setCurrentItem to move the pager and have that page
 * load its subchannels. The channel list is requested as soon as the presenter exists, and can be
 * requested again through requestChannelList.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeChannelAdapter;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeChannelTabLayout2;

public class RmShHomeChannelFragment extends RmShBaseHomeFragment {
    @BindView(R.id.rv_channel)
    RecyclerView mRvChannel;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    RmShHomeChannelTabLayout2 mRmShHomeChannelTabLayout2;

    private RmShHomeChannelAdapter mAdapter;

    public static RmShHomeChannelFragment newInstance() {
        return new RmShHomeChannelFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_home_channel;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mAdapter = new RmShHomeChannelAdapter(getActivity());
        // The method reference keeps click handling in onItemClickChannel, which subclasses can
        // override.
        mAdapter.setOnItemClickListener(this::onItemClickChannel);
        mRvChannel.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvChannel.setAdapter(mAdapter);
    }

    /**
     * The click is ignored unless this fragment sits inside an RmShHomeFragment.
     */
    protected void onItemClickChannel(View view, int channelPosition, Object data) {

        //将点击栏目发送给主界面
        if (getParentFragment() instanceof RmShHomeFragment) {
            ((RmShHomeFragment) getParentFragment()).setCurrentItem(channelPosition);
        }
    }

    @Override
    protected void initPresenter() {
        // The superclass creates mPresenter, so the request has to follow that call.
        super.initPresenter();
        mPresenter.requestChannelList();
    }

    public void requestChannelList() {
        // Guards against calls that arrive before initPresenter has created the presenter.
        if (mPresenter != null) {
            mPresenter.requestChannelList();
        }
    }

    /**
     * 设置当前选项中的哪一项频道，并且获取次频道下的子频道列表
     *
     * @Params: [item]
     * @Return: void
     */
    public void setCurrentItem(int item) {
        // A negative item returns without touching the pager.
        if (item < 0)
            return;
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(item, false);
        if (mViewPager.getAdapter() != null) {
            // Assumes a TabFragmentPagerAdapter whose page at index item is an
            // RmShHomeSubchannelFragment; any other type throws ClassCastException.
            TabFragmentPagerAdapter adapter = (TabFragmentPagerAdapter) mViewPager.getAdapter();

            RmShHomeSubchannelFragment fragment = (RmShHomeSubchannelFragment) adapter.getItem(item);
            fragment.requestSubchannelList();
        }
    }

    @OnClick(R.id.iv_click_close)
    void onCloseClick() {
        //通知主界面关闭频道选择
        RmShHomeFragment parentFragment = (RmShHomeFragment) getParentFragment();
        if (parentFragment != null) {
            // -1 tells the parent to close channel selection.
            parentFragment.setCurrentItem(-1);
        }
    }

}
