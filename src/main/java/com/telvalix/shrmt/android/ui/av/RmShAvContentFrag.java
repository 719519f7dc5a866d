/*
 * Shows one channel's feed as a refreshable list inside a home-page tab, built from the
 * ModuleBeanNew passed to newInstance. The channel name picks a two-column grid or a single list,
 * and picks between a live-stream adapter and a content adapter with several row layouts.
 * RmShAvPresenter loads pages into them through the IRmShAvView callbacks. Like taps, inline play
 * starts and returns from a details screen each leave state in fields that later callbacks read:
 * the liked item and its row for onLikeSuccess, and the last opened item for the dashboard request
 * that refreshes its counts. Inline playback stops when the tab is hidden or a PAUSE_VIDEO_KEY
 * event arrives.
 */
package com.telvalix.shrmt.android.ui.av;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvListVideo;
import com.telvalix.shrmt.android.ui.av.widget.RecycleGridDivider;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeAvVideo;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.live.adapter.RmShLiveListAdapter;
import com.telvalix.shrmt.android.ui.live.bean.LiveListBean;
import com.telvalix.shrmt.android.ui.share.ShareModel;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;
import com.telvalix.traffic.TrafficUtils;

import java.util.List;

/**
 * 首页-频道-内容
 */
public class RmShAvContentFrag extends BaseRefreshFragment implements IRmShAvView {

    /**
     * Pull-to-refresh container; initView passes it to setOnRefreshListener, and both list
     * callbacks pass it to finishLoading.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout      mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView            mRecyclerView;

    /**
     * Content adapter, attached unless the channel name matches the live-channel literal in
     * initView; onContentListArrived fills it.
     */
    protected RecyclerViewAdapter mAdapter;
    /**
     * Live-stream adapter, attached only for the live channel name; onLiveListSuccess fills it.
     */
    protected RmShLiveListAdapter mLiveAdapter;
    protected RmShAvPresenter       mPresenter;
    /**
     * The inline player whose start icon was tapped last, set in the content adapter's
     * onClickStartIcon and stopped by stopPlaying; it stays null until a player is started.
     */
    protected RmShHomeAvVideo mAvListVideo;

    /**
     * Wraps the module bean in a BundleData stored under "BASE_BUNDLE_DATA", which initData casts
     * back from getBundleData().
     */
    public static RmShAvContentFrag newInstance(ModuleBeanNew bean) {
        RmShAvContentFrag fragment = new RmShAvContentFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BASE_BUNDLE_DATA", new BundleData(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in initData; initView, initPresenter and onRefreshLoadMore all read its bean, so they
     * rely on initData having run first.
     */
    protected BundleData mBundleData;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding this tab, for example when a pager swipes away, stops any inline video so it does
        // not keep playing off screen.
        if (!isVisibleToUser) {
            stopPlaying();
        }
    }

    //首页业务数据
    public static class BundleData extends BaseBundleData {

        /**
         * Serializable argument holder put into the fragment's Bundle; only the bean is read in
         * this fragment, through getBean and the bean field.
         */
        private ModuleBeanNew bean;
        private Channel channel;

        public BundleData(ModuleBeanNew bean){
            this.bean=bean;
        }

        BundleData(Channel channel) {
            this.channel = channel;
        }

        public Channel getChannel() {
            return channel;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

        public ModuleBeanNew getBean() {
            return bean;
        }

        public void setBean(ModuleBeanNew bean) {
            this.bean = bean;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_home_channel_content;
    }

    @Override
    public void initData() {
        super.initData();
        // Cast back to BundleData, the type newInstance stored in the arguments.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Both adapters are always built so their listeners are set, but only one is attached to
        // the RecyclerView below.
        mAdapter = new RecyclerViewAdapter(getActivity());
        mLiveAdapter = new RmShLiveListAdapter(getContext(),mXVideoAllCallBack);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mLiveAdapter.setOnItemClickListener(mOnLiveItemClickListener);
        // The grid gets two columns and a white two-column divider; any other channel name gets a
        // vertical list.
        if ("短视频".equals(mBundleData.bean.getChannelName())){
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView.addItemDecoration(new RecycleGridDivider(2, getColors(R.color.white)));
        }else{
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // The live adapter is picked by channel name here, while initPresenter and
        // onRefreshLoadMore pick the live request by channel id. Live results always go to
        // mLiveAdapter and content results to mAdapter, whichever one is attached.
        if("信宜直播".equals(mBundleData.bean.getChannelName())){
            mRecyclerView.setAdapter(mLiveAdapter);
        }else{
            mRecyclerView.setAdapter(mAdapter);
        }
        // Registers the refresh and load-more handling of the base class, which ends in
        // onRefreshLoadMore.
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShAvPresenter(this);
        // One fixed channel id loads the live list; every other id loads the video content list,
        // each at the base class's current startPage.
        if ("c1ba293451ad4b5aaf69402d2f4ce833".equals(mBundleData.getBean().getChannelId())) {
            mPresenter.requestLiveList(mBundleData.getBean().getChannelId(), startPage);
        } else {
            mPresenter.requestVideoContentList(mBundleData.getBean().getChannelId(), startPage);
        }
    }

    @Override
    public void initRequest() {

    }

    /**
     * Refresh and load-more both make the same request as initPresenter, with the page the base
     * class has put in startPage; isRefresh is not used here.
     */
    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        if ("c1ba293451ad4b5aaf69402d2f4ce833".equals(mBundleData.getBean().getChannelId())) {
            mPresenter.requestLiveList(mBundleData.getBean().getChannelId(), startPage);
        } else {
            mPresenter.requestVideoContentList(mBundleData.getBean().getChannelId(), startPage);
        }
    }

    /**
     * Live rows open the live screen by record id.
     */
    @Override
    protected void onLiveItemClick(View view, int position, Object data) {
        LiveListBean.RecordsBean item = (LiveListBean.RecordsBean) data;
        RmShLiveActivity2.startRmShLiveActivity(getActivity(),item.getId());
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        // The like button carries its Content as its tag and its row view under tag_key_1, as set
        // in the binders. Both are kept in fields because onLikeSuccess reads them after the
        // request returns.
        if (view.getId() == R.id.btn_click_like) {
            mItemView = (View) view.getTag(R.id.tag_key_1);
            mLikeContent = (Content) view.getTag();
            mPresenter.requestLikeCancelArticle(mLikeContent.getId(), mLikeContent.getLikeType(), "2");
        } else if (view.getId() == R.id.btn_click_share) {
            // Share taps cast the listener's data to Content and hand it to ShareModel.
            Content content = (Content) data;
            ShareModel.newInstance(getActivity()).shareVideo(content);
        } else {
            Content content = (Content) data;
            // Two fixed channel ids open their own details screens; after them, display type 8
            // opens the radio screen, and every other item opens the video details screen by
            // contentId.
            if ("4d1b5317fa9741599ab4f8917196ed03".equals(content.getChannelId())) {
                // The screen name is built by joining "视频/", the channel name and "/%s", then
                // formatting in the title; channel "A" and title "B" give "视频/A/B".
                TrafficUtils.screen(String.format("视频/"+content.getChannelName()+"/%s", content.getTitle()), content.getUrl());
                // The short-video screen gets the whole loaded list, the tapped id and position,
                // and startPage, which lets it page through neighbouring items.
                RmShAvShortVideoDetailsActivity.startRmShAvShortVideoDetailsActivity(getActivity(), mAdapter.getListData(), content.getId(),position,startPage);
                //添加历史纪录
                HistoryUtils.saveHistory(content, "video");
            } else if ("662f720b0d044c938f015f703030609a".equals(content.getChannelId())) {
                TrafficUtils.screen(String.format("视频/"+content.getChannelName()+"/%s", content.getTitle()), content.getUrl());
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(getActivity(), content.getId());
                //添加历史纪录
                HistoryUtils.saveHistory(content, "video");
            } else if (content.getDisplayType() == 8) {
                // Display type 8 matches the audio row layout in onCreateViewHolder.
                RmShAvRadioActivity.startRmShHomeRadioActivity(getActivity(), content);
            } else {
                // This branch uses getContentId, where the branches above use getId.
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(getActivity(), content.getContentId());
                //添加历史纪录
                MyHistoryUtils.addHistory(content, "video");
                // Remembered so onResume can request fresh counts for it, and flagged as a details
                // open so onContentDashboardArrived applies them.
                lastOpenedContent = content;
                isDetailsVideo = true;
            }
        }
    }

    @Override
    public void initLiveEventBus() {
        // Every post on this key stops the current inline player.
        LiveEventBusUtils.registerLiveEventBus("PAUSE_VIDEO_KEY", new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                stopPlaying();
            }
        });
    }

    /**
     * Binds Content rows with one of four layouts, chosen per item by getItemViewType.
     */
    private class RecyclerViewAdapter extends BaseRecyclerAdapter<Content> {

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The two channel-name literals map to types 0 and 1; any other item uses its display
            // type as the view type, so 8 gets the audio layout and other values fall to the
            // default video layout.
            if ("短视频".equals(mListData.get(position).getChannelName())) {
                return 0;
            }else if("电视".equals(mListData.get(position).getChannelName())){
                return 1;
            }else {
                return mListData.get(position).getDisplayType();
            }
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        /**
         * Each view type inflates its own layout, so bindViewHolder must route the same type to
         * the binder that knows that layout's view ids.
         */
        @Override
        public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_av_short_videos, parent, false));
                case 8:
                    return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_yinpin, parent, false));

                case 1:
                    return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_videos, parent, false));
                default://默认视频
                    return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_av_video, parent, false));
            }
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            // Recomputes the type from the item so the binder always matches the layout made in
            // onCreateViewHolder.
            switch (getItemViewType(position)) {
                case 0:
                    bindShortVideoContent(holder, position);
                    break;
                case 8:
                    bindYinpinContent(holder, position);
                    break;
                case 1:
                    bindVideoContent(holder, position);
                    break;
                default:
                    bindDefaultContent(holder, position);
                    break;
            }
        }

        //短视频
        private void bindShortVideoContent(BaseRecyclerHolder holder, int position) {
            // Grid cell: title, a play-and-like line, and a thumbnail from the first video.
            Content item = mListData.get(position);
            TextView tvTitle = holder.getView(R.id.video_title);
            tvTitle.setText(item.getTitle());
            TextView readcount=holder.getView(R.id.video_readcount);
            // With readCount 12 and goodCount 3 this reads "12次播放 3赞".
            readcount.setText(item.getReadCount()+"次播放 "+item.getGoodCount()+"赞");
            ImageView ivImage = holder.getView(R.id.video_img);
            // An empty or missing video list leaves no path, as in the other binders.
            List<ContentResource> videos = item.getVideoList();
            // For path "v.mp4" the image URL becomes "v.mp4?vframe/png/offset/1"; a blank path
            // leaves the image untouched.
            String path = CollectionUtils.isEmpty(videos) ? null : videos.get(0).getUrl();
            if (StringUtils.isNotBlank(path))
                setImageResource(ivImage, String.format("%s?vframe/png/offset/1", path), Config.getDefaultLargeLogoId());
        }

        //视频
        private void bindVideoContent(BaseRecyclerHolder holder, int position) {
            // Row with an inline RmShHomeAvVideo player, date, read count, like button, share
            // button and optional live badge.
            Content item = mListData.get(position);
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.getTitle());
            RmShHomeAvVideo avListVideo = holder.getView(R.id.rmShHomeAvVideo);
            TextView tvTime = holder.getView(R.id.tv_time);
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(item.getDisplayDate());
            TextView tv_read_num = holder.getView(R.id.tv_read_num);
            tv_read_num.setText(String.valueOf(item.getReadCount()));
            TextView tv_like_count = holder.getView(R.id.tv_like_count);
            LinearLayout live_ll = holder.getView(R.id.live_ll);
            ImageView live_iv = holder.getView(R.id.live_iv);
            TextView live_tv = holder.getView(R.id.live_tv);
            // A non-empty original title shows the badge with that text; any text containing "中"
            // gets one badge style and all others get the second.
            if (StringUtils.isNotEmpty(item.getOriginalTitle())){
                live_ll.setVisibility(View.VISIBLE);
                live_tv.setText(item.getOriginalTitle());
                if (item.getOriginalTitle().contains("中")){
                    live_ll.setBackgroundResource(R.drawable.shape_av_live_bg_zhong);
                    live_iv.setImageResource(R.drawable.rmsh_icon_live_zhong);
                }else {
                    live_ll.setBackgroundResource(R.drawable.shape_av_live_bg_huigu);
                    live_iv.setImageResource(R.drawable.rmsh_icon_live_huigu);
                }
            }else{
                live_ll.setVisibility(View.GONE);
            }
            // The like button carries the item and its row view, which onItemClick reads and
            // onLikeSuccess later updates.
            ImageButton btn_click_like = holder.getView(R.id.btn_click_like);
            btn_click_like.setTag(item);
            btn_click_like.setOnClickListener(mOnClickListener);
            btn_click_like.setTag(R.id.tag_key_1, holder.getItemView());
            if ("1".equals(item.getLikeType())) {
                tv_like_count.setTextColor(context.getResources().getColor(R.color.color_bg_999999));
                btn_click_like.setImageResource(R.drawable.common_icon_zan_gray_2);
            } else {
                btn_click_like.setImageResource(R.drawable.common_icon_zan_red_2);
                tv_like_count.setTextColor(context.getResources().getColor(R.color.color_bg_999999));
            }
            View btn_click_share = holder.getView(R.id.btn_click_share);
            btn_click_share.setTag(item);
            btn_click_share.setOnClickListener(mOnClickListener);
            // This local name hides the fragment field; the field is only set when the start icon
            // is clicked.
            RmShHomeAvVideo mAvListVideo = holder.getView(R.id.rmShHomeAvVideo);
            mAvListVideo.setTag(R.id.tag_key_1, holder.getItemView());
            mAvListVideo.setVideoAllCallBack(mXVideoAllCallBack);
            List<ContentResource> videos = item.getVideoList();
            Video mVideo = new Video();
            String titleImageUrl = item.getTitleImageUrl();

            // The video URL comes from the first video resource; with no videos it stays unset.
            if (!CollectionUtils.isEmpty(videos))  mVideo.setVideoUrl(videos.get(0).getUrl());

            // A title image wins; without one, a frame URL from the first video is used, and with
            // neither the image URL stays unset.
            if (TextUtils.isEmpty(titleImageUrl)) {
                if (!CollectionUtils.isEmpty(videos)) {
                    String path = videos.get(0).getUrl();
                    mVideo.setVideoImgUrl(String.format("%s?vframe/png/offset/1", path));
                }
            } else {
                mVideo.setVideoImgUrl(titleImageUrl);
            }

            //设置视频图片播放位置
            mVideo.setPosition(position);
            // The position stored here lets onClickStartIcon map a tapped player back to its row
            // in mListData.
            mVideo.setTAG(TAG);

            mAvListVideo.setParameter(TAG, position, mVideo.getVideoImgUrl(), mVideo.getVideoUrl());
            mAvListVideo.setTag(mVideo);
        }

        //音频类型内容绑定
        private void bindYinpinContent(BaseRecyclerHolder holder, int position) {
            // Audio row: title plus a large image, set only when the title image URL is not blank.
            Content item = mListData.get(position);
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.getTitle());

            ImageView ivImage = holder.getView(R.id.iv_da_tu);

            if (StringUtils.isNotBlank(item.getTitleImageUrl())) {//如果存在缩略图
                setImageResource(ivImage, item.getTitleImageUrl(), Config.getDefaultLargeLogoId());
            }
        }

        //默认的
        private void bindDefaultContent(BaseRecyclerHolder holder, int position) {
            // Default video row: an AvListVideo player plus title, date, like count and share and
            // like buttons.
            Content item = mListData.get(position);

            AvListVideo mAvListVideo = holder.getView(R.id.avListVideo);
            List<ContentResource> videos = item.getVideoList();
            item.getImageList();
            Video mVideo = new Video();
            String titleImageUrl = item.getTitleImageUrl();

            // Same URL rules as bindVideoContent: first video for playback, title image or else a
            // frame of that video for the cover.
            if (!CollectionUtils.isEmpty(videos))  mVideo.setVideoUrl(videos.get(0).getUrl());

            if (TextUtils.isEmpty(titleImageUrl)) {
                if (!CollectionUtils.isEmpty(videos)) {
                    String path = videos.get(0).getUrl();
                    mVideo.setVideoImgUrl(String.format("%s?vframe/png/offset/1", path));
                }
            } else {
                mVideo.setVideoImgUrl(titleImageUrl);
            }

            //设置视频图片播放位置
            mVideo.setPosition(position);
            mVideo.setTAG(TAG);

            mAvListVideo.setParameter(TAG, position, mVideo.getVideoImgUrl(), mVideo.getVideoUrl());
            mAvListVideo.setTag(mVideo);
            mAvListVideo.setVideoAllCallBack(mXVideoAllCallBack);

            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.getTitle());
            TextView tvTime = holder.getView(R.id.tv_time);
            tvTime.setText(item.getDisplayDate());
            TextView tv_like_count = holder.getView(R.id.tv_like_count);
            tv_like_count.setText(String.valueOf(item.getGoodCount()));
            // A count of 0 hides the number with INVISIBLE, so the row keeps its layout space.
            if (item.getGoodCount() > 0) {
                tv_like_count.setVisibility(View.VISIBLE);
            } else {
                tv_like_count.setVisibility(View.INVISIBLE);
            }
            ImageButton btn_click_share = holder.getView(R.id.btn_click_share);
            // The share button's tag here is the row position, while the other video row tags its
            // share button with the item.
            btn_click_share.setTag(position);
            btn_click_share.setOnClickListener(mOnClickListener);

            // Same tag pair as in bindVideoContent, so onItemClick and onLikeSuccess work the same
            // for both rows.
            ImageButton btn_click_like = holder.getView(R.id.btn_click_like);
            btn_click_like.setTag(item);
            btn_click_like.setOnClickListener(mOnClickListener);
            btn_click_like.setTag(R.id.tag_key_1, holder.getItemView());

            // "1" is shown as not yet liked (gray icon and gray text), any other value as liked
            // (red); onLikeSuccess flips between these same drawables and colors.
            if ("1".equals(item.getLikeType())) {
                btn_click_like.setImageResource(R.drawable.rmsh_icon_zan_gray);
                tv_like_count.setTextColor(context.getResources().getColor(R.color.color_text_A3A5A9));
            } else {
                btn_click_like.setImageResource(R.drawable.rmsh_icon_zan_red);
                tv_like_count.setTextColor(context.getResources().getColor(R.color.color_text_9F1528));
            }
        }

        //视频播放等监听事件的封装类
        private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
            // Callback for inline players in the content rows; it shadows the fragment's callback
            // of the same name inside this adapter.
            @Override
            public void onClickStartIcon(String url, Object... objects) {
                // The player view is expected at index 1, so fewer than two objects are ignored.
                if (objects == null || objects.length <= 1) return;
                Object audioObj = objects[1];
                if (audioObj instanceof RmShHomeAvVideo) {
                    mAvListVideo = (RmShHomeAvVideo) audioObj;
                    isDetailsVideo = false;
                    // Clears isDetailsVideo and remembers the item played inline, found by the
                    // position stored during binding.
                    lastOpenedContent = mListData.get(mAvListVideo.getVideo().getPosition());
                    // When the read-count request succeeds, onAddReadCountSuccess asks for that
                    // item's dashboard.
                    mPresenter.requestAddReadCount(lastOpenedContent.getId());
                }
            }
        };
    }

    /**
     * Row view of the last tapped like button, used by onLikeSuccess to find that row's like icon
     * and count.
     */
    private View mItemView;
    /**
     * Content of the last tapped like button; onLikeSuccess reads and updates its like type and
     * count.
     */
    private Content mLikeContent;
    /**
     * Item awaiting a dashboard refresh, set on a details open or an inline start and cleared once
     * the request is sent.
     */
    protected Content lastOpenedContent;
    /**
     * True after a details open and false after an inline start; onContentDashboardArrived applies
     * counts only when true.
     */
    private boolean isDetailsVideo;
    /**
     * Set by the live player callback below to the record whose player was prepared.
     */
    private LiveListBean.RecordsBean lastOpenedLive;
    /**
     * Handed to mLiveAdapter in initView; field initializers run before initView, so it is never
     * null there.
     */
    private XVideoAllCallBack mXVideoAllCallBack=new XVideoAllCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {
            super.onClickResume(url, objects);
            // The position read from mLiveAdapter's player indexes mLiveAdapter's own live list.
            lastOpenedLive=mLiveAdapter.getListData().get(mLiveAdapter.getAvListVideo().getVideo().getPosition());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // After returning from a details screen, asks once for the opened item's counts; clearing
        // the field stops repeat requests on later resumes.
        if (lastOpenedContent != null) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    /**
     * Ends the refresh or load-more animation, then passes the page to the adapter.
     */
    @Override
    public void onContentListArrived(List<Content> contentList) {
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(contentList);
    }

    @Override
    public void onLiveListSuccess(List<LiveListBean.RecordsBean> contentList) {
        finishLoading(mSmartRefreshLayout, mLiveAdapter);
        mLiveAdapter.addListData(contentList);
    }

    @Override
    public void onContentDashboardArrived(Content newsDetails) {
        // A null result or an empty list leaves the rows unchanged.
        if (newsDetails == null || CollectionUtils.isEmpty(mAdapter.getListData())) return;
        if (isDetailsVideo) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                Content item = mAdapter.getListData().get(i);
                // Each row whose id matches gets the new comment, read, share and like counts and
                // is redrawn; duplicate ids are all updated.
                if (StringUtils.equals(item.getId(), newsDetails.getId())) {
                    item.setCommentCount(newsDetails.getCommentCount());
                    item.setReadCount(newsDetails.getReadCount());
                    item.setShareCount(newsDetails.getShareCount());
                    item.setGoodCount(newsDetails.getGoodCount());
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLikeSuccess() {

        // mLikeContent and mItemView were set by the like-button click, so this callback
        // assumes a like request came from onItemClick. The status read here is the state before
        // toggling. "1" means the tap was a like, so the count goes up by one and the type flips
        // to "2". For example, a goodCount of 5 with status "1" becomes 6 and "2".
        String status = mLikeContent.getLikeType();
        // A second case: goodCount 1 with status "2" becomes 0 and "1", and the count is hidden
        // with INVISIBLE.
        showLongToast("1".equals(status) ? "点赞成功" : "点赞取消");
        int resId = "1".equals(status) ? R.drawable.rmsh_icon_zan_red : R.drawable.rmsh_icon_zan_gray;
        int textColor = "1".equals(status) ? R.color.color_text_9F1528 : R.color.color_text_A3A5A9;
        Integer goodCount = mLikeContent.getGoodCount();
        goodCount = "1".equals(status) ? (goodCount + 1) : (goodCount - 1);
        status = "1".equals(status) ? "2" : "1";
        // The views are found in the stored row, so the change shows without rebinding.
        ImageButton btn_click_like = mItemView.findViewById(R.id.btn_click_like);
        TextView tv_like_count = mItemView.findViewById(R.id.tv_like_count);
        tv_like_count.setVisibility(goodCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_like_count.setText(String.valueOf(goodCount));
        btn_click_like.setImageResource(resId);
        tv_like_count.setTextColor(getResources().getColor(textColor));
        // Writing back to the model keeps the new state when the row is bound again.
        mLikeContent.setGoodCount(goodCount);
        mLikeContent.setLikeType(status);

    }

    @Override
    public void onAddReadCountSuccess() {
        // Follows up an inline-play read-count request with a dashboard request, then clears the
        // field so onResume does not repeat it.
        if (lastOpenedContent != null) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    /**
     * Stops only the last inline player started from a content row; live-list players are not
     * touched here.
     */
    public void stopPlaying() {
        if (mAvListVideo != null) {
            mAvListVideo.stopPlaying();
        }
    }
}
