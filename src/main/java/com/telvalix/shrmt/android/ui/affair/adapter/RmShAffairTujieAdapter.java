/*
 * Shows a mixed list of Content items in which each item's display type chooses both the layout
 * inflated in onCreateViewHolder and the bind method run in bindViewHolder, so the two switches
 * have to be changed together. Video rows get an AvListVideo wired to this adapter's own callback,
 * which remembers the player whose start icon was last clicked and forwards the click to the
 * callback given at construction. The hosting screen can read that player through getAvListVideo
 * and should call onPause and onDestroy so that it is stopped or released.
 */
package com.telvalix.shrmt.android.ui.affair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.config.Config;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.DeviceUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvListVideo;

import java.util.List;

/**
 * <p> 频道内容适配器 </p>
 */
public class RmShAffairTujieAdapter extends BaseRecyclerAdapter<Content> {

    /**
     * The player whose start icon was clicked most recently; it stays null until the first such
     * click and is replaced on each later one.
     */
    private AvListVideo mAvListVideo;
    /**
     * The outer listener that start-icon clicks are forwarded to; it may be null.
     */
    private XVideoAllCallBack xVideoAllCallBack;

    public RmShAffairTujieAdapter(Context context, XVideoAllCallBack xVideoAllCallBack) {
        super(context);
        this.xVideoAllCallBack = xVideoAllCallBack;
    }

    /**
     * This constructor leaves xVideoAllCallBack null, so a click on a video row's start icon only
     * records the player.
     */
    public RmShAffairTujieAdapter(Context context, List<Content> datalist) {
        super(context);
        // The caller's list is stored as mListData itself, so later changes to that list show up
        // in the adapter.
        mListData = datalist;
    }

    @Override
    public int getLayoutId() {
        // No single layout applies here, because onCreateViewHolder inflates a layout per view
        // type.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is simply the item's display type, so it must be one of the values handled
        // by the switches below.
        Content content = mListData.get(position);
        return content.getDisplayType();
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter.BaseRecyclerHolder holder;
        switch (viewType) {
            case 9:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_4, parent, false));
                break;
            case 0:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_wutu, parent, false));
                break;
            case 1:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_xiaotu, parent, false));
                break;
            case 2:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_1, parent, false));
                break;
            case 3:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_duotu, parent, false));
                break;
            case 4:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_video, parent, false));
                break;
            // Types 5 and 6 share one layout but are bound by different methods; type 6 also
            // adjusts margins for the first row.
            case 5:
            case 6:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_2, parent, false));
                break;
            case 7:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_welive, parent, false));
                break;
            case 20:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_child_channel_content_head, parent, false));
                break;
            case 40:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_video_2, parent, false));
                break;
            // An unknown type gets the small-image layout, but bindViewHolder's default case binds
            // nothing into it.
            default:
                holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_xiaotu, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        // The type is read again from the data rather than from the holder, so both switches
        // depend on the list not changing between create and bind.
        int type = getItemViewType(position);
        switch (type) {
            case 9:
                bindReadingNewspaper(holder, position);
                break;
            case 0:
                bindTitleContent(holder, position);
                break;
            case 1:
                bindSmallImageContent(holder, position);
                break;
            case 2:
                bindLargeImageContent(holder, position);
                break;
            case 3:
                bindThreeImageContent(holder, position);
                break;
            case 4:
                bindVideoContent(holder, position);
                break;
            case 5:
                bindFiveImageContent(holder, position);
                break;
            case 6:
                bindSixImageContent(holder, position);
                break;
            case 7:
                bindWeLive(holder, position);
                break;
            case 20:
                bindChildContentHead(holder, position);
                break;
            case 40:
                bindVideoXiaoTu(holder, position);
                break;
            default:
                break;
        }
    }

    private void bindVideoXiaoTu(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //视频小图
        ImageView imageView = holder.getView(R.id.iv_xiaotu);
        List<ContentResource> videoList = content.getVideoList();
        String titleImageUrl = content.getTitleImageUrl();
        // With no title image but at least one video, the cover URL is the first video's URL with
        // "?vframe/png/offset/1" appended, for example "a.mp4" becomes
        // "a.mp4?vframe/png/offset/1"; if both are missing the empty value is passed on.
        if (TextUtils.isEmpty(titleImageUrl) && !CollectionUtils.isEmpty(videoList)) {
            String path = videoList.get(0).getUrl();
            titleImageUrl = String.format("%s?vframe/png/offset/1", path);
        }
        setImageInRoundCircle(imageView, titleImageUrl, R.mipmap.rmsh_icon_placeholder_topic);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        //日期
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(content.getDisplayDate());
    }

    /**
     * 电子报
     *
     * @param holder
     * @param position
     */
    private void bindReadingNewspaper(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());
        //图片
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            GlideUtils.loadImageInRoundCircleFitCenter(context, content.getTitleImageUrl(), ivImage, R.mipmap.rmsh_icon_placeholder_vedio, DeviceUtils.dp2px(3.0F));
        }
    }

    /**
     * 公众号头图
     *
     * @param holder
     * @param position
     */
    private void bindChildContentHead(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        //主题
        ImageView pic = holder.getView(R.id.iv_pic);
        // The title image URL is passed on without a blank check, with the topic placeholder as
        // the fallback image.
        GlideUtils.loadImageWithPlaceholder(context, content.getTitleImageUrl(), R.mipmap.rmsh_icon_placeholder_topic, pic);
    }

    /**
     * 五图
     *
     * @param holder
     * @param position
     */
    private void bindFiveImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        ivImage.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }

        View view = holder.getView(R.id.iv_tu_ji);
        view.setVisibility(View.GONE);

    }

    /**
     * 六图
     *
     * @param holder
     * @param position
     */
    private void bindSixImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        // Only the row at position 0 gets 10 dp margins on all four sides; the cast needs cardView
        // to be the item's root view, whose layout params belong to the RecyclerView.
        if (position == 0) {
            View view = holder.getView(R.id.cardView);
            int dp_10 = DeviceUtils.dp2px(10.0F);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(dp_10, dp_10, dp_10, dp_10);
            view.setLayoutParams(layoutParams);
        }

        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        ivImage.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }

    }

    /**
     * 标题
     */
    private void bindTitleContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        //时间
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        //浏览
        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        // Counts are shown as plain decimal text, so 1200 reads "1200".
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        //评论
        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(String.valueOf(content.getCommentCount()));

    }

    /**
     * 小图条目
     */
    private void bindSmallImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        ImageView ivImage = holder.getView(R.id.iv_xiaotu);
        ivImage.setVisibility(View.VISIBLE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            // The small default logo is used as the fallback image here, while the large-image
            // rows use the large one.
            setImageInRound(ivImage, content.getTitleImageUrl(), Config.getDefaultSmallLogoId());
        }
        //时间
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        //浏览
        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        //评论
        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(String.valueOf(content.getCommentCount()));

    }

    /**
     * 大图条目
     */
    private void bindLargeImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        //时间
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        //浏览
        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        //评论
        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(String.valueOf(content.getCommentCount()));

        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        ivImage.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }
    }

    /**
     * 多图集条目
     */
    private void bindThreeImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        //时间
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        //浏览
        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        //点赞数(变为评论数)
        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(String.valueOf(content.getCommentCount()));

        //多图
        List<ContentResource> imageList = content.getImageList();
        // Fills up to three slots in order; a list of two images fills slots 1 and 2 and leaves
        // slot 3 untouched, and extra images beyond the third are ignored.
        if (CollectionUtils.isNotEmpty(imageList)) {
            if (imageList.size() > 0) {
                ImageView ivImage = holder.getView(R.id.iv_duotu_1);
                ivImage.setVisibility(View.GONE);
                setImageInRound(ivImage, imageList.get(0).getUrl(), Config.getDefaultSmallLogoId());
            }

            if (imageList.size() > 1) {
                ImageView ivImage = holder.getView(R.id.iv_duotu_2);
                ivImage.setVisibility(View.GONE);
                setImageInRound(ivImage, imageList.get(1).getUrl(), Config.getDefaultSmallLogoId());
            }

            if (imageList.size() > 2) {
                ImageView ivImage = holder.getView(R.id.iv_duotu_3);
                ivImage.setVisibility(View.GONE);
                setImageInRound(ivImage, imageList.get(2).getUrl(), Config.getDefaultSmallLogoId());
            }
        }

    }

    /**
     * 视频条目
     */
    private void bindVideoContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        //时间
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        //浏览
        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        //评论
        TextView tv_comment = holder.getView(R.id.tv_comment);
        tv_comment.setText(String.valueOf(content.getCommentCount()));

        //视频
        AvListVideo avListVideo = holder.getView(R.id.simpleCoverVideo);
        // The read and comment count views are stored on the player under two keys, so code that
        // holds the player can reach this row's counters.
        avListVideo.setTag(R.id.tag_key_1, tv_read_num);
        avListVideo.setTag(R.id.tag_key_2, tv_comment);
        // Each video row reports to the adapter's internal callback, which is what records
        // mAvListVideo.
        avListVideo.setVideoAllCallBack(mXVideoAllCallBack);
        List<ContentResource> videoList = content.getVideoList();
        Video video = new Video();
        //视频封面
        String titleImageUrl = content.getTitleImageUrl();
        // Only the first video resource is played; with an empty list the Video keeps no URL.
        if (!CollectionUtils.isEmpty(videoList)) {
            video.setVideoUrl(videoList.get(0).getUrl());
        }
        // The cover prefers the title image and otherwise uses the frame URL built from the first
        // video; with neither available, no cover is set.
        if (TextUtils.isEmpty(titleImageUrl)) {
            //视频截图
            if (!CollectionUtils.isEmpty(videoList)) {
                String path = videoList.get(0).getUrl();
                video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", path));
            }
        } else {
            video.setVideoImgUrl(titleImageUrl);
        }
        video.setPosition(position);
        video.setTAG(TAG);
        // TAG and position together identify this row to the player, along with the cover and
        // video URLs just chosen.
        avListVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        // The unkeyed tag is a separate slot from the keyed tags set above, so the count views
        // stay attached alongside the Video.
        avListVideo.setTag(video);
    }

    /**
     * 专题条目
     */
    private void bindZhuantiContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        // The title image is loaded as a plain resource, not rounded, and only when the URL is
        // non-blank.
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageResource(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }
    }

    /**
     * 媒体直播
     *
     * @param holder
     * @param position
     */
    private void bindWeLive(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());
        //主题
        ImageView pic = holder.getView(R.id.iv_pic);
        // The live item uses the large placeholder, unlike the topic placeholder used for the head
        // item.
        GlideUtils.loadImageWithPlaceholder(context, content.getTitleImageUrl(), R.mipmap.rmsh_icon_placeholder_big, pic);
    }

    /**
     * Records which player was started so onPause and onDestroy can stop or release it; it
     * forwards only when the second argument is an AvListVideo and a callback was given.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            if (objects != null) {
                // The player is expected as the second argument; calls with fewer arguments or
                // another type are dropped without being recorded or forwarded.
                if (objects.length > 1 && (objects[1] instanceof AvListVideo)) {
                    // Recording a new player does not stop the previously recorded one.
                    mAvListVideo = (AvListVideo) objects[1];
                    if (xVideoAllCallBack != null) {
                        // The full argument array is forwarded unchanged, so the outer listener
                        // receives the player as well.
                        xVideoAllCallBack.onClickStartIcon(url, objects);
                    }
                }
            }
        }
    };

    /**
     * 获取当前视频,用于ListView播放
     *
     * @return
     */
    public AvListVideo getAvListVideo() {
        // Returns null until some video row's start icon has been clicked.
        return mAvListVideo;
    }

    public void onPause() {
        // Only the last recorded player is stopped; other rows' players are not touched here.
        if (mAvListVideo != null) {
            mAvListVideo.stopPlaying();
        }
    }

    public void onDestroy() {
        if (mAvListVideo != null) {
            mAvListVideo.release();
        }
        // The library-wide release runs even when no player was ever recorded, which clears every
        // player the video manager holds.
        GSYVideoManager.releaseAllVideos();
    }

}
