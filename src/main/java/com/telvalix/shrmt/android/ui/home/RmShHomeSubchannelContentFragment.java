/*
 * Shows one sub-channel's contents as a refreshable list inside a paged home screen. The tab at
 * position 0 loads in initPresenter, and the others load when initRequest runs. Opening an item,
 * by tapping one with a non-blank url or by starting its video, sets lastOpenedContent and
 * isVideo. A read-count success or the next resume then requests that item's dashboard, and
 * whichever runs first clears the reference so the request goes out once. The dashboard result
 * updates either the current video's count labels or the matching list rows.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.util.List;

public class RmShHomeSubchannelContentFragment extends RmShBaseHomeFragment {

  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  private RmShHomeContentAdapter mAdapter;

  /**
   * Chooses how onContentDashboardArrived applies counts: true after a video start, false after a
   * web page is opened.
   */
  private boolean isVideo;
  /**
   * Shared by the click handlers, onResume and onAddReadCountSuccess, and cleared by whichever of
   * the last two consumes it first.
   */
  protected Content lastOpenedContent;

  private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
    @Override
    public void onClickStartIcon(String url, Object... objects) {
      isVideo = true;
      // The started item is looked up by the position stored on the adapter's current list video.
      lastOpenedContent = mAdapter.getListData().get(mAdapter.getAvListVideo().getVideo().getPosition());
      //添加阅读量
      mPresenter.requestAddReadCount(lastOpenedContent.getId());
    }
  };

  /**
   * The channel and tab position travel as a serializable argument; position 0 decides whether
   * loading starts in initPresenter.
   */
  public static RmShHomeSubchannelContentFragment newInstance(ModuleBeanNew channel, int position) {
    RmShHomeSubchannelContentFragment fragment = new RmShHomeSubchannelContentFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("BASE_BUNDLE_DATA", new BundleData(channel, position));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Pauses only after the view exists, because mAdapter is created in initView; this stops
    // playback when the tab becomes hidden.
    if (!isVisibleToUser && isViewCreated) {
      mAdapter.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (lastOpenedContent != null) {
      mPresenter.requestContentDashboard(lastOpenedContent.getId());
      lastOpenedContent = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mAdapter.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mAdapter.onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.rmsh_fragment_home_subchannel_content;
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    mAdapter = new RmShHomeContentAdapter(getActivity(), mXVideoAllCallBack);
    mAdapter.setOnItemClickListener(mOnItemClickListener);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mAdapter);
    setOnRefreshListener(mSmartRefreshLayout);

  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    // Only the first tab loads eagerly; a tab at position 2, for example, loads only when
    // initRequest runs.
    if (mBundleData.getPosition() == 0) {
      requestContentList();
    }
  }

  @Override
  public void initRequest() {
    super.initRequest();
    requestContentList();
  }

  /**
   * Any post under PAUSE_VIDEO_KEY pauses this list's video.
   */
  @Override
  public void initLiveEventBus() {
    //收到暂停视频事件时暂停播放
    LiveEventBusUtils.registerLiveEventBus("PAUSE_VIDEO_KEY", liveEventBusData -> mAdapter.onPause());
  }

  @Override
  protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
    requestContentList();
  }

  @Override
  protected void onItemClick(View view, int position, Object data) {
    Content content = (Content) data;
    // Items with a blank url are ignored: no page opens, no history is added and lastOpenedContent
    // stays as it was.
    if (StringUtils.isNotBlank(content.getUrl())) {
      WebViewActivityUtils.startWebViewActivity(mActivity, WebBundleData.create(
          content, "2"));
      MyHistoryUtils.addHistory(content, "content");
      lastOpenedContent = content;
      isVideo = false;
    }
  }

  public void requestContentList() {
    // The guard lets this run before the presenter exists without sending anything.
    if (mPresenter != null) {
      mPresenter.requestSubContentList(mBundleData.getChannel().getChannelId(), startPage);
    }
  }

  @Override
  public void onContentListArrived(List<Content> contentList) {
    finishLoading(mSmartRefreshLayout, mAdapter);
    mAdapter.addListData(contentList);
  }

  @Override
  public void onAddReadCountSuccess() {
    // Once a read is counted, the item's dashboard is fetched at once; clearing the reference
    // keeps onResume from sending a second request.
    if (lastOpenedContent != null) {
      mPresenter.requestContentDashboard(lastOpenedContent.getId());
      lastOpenedContent = null;
    }
  }

  @Override
  public void onContentDashboardArrived(Content content) {
    // A null result or an empty list leaves nothing to update.
    if (content == null || CollectionUtils.isEmpty(mAdapter.getListData())) {
      return;
    }
    if (isVideo) {
      // The adapter's current list video carries its read and comment count labels as view tags
      // under tag_key_1 and tag_key_2, so only those two counts are refreshed for videos.
      TextView tvReadCount = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_1);
      TextView tvCommentCount = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_2);
      tvReadCount.setText(String.valueOf(content.getReadCount()));
      tvCommentCount.setText(String.valueOf(content.getCommentCount()));
    } else {
      // For web-opened items, every row whose id equals the result's id gets its comment, read,
      // share and good counts copied and is redrawn on its own.
      for (int i = 0; i < mAdapter.getItemCount(); i++) {
        Content item = mAdapter.getListData().get(i);
        if (StringUtils.equals(item.getId(), content.getId())) {
          item.setCommentCount(content.getCommentCount());
          item.setReadCount(content.getReadCount());
          item.setShareCount(content.getShareCount());
          item.setGoodCount(content.getGoodCount());
          mAdapter.notifyItemChanged(i);
        }
      }
    }
  }
}
