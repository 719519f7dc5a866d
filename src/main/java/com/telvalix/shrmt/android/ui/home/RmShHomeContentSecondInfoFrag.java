/*
 * Shows a paged list of content items for one sub-channel and opens the right screen when a row is
 * tapped. Pages are requested through the presenter; the first arrival creates the adapter and
 * later arrivals are appended to it. A tapped row is routed by login type, then live type, then
 * display type, and the tap is also recorded in history and analytics. The tapped or playing item
 * is kept in lastOpenedContent: after a return to the page or a counted video start, its dashboard
 * is requested, and the fresh counters are written back into the list row or the playing video's
 * views. isVideo selects which of the two gets them.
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

public class RmShHomeContentSecondInfoFrag extends RmShHomeBaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private RmShHomeContentAdapter mAdapter;

    /**
     * Item whose counters should be refreshed; set by a row click or a video start, and cleared as
     * soon as its dashboard is requested, so each open triggers one request.
     */
    protected Content lastOpenedContent;

    private View mItemView;

    public static RmShHomeContentSecondInfoFrag newInstance(ModuleBeanNew channel, Activity context, int position) {

        RmShHomeContentSecondInfoFrag fragment = new RmShHomeContentSecondInfoFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BASE_BUNDLE_DATA", new BundleData(channel));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && isViewCreated) {
            if (mAdapter != null)
                mAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On return from a screen opened by onItemClick, the opened item's counters are fetched
        // once.
        if (lastOpenedContent != null) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }


    }


    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null)
            mAdapter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null)
            mAdapter.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_frag_home_channel2_content_info;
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
        super.initPresenter();
        requestContentList();
    }

    @Override
    public void initRequest() {
        super.initRequest();

    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        requestContentList();
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        Content content = (Content) data;
        // Records the content id through CacheUtils.putDownList and redraws that row before
        // navigating.
        if (content != null && content.getContentId() != null) {
            CacheUtils.putDownList(content.getContentId());
            mAdapter.notifyItemChanged(position);
        }

        // Routing order matters: loginType 1 wins over any live type, and live types win over
        // display types. For loginType 1 a BannerBean with the title and url is posted on the
        // "ACTIVITY_OPEN" bus channel instead of a screen being started here.
        if (1 == content.getLoginType()) {
            MainActivity.isActivity = true;
            BannerBean bannerBean = new BannerBean();
            bannerBean.setTitle(content.getTitle());
            bannerBean.setUrl(content.getUrl());
            LiveEventBus.get().with("ACTIVITY_OPEN").postValue(bannerBean);
            MaiDian.maiDianHomeSecond(mBundleData.getChannel().getChannelName(), content);
        } else if (StringUtils.equals((content.getLiveType()), "1")) {
            // The third argument is false only when the original title equals the given literal,
            // and true for any other title, including null.
            RmShLiveActivity.startRmShLiveActivity(ActivityUtils.findActivity(getContext()), content.getUrl(), StringUtils.equals("无互动", content.getOriginalTitle()) ? false : true, false);
            MaiDian.maiDianHomeSecond(mBundleData.getChannel().getChannelName(), content);
        } else if (StringUtils.equals((content.getLiveType()), "2")) {
            RmShLiveActivity2.startRmShLiveActivity(ActivityUtils.findActivity(getContext()), content.getOriginalTitle());
            MaiDian.maiDianHomeSecond(mBundleData.getChannel().getChannelName(), content);
        } else if (StringUtils.equals((content.getLiveType()), "2_list")) {
            RmShLiveListActivity.startRmShLiveListActivity(ActivityUtils.findActivity(getContext()));
            MaiDian.maiDianHomeSecond(mBundleData.getChannel().getChannelName(), content);
        } else {
            // Display type 5 opens the special page, 6 the picture page, 4 or 40 the video page,
            // and the history kind is "video", "images" or "video" respectively.
            if (content.getDisplayType() == 5) {
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(mActivity, content.getId(), content.getContent(), content.getTitleImageUrl());
                MyHistoryUtils.addHistory(content, "video");
                MaiDian.maiDianHomeSecond(mBundleData.getChannel().getChannelName(), content);
            } else if (content.getDisplayType() == 6) {
                RmShPictureDetailsActivity.startRmShPictureDetailsActivity(mActivity, content.getId());
                MaiDian.maiDianHomeSecond(mBundleData.getChannel().getChannelName(), content);
                MyHistoryUtils.addHistory(content, "images");
            } else if (content.getDisplayType() == 4 || content.getDisplayType() == 40) {
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(getActivity(), content.getId());
                MyHistoryUtils.addHistory(content, "video");
                MaiDian.maiDianHomeSecond(mBundleData.getChannel().getChannelName(), content);
            } else if (StringUtils.isNotBlank(content.getUrl())) {
                WebViewActivityUtils.startWebViewActivity(getActivity(), WebBundleData.create(content, "2"));
                MaiDian.maiDianHomeSecond(mBundleData.getChannel().getChannelName(), content);
                MyHistoryUtils.addHistory(content, "content");
            }
        }
        // A tap resets isVideo, so the next dashboard result updates a list row rather than the
        // video views.
        isVideo = false;
        lastOpenedContent = content;
    }


    /*暂停视频播放*/
    @Override
    public void initLiveEventBus() {
        // mAdapter is still null when this event fires before the first list arrives.
        LiveEventBusUtils.registerLiveEventBus("PAUSE_VIDEO_KEY", (LiveEventBusData liveEventBusData) -> {
            if (mAdapter != null)
                mAdapter.onPause();
        });
    }


    /**
     * Called by the parent fragment on its selected page: the paging is reset and the shown rows
     * are cleared before page 1 is requested.
     */
    public void refreshContentList(String channelId) {
        resetPage();
        if (mAdapter != null)
            mAdapter.clearList();
        // Always asks for page 1 and passes the given channel id, not this page's own.
        mPresenter.requestContentSecondList(channelId, 1);
    }

    public void requestContentList() {
        mPresenter.requestContentSecondList(mBundleData.getChannel().getChannelId(), startPage);
    }


    @Override
    public void onContentSecondListArrived(List<Content> contentList) {
        // The first arrival makes the adapter; later pages are added to it, and page 1 (a refresh)
        // replaces what it holds.
        if (mAdapter == null) {
            mAdapter = new RmShHomeContentAdapter(getActivity(), mXVideoAllCallBack, contentList);
            mAdapter.setOnItemClickListener(mOnItemClickListener);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Calls finishLoading with the layout and adapter before the new items are added, and
            // only for arrivals after the first.
            finishLoading(mSmartRefreshLayout, mAdapter);
            mAdapter.addListData(contentList);
        }
    }


    @Override
    public void onAddReadCountSuccess() {
        if (lastOpenedContent != null) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    private boolean isVideo;

    /**
     * Fires when the start icon is pressed. The item is taken from the adapter's list at the
     * playing video's position, and a read-count request is sent for it.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            isVideo = true;
            lastOpenedContent = mAdapter.getListData().get(mAdapter.getAvListVideo().getVideo().getPosition());
            mPresenter.requestAddReadCount(lastOpenedContent.getId());
        }
    };

    @Override
    public void onContentDashboardArrived(Content content) {
        // Nothing is done for a null result or an empty list; if mAdapter is still null, the
        // isEmpty call receives the result of a null dereference and throws first.
        if (content == null || CollectionUtils.isEmpty(mAdapter.getListData())) {
            return;
        }
        // isVideo stays true until the next click on a row, which resets it.
        if (isVideo) {
            TextView tv_view = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_1);
            TextView tv_comment = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_2);
            tv_view.setText(String.valueOf(content.getReadCount()));
            tv_comment.setText(String.valueOf(content.getCommentCount()));
        } else {
            // Every row whose id equals the result's id gets the comment, read, share and good
            // counts, so an id shown at rows 3 and 7 updates both.
            for (int index = 0; index < mAdapter.getItemCount(); index++) {
                Content dataContent = mAdapter.getListData().get(index);
                if (StringUtils.equals(dataContent.getId(), content.getId())) {
                    dataContent.setCommentCount(content.getCommentCount());
                    dataContent.setReadCount(content.getReadCount());
                    dataContent.setShareCount(content.getShareCount());
                    dataContent.setGoodCount(content.getGoodCount());
                    mAdapter.notifyItemChanged(index);
                }
            }
        }
    }


    @Override
    public void onLikeSuccess() {
        // Nothing in this class sets mItemView, and lastOpenedContent may already be null after
        // onResume: then there is no row to update.
        if (lastOpenedContent == null || mItemView == null) return;
        String type = lastOpenedContent.getLikeType();
        showLongToast("1".equals(type) ? "点赞成功" : "点赞取消");
        int imgId = "1".equals(type) ? R.drawable.common_icon_zan_blue_1 : R.drawable.common_icon_zan_gray_2;
        int textColor = "1".equals(type) ? getResources().getColor(R.color.color_bg_999999) : getResources().getColor(R.color.color_bg_999999);
        // goodCount is unboxed for the ++ or --, so a null count throws NullPointerException here.
        Integer count = lastOpenedContent.getGoodCount();
        count = "1".equals(type) ? ++count : --count;
        type = "1".equals(type) ? "2" : "1";

        ImageButton likeBtn = mItemView.findViewById(R.id.btn_click_like);
        TextView tv_like_count = mItemView.findViewById(R.id.tv_like_count);
        // INVISIBLE hides a count of zero or less but keeps its space in the row.
        tv_like_count.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_like_count.setText(String.valueOf(count));

        likeBtn.setImageResource(imgId);
        tv_like_count.setTextColor(textColor);

        lastOpenedContent.setGoodCount(count);
        lastOpenedContent.setLikeType(type);
    }


}
