/*
 * A short-video player built on XDefaultVideoPlayer with its own layout. Like the list player, it
 * keeps a Video entity in the view tag. setParameter binds a row, stopPlaying releases playback
 * and restores the cover from that entity, and resumePlay rebuilds the setup from it before
 * starting. It differs by passing a different UI type to resolveTypeUI and by also hiding the
 * title view.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telvalix.common.entity.Video;
import com.telvalix.common.widget.video.XDefaultVideoPlayer;
import com.telvalix.shrmt.R;

/**
 * 视听首页-短视频
 */
public class AvShortVideo extends XDefaultVideoPlayer {

    public AvShortVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public AvShortVideo(Context context) {
        super(context);
    }

    public AvShortVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取layout
     */
    @Override
    public int getLayoutId() {
        // The parent inflates this layout. It must contain the views the parent and setParameter
        // look up, such as the top container and the title, back and fullscreen buttons.
        return R.layout.common_widget_av_short_video;
    }

    @Override protected void init(Context context) {
        // Adds nothing to the parent's init; unlike the other av players, it sets no placeholder
        // background.
        super.init(context);
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        // With no Video in the tag, setup is skipped and playback starts on the last URL given to
        // setUp.
        Video bean = getVideo();
        if (bean != null) {
            setParameter(bean.getTAG(), bean.getPosition(), bean.getVideoImgUrl(), bean.getVideoUrl());
        }
        startPlayLogic();
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // Playback is released first, then the cover image is reloaded so the row shows a still
        // frame.
        super.release();
        Video bean = getVideo();
        if (bean != null) {
            loadCoverImage(bean.getVideoImgUrl());
        }
    }

    /**
     * 通过Tag获视频播放的数据
     */
    public Video getVideo() {
        // Returns null for an unset tag or a tag of another type.
        Object object = getTag();
        if (object instanceof Video) {
            return (Video) object;
        }
        return null;
    }

    /**
     * 设置参数
     *
     * @param TAG      用在列表上的唯一标识
     * @param position 当前页在列表的位置
     * @param coverUrl    封面的url
     * @param videoUrl    视频的url
     */
    public void setParameter(String TAG, int position, String coverUrl, String videoUrl) {
        // Cover and URL are loaded before the header views are hidden. The title passed is a
        // single space, and its view is hidden anyway.
        resolveTypeUI(0);
        loadCoverImage(coverUrl);
        setUp(videoUrl, true, " ");

        /*隐藏标题布局*/
        getTitleTextView().setVisibility(GONE);
        /*隐藏返回布局*/
        getBackButton().setVisibility(GONE);
        /*设置顶部布局*/
        mTopContainer.setVisibility(View.GONE);
        // Transparent so the top bar stays see-through if it is shown again later.
        mTopContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_transparent));
        /*显示全屏布局*/
        getFullscreenButton().setVisibility(View.VISIBLE);
        /*在列表上的唯一标识*/
        setPlayTag(TAG);
        /*播放的位置*/
        setPlayPosition(position);

        // A new listener is set on every call and replaces the previous one.
        getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(mContext, true, true);
            }
        });

        /*是否能根据视频实际宽高进行缩放*/
        setAutoFullWithSize(true);
        /*是否开启音频焦点冲突事件  false不开启*/
        setReleaseWhenLossAudio(false);
        /*是否关闭全屏动画*/
        setShowFullAnimation(false);
        /*是否响应触摸手势*/
        setIsTouchWiget(false);
        /*是否给默认一个播放按钮的缩略图*/
        setThumbPlay(true);
    }
}
