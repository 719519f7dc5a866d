/*
 * Shows one channel's content as a RecyclerView list with pull-to-refresh and load-more, opens the
 * screen that fits each tapped item, and keeps the counts shown in rows current. initView builds
 * the adapter and the refresh listener, initPresenter asks for the first page, and each page that
 * arrives is handed to the adapter. A tap or an inline video start stores the item in
 * lastOpenedContent; onResume or onAddReadCountSuccess then requests that item's dashboard once
 * and clears the field. onContentDashboardArrived writes the new counts either into the inline
 * player's tagged TextViews or into the matching list rows, with isVideo choosing which.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.common.MaiDian;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.live.RmShLiveListActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.util.List;

public class RmShHomeContentFrag extends RmShHomeBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private RmShHomeContentAdapter mAdapter;
    /**
     * Item whose fresh counts are wanted next. It is set by a tap or a video start and cleared by
     * the first callback that requests its dashboard, so one stored item gives at most one
     * dashboard request.
     */
    protected Content lastOpenedContent;
    private View mItemView;

    /**
     * The channel is wrapped in BundleData and saved as the "BASE_BUNDLE_DATA" argument;
     * getChannel and requestContentList read it back through mBundleData.
     */
    public static RmShHomeContentFrag newInstance(ModuleBeanNew channel, Activity context, int pos) {
        RmShHomeContentFrag fragment = new RmShHomeContentFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BASE_BUNDLE_DATA", new BundleData(channel));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists, while mAdapter is still null,
        // so playback is paused only once isViewCreated is set.
        if (!isVisibleToUser && isViewCreated) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果是视频需要更新状态，从视频播放页返回也需要更新状态
        if (lastOpenedContent != null) {
            // Clearing right after the request means a later resume with no new tap sends nothing.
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
        return R.layout.rmsh_frag_home_channel_content;
    }

    public ModuleBeanNew getChannel() {
        return mBundleData == null ? null : mBundleData.getChannel();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // mXVideoAllCallBack is a field initializer, so it is already set here; passing it lets
        // inline start-icon taps reach this fragment.
        mAdapter = new RmShHomeContentAdapter(getActivity(), mXVideoAllCallBack);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The first page is requested as soon as the presenter exists; initRequest below adds no
        // request of its own.
        requestContentList();
    }

    @Override
    public void initRequest() {
        super.initRequest();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Refresh and load-more send the same request; which page comes back depends only on
        // startPage.
        requestContentList();
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        // The order of checks decides the target: loginType 1 first, then liveType "1", "2" and
        // "2_list", then displayType 5, 6, 4 or 40, and otherwise an article. An item with
        // loginType 0, liveType "2" and displayType 6 opens RmShLiveActivity2, not the picture
        // page, because liveType is checked first.
        Content content = (Content) data;
        // 点击item改变背景
        if (content != null && content.getContentId() != null) {
            // The id goes to CacheUtils.putDownList and only this row is redrawn, so the change
            // shows without rebinding the whole list.
            CacheUtils.putDownList(content.getContentId());
            mAdapter.notifyItemChanged(position);
        }
        //如果为活动跳转内置浏览器
        if (1 == content.getLoginType()) {
            // No screen is started here: the flag is set and a BannerBean with the item's title
            // and url is posted on "ACTIVITY_OPEN" for whatever observes that key.
            MainActivity.isActivity = true;
            BannerBean bean=new BannerBean();
            bean.setTitle(content.getTitle());
            bean.setUrl(content.getUrl());
            LiveEventBus.get().with("ACTIVITY_OPEN").postValue(bean);
        } else if ("1".equals(content.getLiveType())) { //直播间标识跳转直播间
            // The flag passed to the live screen is false only when the original title equals
            // "无互动" exactly; any other title gives true.
            if (StringUtils.equals("无互动", content.getOriginalTitle())) {
                RmShLiveActivity.startRmShLiveActivity(ActivityUtils.findActivity(getContext()), content.getUrl(), false, false);
            } else {
                RmShLiveActivity.startRmShLiveActivity(ActivityUtils.findActivity(getContext()), content.getUrl(), true, false);
            }
            //热门列表
            MaiDian.maiDianHome(content);
        } else if ("2".equals(content.getLiveType())) {
            RmShLiveActivity2.startRmShLiveActivity(ActivityUtils.findActivity(getContext()), content.getOriginalTitle());
            //热门列表
            MaiDian.maiDianHome(content);
        } else if ("2_list".equals(content.getLiveType())) {
            RmShLiveListActivity.startRmShLiveListActivity(ActivityUtils.findActivity(getContext()));
            //热门列表
            MaiDian.maiDianHome(content);
        } else {
            //首页列表
            if(content.getDisplayType()==5){ //专题
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(mActivity, content.getId(), content.getContent(),content.getTitleImageUrl());
                MyHistoryUtils.addHistory(content,"video");
                MaiDian.maiDianHome(content);
            } else if(content.getDisplayType()==6){//图集类型
                RmShPictureDetailsActivity.startRmShPictureDetailsActivity(mActivity, content.getId());
                MaiDian.maiDianHome(content);
                MyHistoryUtils.addHistory(content,"images");
            } else if(content.getDisplayType()==4||content.getDisplayType()==40) { // 音视频
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(getActivity(), content.getId());
                MyHistoryUtils.addHistory(content,"video");
                MaiDian.maiDianHome(content);
            } else {
                //文章类型
                if (StringUtils.isNotBlank(content.getUrl())) {
                    // Reached only with a non-blank url; a blank one opens nothing and logs
                    // nothing, though the item is still stored in lastOpenedContent below.
                    WebViewActivityUtils.startWebViewActivity(getActivity(), WebBundleData.create(content, "2"));
                    MaiDian.maiDianHome(content);
                    MyHistoryUtils.addHistory(content,"content");
                }
            }
        }
        // Every tap resets isVideo, live and activity taps too, so the item's counts go to its row.
        isVideo = false;
        lastOpenedContent = content;
    }

    /******************************* 内部方法 *******************************/

    // 视频相关
    private boolean isVideo;
    /**
     * On a start-icon tap in the inline player, the item at the player's position in the adapter
     * list is stored and requestAddReadCount is sent. onAddReadCountSuccess then asks for its
     * dashboard, and isVideo sends the reply to the player's TextViews.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            isVideo = true;
            // 获取被点击的视频实体
            lastOpenedContent = mAdapter.getListData().get(mAdapter.getAvListVideo().getVideo().getPosition());
            // 调用接口更新视频的阅读量
            mPresenter.requestAddReadCount(lastOpenedContent.getId());
        }
    };

    @Override
    public void initLiveEventBus() {
        LiveEventBusUtils.registerLiveEventBus("PAUSE_VIDEO_KEY", (LiveEventBusData data) -> {
            mAdapter.onPause();
        });
    }

    public void refreshContentList(String channelId) {
        // Paging is reset and the adapter emptied before page 1 is requested, so the arriving page
        // does not land after old rows. The channelId passed in is used, not the one in
        // mBundleData.
        resetPage();
        mAdapter.clearList();
        mPresenter.requestContentList(channelId, 1);
    }

    // 获取列表数据
    public void requestContentList() {
        mPresenter.requestContentList(mBundleData.getChannel().getChannelId(), startPage);
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(contentList);
    }

    @Override
    public void onAddReadCountSuccess() {
        // 请求视频的最新数据
        if (lastOpenedContent != null) {
            // This is the second step after a video start: the read count is in, so the item's
            // latest counts are fetched and the stored item is cleared.
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    public void onContentDashboardArrived(Content content) {
        // There is nothing to update if no dashboard came back or the list is still empty.
        if (content == null || CollectionUtils.isEmpty(mAdapter.getListData())) return;
        // 仅更新视频的数量
        if (isVideo) {
            // The inline player keeps its read and comment TextViews as tags 1 and 2. They are set
            // directly, and the list entry itself is left unchanged.
            TextView tvRead = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_1);
            TextView tvCommit = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_2);
            tvRead.setText(String.valueOf(content.getReadCount()));
            tvCommit.setText(String.valueOf(content.getCommentCount()));
        } else {
            // 遍历更新列表数据
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                // Every row whose id matches gets four counts copied and is redrawn, so an id
                // listed at positions 3 and 7 updates both rows.
                Content item = mAdapter.getListData().get(i);
                if (StringUtils.equals(item.getId(), content.getId())) {
                    item.setCommentCount(content.getCommentCount());
                    item.setReadCount(content.getReadCount());
                    item.setShareCount(content.getShareCount());
                    item.setGoodCount(content.getGoodCount());
                    // 刷新item
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLikeSuccess() {
        // Nothing in this class sets mItemView, and lastOpenedContent may already be null after
        // onResume: then there is no row to update.
        if (lastOpenedContent == null || mItemView == null) return;
        // With likeType "1" and goodCount 5, the first toast and the blue icon are shown, 6 is
        // stored and likeType flips to "2". Any other likeType shows the second toast and the gray
        // icon, stores 4 and flips likeType to "1".
        String likeType = lastOpenedContent.getLikeType();
        showLongToast("1".equals(likeType) ? "点赞成功" : "点赞取消");
        int icon = "1".equals(likeType) ? R.drawable.common_icon_zan_blue_1 : R.drawable.common_icon_zan_gray_2;
        int color = getResources().getColor(R.color.color_bg_999999);
        Integer likeCount = lastOpenedContent.getGoodCount();
        likeCount = "1".equals(likeType) ? ++likeCount : --likeCount;
        likeType = "1".equals(likeType) ? "2" : "1";
        ImageButton btnClickLike = mItemView.findViewById(R.id.btn_click_like);
        TextView tvLikeCount = mItemView.findViewById(R.id.tv_like_count);
        // At a count of 0 the number is hidden with INVISIBLE, which keeps its space in the row.
        tvLikeCount.setVisibility(likeCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvLikeCount.setText(String.valueOf(likeCount));
        btnClickLike.setImageResource(icon);
        tvLikeCount.setTextColor(color);
        lastOpenedContent.setGoodCount(likeCount);
        lastOpenedContent.setLikeType(likeType);
    }


}
