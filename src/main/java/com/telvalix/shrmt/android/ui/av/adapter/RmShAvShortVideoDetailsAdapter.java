/*
 * Binds one full-page short-video item per row. It builds a Video from the item's first video
 * resource and cover image, and hands the play tag, position, cover and url to the row's player.
 * It also fills the title, the counts and the like and collect state. The player carries the Video
 * as its default tag and the row's root view under tag_key_1. The like, collect, comment and share
 * buttons all report to one shared listener through their position tag.
 */
package com.telvalix.shrmt.android.ui.av.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvShortVideo;

import java.util.List;

/**
 * 短视频 -- 竖屏整页列表:每页一个播放器,右侧点赞、收藏、评论、分享
 */
public class RmShAvShortVideoDetailsAdapter extends BaseRecyclerAdapter<Content> {

    /**
     * One tag shared by every page of this list. Each player receives it together with its own
     * position.
     */
    private static final String PLAY_TAG = RmShAvShortVideoDetailsAdapter.class.getSimpleName();

    public RmShAvShortVideoDetailsAdapter(Context context, List<Content> listData) {
        super(context, listData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_av_short_video;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        Content item = mListData.get(position);

        AvShortVideo avShortVideo = holder.getView(R.id.avShortVideo);
        List<ContentResource> videos = item.getVideoList();
        Video video = new Video();
        // Only the first resource is used. With no resources, the video url is never set.
        if (!CollectionUtils.isEmpty(videos)) video.setVideoUrl(videos.get(0).getUrl());
        // 没有标题图时取视频第一帧作封面
        if (TextUtils.isEmpty(item.getTitleImageUrl())) {
            if (!CollectionUtils.isEmpty(videos)) {
                // Example: a resource url a.mp4 gives the cover a.mp4?vframe/png/offset/1. With an
                // empty title image and no videos, the cover url is never set.
                video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", videos.get(0).getUrl()));
            }
        } else {
            video.setVideoImgUrl(item.getTitleImageUrl());
        }
        video.setPosition(position);
        video.setTAG(PLAY_TAG);
        // Cover and url are read back from the Video just built, so the player gets the same
        // values the view tag holds.
        avShortVideo.setParameter(PLAY_TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        avShortVideo.setTag(video);
        // 页面上的计数控件由播放器的tag_key_1找到
        avShortVideo.setTag(R.id.tag_key_1, holder.getItemView());

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(getValue(item.getTitle()));
        TextView tvValue2 = holder.getView(R.id.tv_value2);
        tvValue2.setText(getValueCount(item.getReadCount(), item.getGoodCount()));

        // likeType/collectionType是下一次点击要发送的操作,"2"表示已点赞/已收藏
        ImageView btnClickLike = holder.getView(R.id.btn_click_like);
        // A null likeType falls to the unselected icon, because equals is called on the literal.
        btnClickLike.setImageResource("2".equals(item.getLikeType()) ? R.mipmap.rmsh_icon_short_video_like_click : R.drawable.rmsh_icon_short_video_like);
        TextView tvValueLike = holder.getView(R.id.tv_value_like);
        // The text is set even when the count will be hidden, so the layout slot still holds the
        // number.
        tvValueLike.setText(String.valueOf(item.getGoodCount()));
        setVisibility(tvValueLike, item.getGoodCount());

        ImageButton btnClickCollection = holder.getView(R.id.btn_click_collection);
        btnClickCollection.setImageResource("2".equals(item.getCollectionType()) ? R.mipmap.rmsh_icon_short_video_collection_click : R.drawable.rmsh_icon_short_video_collection);
        TextView tvValueCollection = holder.getView(R.id.tv_value_collection);
        tvValueCollection.setText(String.valueOf(item.getCollectionCount()));
        setVisibility(tvValueCollection, item.getCollectionCount());

        View btnClickComment = holder.getView(R.id.btn_click_comment);
        View btnClickShare = holder.getView(R.id.btn_click_share);
        // The tags are rewritten on each bind, because recycled rows change position.
        for (View view : new View[]{btnClickLike, btnClickCollection, btnClickComment, btnClickShare}) {
            view.setTag(position);
            view.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * 播放数和点赞数,如"120次播放 8赞"
     */
    public CharSequence getValueCount(int readCount, int goodCount) {
        // Example: readCount 0 and goodCount 3 give "0次播放 3赞".
        return String.format("%d次播放 %d赞", readCount, goodCount);
    }

    /**
     * 计数为0及以下时隐藏(保留位置)
     */
    public void setVisibility(TextView textView, int count) {
        // Example: a count of 0 or -5 gives INVISIBLE, and 1 gives VISIBLE.
        textView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
