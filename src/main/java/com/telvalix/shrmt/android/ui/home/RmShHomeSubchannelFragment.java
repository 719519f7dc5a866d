/*
 * Shows the sub-channels of one home channel as a four-column grid. The grid is filled from the
 * presenter's sub-channel list, at once for the tab at position 0 and otherwise when initRequest
 * runs. Each arrival replaces the whole list. Tapping a cell opens RmShHomeSubchannelListActivity
 * with the parent channel and the tapped sub-channel's id.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeSubchannelAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.List;

public class RmShHomeSubchannelFragment extends RmShBaseHomeFragment {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  private RmShHomeSubchannelAdapter mAdapter;

  public static RmShHomeSubchannelFragment newInstance(ModuleBeanNew channel, int position) {
    RmShHomeSubchannelFragment fragment = new RmShHomeSubchannelFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("BASE_BUNDLE_DATA", new BundleData(channel, position));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rmsh_fragment_home_subchannel;
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    mAdapter = new RmShHomeSubchannelAdapter(getActivity());
    // Four cells per row, so 9 sub-channels take 3 rows with one cell in the last.
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(this::onItemClickChannel);
  }

  /**
   * 子栏目点击回调
   */
  protected void onItemClickChannel(View view, int position, Object data) {
    ModuleBeanNew channel = (ModuleBeanNew) data;
    // The parent channel comes from this fragment's arguments; the tapped sub-channel adds only
    // its id.
    RmShHomeSubchannelListActivity.BundleData bundleData = new RmShHomeSubchannelListActivity.BundleData(
        mBundleData.getChannel());
    bundleData.setSubChannelId(channel.getChannelId());
    ActivityUtils.startActivity(getActivity(), RmShHomeSubchannelListActivity.class, bundleData);
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    // Same rule as the content tabs: only position 0 requests during presenter setup.
    if (mBundleData.getPosition() == 0) {
      mPresenter.requestSubChannelList(mBundleData.getChannel().getChannelId());
    }
  }

  @Override
  public void initRequest() {
    mPresenter.requestSubChannelList(mBundleData.getChannel().getChannelId());
  }

  public void requestSubchannelList() {
    // The null check lets callers use this before the presenter is set up.
    if (mPresenter != null) {
      mPresenter.requestSubChannelList(mBundleData.getChannel().getChannelId());
    }
  }

  @Override
  public void onSubChannelListArrived(List<ModuleBeanNew> channelList) {
    // Clearing first makes a repeated request replace the cells instead of adding them twice.
    mAdapter.clearList();
    mAdapter.addListData(channelList);
  }
}
