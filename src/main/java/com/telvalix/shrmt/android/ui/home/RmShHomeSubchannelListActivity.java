/*
 * Screen for one channel's sub-channels, opened with a BundleData that holds the parent channel
 * and optionally a chosen sub-channel id. initData caches the bundle, initView sets the title from
 * the channel name and initRequest asks the presenter for the channel's sub-channels. Both of the
 * later steps read mBundleData, so they depend on initData having run first.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeChannelTabLayout3;

public class RmShHomeSubchannelListActivity extends
  RmShBaseHomeActivity {

  @BindView(R.id.tv_title)
  TextView mTvTitle;

  @BindView(R.id.tabLayout)
  RmShHomeChannelTabLayout3 mTabLayout;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  /**
   * Cached launch bundle, set in initData.
   */
  BundleData mBundleData;

  @Override
  public StatusBarType getStatusBarType() {
    return StatusBarType.TRANSPARENT;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rmsh_activity_home_subchannel_list;
  }

  @Override
  protected void initData() {
    mBundleData = (BundleData) getBundleData();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    mTvTitle.setText(mBundleData.getChannel().getChannelName());
  }

  @Override
  protected void initRequest() {
    mPresenter.requestSubChannelList(mBundleData.getChannel().getChannelId());
  }

  @Override
  protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {

  }

  @Override
  protected void onItemClick(View view, int position, Object data) {

  }

  /**
   * Launches with only the channel, so subChannelId stays null, unlike launches from
   * RmShHomeSubchannelFragment, which set it.
   */
  public static void startSubChannelActivity(Activity activity, ModuleBeanNew channel) {
    ActivityUtils.startActivity(activity, RmShHomeSubchannelListActivity.class, new BundleData(channel));
  }

  /**
   * Launch payload: the parent channel plus the id of a sub-channel picked in the grid, null when
   * opened through startSubChannelActivity.
   */
  public static class BundleData extends BaseBundleData {

    private ModuleBeanNew channel;
    private String subChannelId;

    public BundleData(ModuleBeanNew channel) {
      this.channel = channel;
    }

    public ModuleBeanNew getChannel() {
      return channel;
    }

    public void setChannel(ModuleBeanNew channel) {
      this.channel = channel;
    }

    public String getSubChannelId() {
      return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
      this.subChannelId = subChannelId;
    }
  }
}
