/*
 * Shows a list of Content rows in a RecyclerView, with each row's layout and binding chosen by the
 * item's display type. onCreateViewHolder inflates the layout for a type, and bindViewHolder calls
 * the binder for the same type. Both read the shared mListData from the base class. Video rows get
 * the internal mXVideoAllCallBack. When a start icon is clicked, it remembers that player in
 * mAvListVideo and forwards the click to the caller's callback. onPause, onDestroy and
 * getAvListVideo then work on that remembered player.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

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

public class RmShHomeContentAdapter extends BaseRecyclerAdapter<Content> {

    /**
     * The player whose start icon was clicked most recently. Only mXVideoAllCallBack assigns it,
     * so it stays null until the first such click, and each later click replaces it.
     */
    private AvListVideo mAvListVideo;

    /**
     * This callback is installed on every video row by bindVideoContent. It only records and
     * forwards a click when objects[1] is an AvListVideo; with fewer than two objects, or another
     * type there, the click is dropped and the outer callback is not called.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            if (objects != null && objects.length > 1) {
                Object object = objects[1];
                if (object instanceof AvListVideo) {
                    mAvListVideo = (AvListVideo) object;
                    xVideoAllCallBack.onClickStartIcon(url, objects);
                }
            }
        }
    };

    /**
     * This constructor leaves mListData as the base class set it. The given callback is stored and
     * receives every forwarded start-icon click.
     */
    public RmShHomeContentAdapter(Context context, XVideoAllCallBack xVideoAllCallBack) {
        super(context);
        this.xVideoAllCallBack = xVideoAllCallBack;
    }

    /**
     * The caller's callback, reached only through mXVideoAllCallBack. If it is null, a qualifying
     * start-icon click throws a NullPointerException at the forward call.
     */
    private XVideoAllCallBack xVideoAllCallBack;

    /**
     * The given list is assigned as mListData, not copied, so later changes to it show up once the
     * adapter is notified.
     */
    public RmShHomeContentAdapter(Context context, XVideoAllCallBack xVideoAllCallBack, List<Content> data) {
        super(context);
        this.xVideoAllCallBack = xVideoAllCallBack;
        mListData = data;
    }

    /**
     * The returned 0 is not used by onCreateViewHolder below, which inflates its own layout for
     * each view type.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }


    /**
     * The view type is the content's own display type. Its value must match a case in
     * onCreateViewHolder and bindViewHolder to get a dedicated layout and binder. position must be
     * a valid index into mListData.
     */
    @Override
    public int getItemViewType(int position) {
        return mListData.get(position).getDisplayType();
    }

    /**
     * Types 5 and 6 share the datu_2 layout. Any value without a case, for example 8, gets the
     * small-image layout.
     */
    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这里简单实现下加载item
        switch (viewType) {
            case 0:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_wutu, parent, false));

            case 1:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_xiaotu, parent, false));

            case 2:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_1, parent, false));

            case 3:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_duotu, parent, false));

            case 4:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_video, parent, false));

            case 6:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_2, parent, false));

            case 5:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_2, parent, false));

            case 20:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_child_channel_content_head, parent, false));

            case 40:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_video_2, parent, false));

            case 7:
                //记者微聚
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_layout_channel_content_welive, parent, false));

            case 9:
                //读报
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_datu_4, parent, false));

            // Fallback for display types that have no case of their own.
            default:
                return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.rmsh_item_home_channel_content_xiaotu, parent, false));
        }
    }

    /**
     * The type is read again from the item, so the binder always matches the layout that
     * onCreateViewHolder inflated for it and finds its view ids. A type with no case here, such as
     * the fallback types, keeps its inflated layout with no data set.
     */
    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        //判断当前位置的 item 类型
        switch (getItemViewType(position)) {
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

            case 6:
                bindSixImageContent(holder, position);
                break;

            case 5:
                bindFiveImageContent(holder, position);
                break;

            case 20:
                bindChildContentHead(holder, position);
                break;

            case 40:
                bindVideoXiaoTu(holder, position);
                break;

            case 7:
                //记者微聚
                bindWeLive(holder, position);
                break;

            case 9:
                //读报
                bindReadingNewspaper(holder, position);
                break;

        }
    }

    /**
     * 小图视频
     */
    private void bindVideoXiaoTu(BaseRecyclerHolder holder, int position) {
        // Binds the small-image video row: a rounded cover, the title and the date.
        Content content = mListData.get(position);
        ImageView imageView = holder.getView(R.id.iv_xiaotu);
        List<ContentResource> videoList = content.getVideoList();
        String titleImageUrl = content.getTitleImageUrl();
        // When there is no title image but at least one video, the cover URL is derived from the
        // first video. For example, a.mp4 becomes a.mp4?vframe/png/offset/1. If both are empty,
        // the empty titleImageUrl is passed on as is.
        if (TextUtils.isEmpty(titleImageUrl) && !CollectionUtils.isEmpty(videoList)) {
            String url = videoList.get(0).getUrl();
            titleImageUrl = String.format("%s?vframe/png/offset/1", url);
        }
        setImageInRoundCircle(imageView,titleImageUrl, R.mipmap.rmsh_icon_placeholder_small);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());
        TextView tvTime = holder.getView(R.id.tv_time);
        // The time view is made visible on every bind.
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(content.getDisplayDate());
    }

    /**
     * 读报
     */
    private void bindReadingNewspaper(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        ImageView ivImage = holder.getView(R.id.iv_da_tu);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        // The image is only loaded when the URL is not blank. Otherwise ivImage is not touched in
        // this pass.
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            // The corner radius is 3dp, converted to pixels for the current screen density.
            GlideUtils.loadImageInRoundCircleFitCenter(context, content.getTitleImageUrl(), ivImage, R.mipmap.rmsh_icon_placeholder_big, DeviceUtils.dp2px(3));
        }
    }

    /**
     * 子频道头部
     */
    private void bindChildContentHead(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        ImageView pic = holder.getView(R.id.iv_pic);
        // The header image is loaded with the big placeholder, whatever the URL holds.
        GlideUtils.loadImageWithPlaceholder(context, content.getTitleImageUrl(), R.mipmap.rmsh_icon_placeholder_big, pic);
    }


    /**
     * 新闻内容(5张大图)
     */
    private void bindFiveImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        // The image is hidden first. Afterwards only setImageInRound receives it, and only when
        // the URL is not blank.
        ivImage.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }

        View view = holder.getView(R.id.iv_tu_ji);
        // The gallery marker is hidden on every bind of this type.
        view.setVisibility(View.GONE);
    }

    /**
     * 新闻内容(6张大图)
     */
    private void bindSixImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        // Only the item at position 0 gets a 10dp margin on all four sides. The cast requires
        // cardView to hold RecyclerView.LayoutParams, which is the case only when it is the row's
        // root view; otherwise the cast throws ClassCastException.
        if (position == 0) {
            View view = holder.getView(R.id.cardView);
            int dp_10 = DeviceUtils.dp2px(10);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(dp_10, dp_10, dp_10, dp_10);
            view.setLayoutParams(layoutParams);
        }

        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        // As in bindFiveImageContent, the image is hidden before an optional load through
        // setImageInRound.
        ivImage.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }
    }

    /**
     * 记者微聚
     */
    private void bindWeLive(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        ImageView pic = holder.getView(R.id.iv_pic);
        // The picture is loaded with the big placeholder whatever the title image URL holds.
        GlideUtils.loadImageWithPlaceholder(context, content.getTitleImageUrl(), R.mipmap.rmsh_icon_placeholder_big, pic);
    }

    /**
     * 无图内容
     */
    private void bindTitleContent(BaseRecyclerHolder holder, int position) {
        // Binds the text-only row. Read and comment counts are shown as plain numbers, for example
        // 1024 becomes "1024".
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());



        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(String.valueOf(content.getCommentCount()));
    }

    /**
     * 专题内容(右侧单张小图)
     */
    private void bindSmallImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        ImageView ivImage = holder.getView(R.id.iv_xiaotu);
        // Unlike the large-image binders, this row's image is made visible before the optional
        // load.
        ivImage.setVisibility(View.VISIBLE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(ivImage, content.getTitleImageUrl(), Config.getDefaultSmallLogoId());
        }

        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(String.valueOf(content.getCommentCount()));
    }

    /**
     * 专题内容(单张大图)
     */
    private void bindLargeImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(String.valueOf(content.getCommentCount()));

        // The large image is hidden first and then passed to setImageInRound only for a non-blank
        // URL, using the large default logo.
        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        ivImage.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageInRound(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }
    }

    /**
     * 专题内容 三张图
     */
    private void bindThreeImageContent(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(String.valueOf(content.getCommentCount()));

        // Each of the three slots is filled only when the list has that many entries. With two
        // images, slots 1 and 2 are bound and slot 3 is not touched. Each bound slot is hidden
        // first and then given to setImageInRound with the small default logo.
        List<ContentResource> imageList = content.getImageList();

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
     * 视频
     */
    private void bindVideoContent(BaseRecyclerHolder holder, int position) {
        // Binds a playable video row. The count views are attached to the player under keyed tags,
        // and the internal callback is installed. A Video is built from the first video URL and a
        // cover URL, and it is handed to the player both through setParameter and as its plain
        // tag.
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());

        TextView tv_read_num = holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));

        TextView tv_comment = holder.getView(R.id.tv_comment);
        tv_comment.setText(String.valueOf(content.getCommentCount()));

        AvListVideo avListVideo = holder.getView(R.id.simpleCoverVideo);

        // Keyed tags let code that holds only the player reach this row's read and comment views.
        // They are stored apart from the plain tag set at the end.
        avListVideo.setTag(R.id.tag_key_1, tv_read_num);
        avListVideo.setTag(R.id.tag_key_2, tv_comment);
        // The internal callback is installed rather than the caller's, so that a click can be
        // recorded in mAvListVideo before it is forwarded.
        avListVideo.setVideoAllCallBack(mXVideoAllCallBack);

        List<ContentResource> videoList = content.getVideoList();
        Video video = new Video();

        String titleImageUrl = content.getTitleImageUrl();
        // Without any video entry, the Video keeps no video URL, and the player is given whatever
        // getVideoUrl returns for it.
        if (!CollectionUtils.isEmpty(videoList)) {
            video.setVideoUrl(videoList.get(0).getUrl());
        }
        // The cover uses the title image if there is one. Otherwise it uses the first video URL
        // with the frame suffix, as in bindVideoXiaoTu. With neither, no cover is set.
        if (TextUtils.isEmpty(titleImageUrl)) {
            if (!CollectionUtils.isEmpty(videoList)) {
                String url = videoList.get(0).getUrl();
                video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", url));
            }
        } else {
            video.setVideoImgUrl(titleImageUrl);
        }

        // Position and TAG are recorded on the Video so that code reading the player's tag can
        // tell which list and row it came from.
        video.setPosition(position);
        video.setTAG(TAG);

        // The player gets the same TAG, position, cover and URL that were stored on the Video.
        avListVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        avListVideo.setTag(video);
    }

    /**
     * 专题内容
     */
    private void bindZhuantiContent(BaseRecyclerHolder holder, int position) {
        // Binds a title and, for a non-blank title image URL, loads it through setImageResource
        // with the large default logo.
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());

        ImageView ivImage = holder.getView(R.id.iv_da_tu);
        if (StringUtils.isNotBlank(content.getTitleImageUrl())) {
            setImageResource(ivImage, content.getTitleImageUrl(), Config.getDefaultLargeLogoId());
        }
    }

    /**
     * Only the most recently clicked player is stopped. Nothing happens if no start icon has been
     * clicked yet.
     */
    public void onPause() {
        if (mAvListVideo != null) {
            mAvListVideo.stopPlaying();
        }
    }

    /**
     * Releases the remembered player first, if there is one, then asks GSYVideoManager to release
     * all videos.
     */
    public void onDestroy() {
        if (mAvListVideo != null) {
            mAvListVideo.release();
        }
        //释放所有
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Returns null until some video row's start icon has been clicked.
     */
    public AvListVideo getAvListVideo() {
        return mAvListVideo;
    }
}
