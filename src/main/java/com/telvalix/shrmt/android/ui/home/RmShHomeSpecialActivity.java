/*
 * Shows a special-topic page: a header image and expandable text taken from the launch bundle,
 * above a refreshable list of contents fetched by topic id. Tapping an item logs a screen view,
 * opens it in a web view, records history and remembers it. Starting a video also remembers the
 * playing item and asks the presenter to add a read. On the next resume the remembered item's
 * dashboard is requested once and the reference is cleared. The adapter is paused and destroyed
 * along with the activity, so list video playback follows the activity lifecycle.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.widget.ExpandableTextView;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;
import com.telvalix.traffic.TrafficUtils;

import java.util.List;

public class RmShHomeSpecialActivity extends RmShBaseHomeActivity {

  /**
   * Item last opened from this page, either by a tap or by starting its video; it is non-null only
   * between that action and the next onResume, which consumes it.
   */
  protected Content lastOpenedContent;

  @BindView(R.id.xSmartRefreshLayout)
  XSmartRefreshLayout mXSmartRefreshLayout;

  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;

  @BindView(R.id.iv_title)
  ImageView mIvTitle;

  @BindView(R.id.tv_content)
  ExpandableTextView mTvContent;

  private RmShHomeContentAdapter mRmShHomeContentAdapter;

  /**
   * Handed to the adapter so the activity learns when the user taps a list video's start icon.
   */
  private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
    @Override
    public void onClickStartIcon(String url, Object... objects) {
      // The playing item is found by the position stored on the adapter's current list video, used
      // as an index into the adapter's list data.
      lastOpenedContent = mRmShHomeContentAdapter.getListData()
          .get(mRmShHomeContentAdapter.getAvListVideo().getVideo().getPosition());
      //添加阅读量
      mPresenter.requestAddReadCount(lastOpenedContent.getId());
    }
  };

  @Override
  public void onResume() {
    super.onResume();
    // On return from a web page or video, counts for the opened item are requested once, then the
    // reference is cleared so later resumes send nothing.
    if (lastOpenedContent!=null){
      mPresenter.requestContentDashboard(lastOpenedContent.getId());
      lastOpenedContent = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops list video playback when the activity leaves the foreground.
    mRmShHomeContentAdapter.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mRmShHomeContentAdapter.onDestroy();
  }

  @Override
  public StatusBarType getStatusBarType() {
    return StatusBarType.TRANSPARENT;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rmsh_activity_home_special;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // The cast expects the HomeBundleData built by startRmShHomeSpecialActivity, which supplies
    // the image url, text and topic id.
    HomeBundleData bundleData = (HomeBundleData) getBundleData();
    GlideUtils.loadImageWithPlaceholder(thisActivity, bundleData.getImgUrl(), R.drawable.shape_placeholder_bitmap_1,
        mIvTitle);
    mTvContent.setText(bundleData.getContent());

    mRmShHomeContentAdapter = new RmShHomeContentAdapter(this, mXVideoAllCallBack);
    // The list lives in the recycler view owned by the custom refresh layout.
    mXSmartRefreshLayout.getEmptyRecyclerView().setLayoutManager(new LinearLayoutManager(this));
    mXSmartRefreshLayout.getEmptyRecyclerView().setAdapter(mRmShHomeContentAdapter);
    mRmShHomeContentAdapter.setOnItemClickListener(mOnItemClickListener);
    // Both layouts get the same listener, so a gesture on either one ends up in onRefreshLoadMore.
    setOnRefreshListener(mSmartRefreshLayout);
    setOnRefreshListener(mXSmartRefreshLayout);
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    // The first page is requested as soon as the presenter exists.
    requestContentList();
  }

  public void requestContentList() {
    HomeBundleData bundleData = (HomeBundleData) getBundleData();
    // Requests contents for the topic id from the bundle, paged by the inherited startPage value.
    mPresenter.requestContentList(bundleData.getId(), "7", startPage);
  }

  @Override
  protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
    requestContentList();
  }

  @Override
  protected void onItemClick(View view, int position, Object data) {
    Content content = (Content) data;
    // The screen name is the fixed path prefix followed by the item's title, sent with the item's
    // url.
    TrafficUtils.screen("首页/专题/"+content.getTitle(), content.getUrl());
    WebViewActivityUtils.startWebViewActivity(this, WebBundleData.create(
        content, "2"));
    MyHistoryUtils.addHistory(content,"content");
    // Kept so onResume fetches fresh counts for this item once the web view closes.
    lastOpenedContent = content;
  }

  @Override
  public void onContentListArrived(List<Content> contentList) {
    // Loading indicators are finished before the arrived page is added to the adapter.
    finishLoading(mSmartRefreshLayout, mRmShHomeContentAdapter);
    mRmShHomeContentAdapter.addListData(contentList);
  }

  /**
   * Builds the bundle that initView and requestContentList read: id selects the list, and content
   * and imgUrl fill the header.
   */
  public static void startRmShHomeSpecialActivity(Activity activity, String id, String content,String imgUrl) {
    HomeBundleData homeBundleData = new HomeBundleData();
    homeBundleData.setContent(content);
    homeBundleData.setId(id);
    homeBundleData.setImgUrl(imgUrl);
    ActivityUtils.startActivity(activity, RmShHomeSpecialActivity.class, homeBundleData);
  }

}
