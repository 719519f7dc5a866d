/*
 * Shows one channel's content as a paged list. Items with display type 8 get an image-and-title
 * row that opens RmShAvRadioActivity; every other item gets an inline AvListVideo player with like
 * and share buttons. RmShAvPresenter loads the pages and answers through the IRmShAvView callbacks
 * here. Counter refresh is a two-step handshake: a detail open or an inline play start records
 * lastOpenedContent, then onResume or onAddReadCountSuccess requests that item's dashboard and
 * clears the field. onContentDashboardArrived writes the counters back only while isDetailsVideo
 * is true. Playback stops on pause, on losing pager visibility and on the PAUSE_VIDEO_KEY bus
 * event.
 */
package com.telvalix.shrmt.android.ui.av;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.config.Config;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvListVideo;
import com.telvalix.shrmt.android.ui.share.ShareModel;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.util.List;

public class RmShAvContentFragment extends BaseRefreshFragment implements IRmShAvView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Built in initView and read by every reply callback, so replies assume initView has already
     * run.
     */
    protected RecyclerViewAdapter mAdapter;

    protected RmShAvPresenter mPresenter;

    /**
     * Filled in initData; initPresenter and onRefreshLoadMore read the channel id from it, so
     * initData must run before either of them.
     */
    protected BundleData mBundleData;

    /**
     * The player whose start icon was tapped last, null until the first inline play; stopPlaying
     * acts on this one player only.
     */
    protected AvListVideo mAvListVideo;

    /**
     * Item whose counters must be refreshed later; set by a detail open or an inline play start,
     * and cleared once a dashboard request is sent for it.
     */
    protected Content lastOpenedContent;

    /**
     * Row view of the last like tap, read from the button's tag_key_1 tag; onLikeSuccess redraws
     * the icon and count inside it.
     */
    private View mItemView;

    /**
     * Item of the last like tap, kept apart from lastOpenedContent so the like reply updates it.
     */
    private Content mLikeContent;

    /**
     * True after a detail open and false after an inline play start; dashboard replies are dropped
     * while it is false.
     */
    private boolean isDetailsVideo;

    /**
     * Wraps the channel in a BundleData under "BASE_BUNDLE_DATA"; putSerializable means the
     * Channel travels inside the fragment's argument Bundle.
     */
    public static RmShAvContentFragment newInstance(Channel channel){
        RmShAvContentFragment fragment = new RmShAvContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BASE_BUNDLE_DATA", new BundleData(channel));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the pager hides this page, inline playback stops even though the fragment may stay
        // resumed.
        if (!isVisibleToUser){
            stopPlaying();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_home_channel_content;
    }

    @Override
    public void initData() {
        super.initData();
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mAdapter = new RecyclerViewAdapter(getActivity());
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShAvPresenter(this);
        // First page request; startPage is kept by the base refresh class.
        mPresenter.requestContentList(mBundleData.getChannel().getId(), startPage);
    }

    @Override
    public void initRequest() {

    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // The isRefresh flag is not passed on, so which page is fetched rests entirely on
        // startPage.
        mPresenter.requestContentList(mBundleData.getChannel().getId(), startPage);
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        // Like tap: the row view and the Content come from the tags set in bindDefaultContent, and
        // the current likeType is sent unchanged. The local toggle happens only in onLikeSuccess.
        if (view.getId() == R.id.btn_click_like) {
            mItemView = (View) view.getTag(R.id.tag_key_1);
            mLikeContent = (Content) view.getTag();
            mPresenter.requestLikeCancelArticle(mLikeContent.getId(),mLikeContent.getLikeType(), "2");
        } else if (view.getId() == R.id.btn_click_share) {
            // Share uses the data argument, not the position tag stored on the share button.
            Content content = (Content) data;
            ShareModel.newInstance(getActivity()).shareVideo(content);
        } else {
            Content content = (Content) data;
            // Display type 8 opens the radio screen with no history entry and no counter tracking;
            // every other type opens the detail screen by contentId.
            if (content.getDisplayType() == 8) {
                RmShAvRadioActivity.startRmShHomeRadioActivity(getActivity(), content);
            } else {
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(getActivity(), content.getContentId());
                MyHistoryUtils.addHistory(content, "video");
                // Makes the next onResume, after the detail screen closes, fetch fresh counters
                // for this item; isDetailsVideo lets that reply be applied.
                lastOpenedContent = content;
                isDetailsVideo = true;
            }
        }
    }

    @Override
    public void initLiveEventBus() {
        LiveEventBusUtils.registerLiveEventBus("PAUSE_VIDEO_KEY", new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                stopPlaying();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lastOpenedContent != null) {
            // The request uses getId, not the getContentId used to open details. Clearing the
            // field right after makes it one request per open.
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(contentList);
    }

    @Override
    public void onContentDashboardArrived(Content content) {
        // A null reply or an empty list is ignored.
        if (content != null && !CollectionUtils.isEmpty(mAdapter.getListData())) {
            if (isDetailsVideo){
                // The loop has no break, so every row with the same id gets the new counters and
                // is redrawn.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    Content temp = mAdapter.getListData().get(i);
                    if (StringUtils.equals(temp.getId(), content.getId())){
                        temp.setCommentCount(content.getCommentCount());
                        temp.setReadCount(content.getReadCount());
                        temp.setShareCount(content.getShareCount());
                        temp.setGoodCount(content.getGoodCount());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onLikeSuccess() {
        // Relies on mLikeContent and mItemView set by the like tap.
        String likeType = mLikeContent.getLikeType();
        // A likeType of "1" at reply time means the tap was a like, so the success toast and red
        // styling follow; any other value means a cancel.
        showLongToast("1".equals(likeType) ? "点赞成功" : "点赞取消");

        int drawableId;
        int colorId;
        if ("1".equals(likeType)) {
            drawableId = R.drawable.rmsh_icon_zan_red;
        } else {
            drawableId = R.drawable.rmsh_icon_zan_gray;
        }

        if ("1".equals(likeType)) {
            colorId = R.color.color_text_9F1528;
        } else {
            colorId = R.color.color_text_A3A5A9;
        }

        // Example: goodCount 4 with likeType "1" becomes 5 and the type flips to "2"; goodCount 1
        // with likeType "2" becomes 0.
        Integer likeCount = mLikeContent.getGoodCount();
        likeCount = "1".equals(likeType) ? ++likeCount : --likeCount;
        likeType = "1".equals(likeType) ? "2" : "1";

        ImageButton btn_click_like = mItemView.findViewById(R.id.btn_click_like);
        TextView tv_like_count = mItemView.findViewById(R.id.tv_like_count);

        // A count of 0 or less hides the number but keeps its space in the layout.
        tv_like_count.setVisibility(likeCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_like_count.setText(String.valueOf(likeCount));
        btn_click_like.setImageResource(drawableId);
        tv_like_count.setTextColor(getResources().getColor(colorId));

        // Written back so the next bind and the next tap see the new state.
        mLikeContent.setGoodCount(likeCount);
        mLikeContent.setLikeType(likeType);
    }

    @Override
    public void onAddReadCountSuccess() {
        // Runs after an inline play start. onClickStartIcon set isDetailsVideo to false, so the
        // dashboard reply requested here is not written into the list.
        if (lastOpenedContent != null) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlaying();
    }

    public void stopPlaying() {
        if (mAvListVideo != null) {
            mAvListVideo.stopPlaying();
        }
    }

    /**
     * Serializable argument holder; its only payload is the channel whose id keys every list
     * request.
     */
    public static class BundleData extends BaseBundleData {

        private Channel channel;

        BundleData(Channel channel) {
            this.channel = channel;
        }

        public Channel getChannel() {
            return channel;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }
    }

    private class RecyclerViewAdapter extends BaseRecyclerAdapter<Content> {

        /**
         * Shared by all video rows; it records the tapped player and its item, then reports a
         * read.
         */
        private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                // The second argument must be the AvListVideo; shorter arrays or other types are
                // ignored.
                if (objects != null && objects.length > 1) {
                    if (objects[1] instanceof AvListVideo) {
                        mAvListVideo = (AvListVideo) objects[1];
                        isDetailsVideo = false;
                        // The list index comes from the position stored in the player's Video at
                        // bind time.
                        lastOpenedContent = mListData.get(mAvListVideo.getVideo().getPosition());
                        mPresenter.requestAddReadCount(lastOpenedContent.getId());
                    }
                }
            }
        };

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            // Returns 0 because onCreateViewHolder picks the layout per view type itself.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Display type is used directly as the view type, so 8 selects the second layout and
            // every other value the video layout.
            return mListData.get(position).getDisplayType();
        }

        @Override
        public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != 8) {
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_av_video, parent, false));
            } else {
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_yinpin, parent, false));
            }
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            // Same type test as onCreateViewHolder, so each holder is bound with the binder for
            // the layout it was inflated with.
            if (getItemViewType(position) != 8) {
                bindDefaultContent(holder, position);
            } else {
                bindYinpinContent(holder, position);
            }
        }

        private void bindYinpinContent(BaseRecyclerHolder holder, int position) {
            Content content = mListData.get(position);
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(content.getTitle());
            ImageView ivImage = holder.getView(R.id.iv_da_tu);
            // The image is loaded only for a non-blank URL, with the default large logo id passed
            // as the third argument.
            if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
                setImageResource(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
            }
        }

        private void bindDefaultContent(BaseRecyclerHolder holder, int position) {
            // 绑定视频相关
            Content content = mListData.get(position);
            AvListVideo avListVideo = holder.getView(R.id.avListVideo);
            List<ContentResource> videoList = content.getVideoList();
            content.getImageList();
            Video video = new Video();
            String ImgUrl = content.getTitleImageUrl();
            // Only the first video resource is played; others are ignored.
            if (!CollectionUtils.isEmpty(videoList)) {
                video.setVideoUrl(videoList.get(0).getUrl());
            }
            // The title image is preferred. Without one, the first video's URL gets the frame
            // suffix, e.g. "v.mp4" becomes "v.mp4?vframe/png/offset/1". With neither, no preview
            // URL is set.
            if (TextUtils.isEmpty(ImgUrl)) {
                if (!CollectionUtils.isEmpty(videoList)) {
                    String path = videoList.get(0).getUrl();
                    video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", path));
                }
            } else {
                video.setVideoImgUrl(ImgUrl);
            }
            // onClickStartIcon maps the player back to its item through the position stored here.
            video.setPosition(position);
            video.setTAG(TAG);
            avListVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
            avListVideo.setTag(video);
            avListVideo.setVideoAllCallBack(mXVideoAllCallBack);
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(content.getTitle());
            TextView tvTime = holder.getView(R.id.tv_time);
            tvTime.setText(content.getDisplayDate());

            TextView tv_like_count = holder.getView(R.id.tv_like_count);
            tv_like_count.setText(String.valueOf(content.getGoodCount()));
            tv_like_count.setVisibility(content.getGoodCount() > 0 ?  View.VISIBLE : View.INVISIBLE);

            ImageButton btn_click_share = holder.getView(R.id.btn_click_share);
            // The like button carries the Content and, under tag_key_1, the row view; onItemClick
            // reads both back.
            btn_click_share.setTag(position);
            btn_click_share.setOnClickListener(mOnClickListener);

            ImageButton btn_click_like = holder.getView(R.id.btn_click_like);
            btn_click_like.setTag(content);
            btn_click_like.setOnClickListener(mOnClickListener);
            btn_click_like.setTag(R.id.tag_key_1, holder.getItemView());

            // Type "1" is drawn gray and any other value red, matching onLikeSuccess, where "1" at
            // tap time leads to red.
            if ("1".equals(content.getLikeType())) {
                btn_click_like.setImageResource(R.drawable.rmsh_icon_zan_gray);
                tv_like_count.setTextColor(context.getResources().getColor(R.color.color_text_A3A5A9));
            } else {
                btn_click_like.setImageResource(R.drawable.rmsh_icon_zan_red);
                tv_like_count.setTextColor(context.getResources().getColor(R.color.color_text_9F1528));
            }
        }
    }
}
