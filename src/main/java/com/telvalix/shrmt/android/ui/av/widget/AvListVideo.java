/*
 * A list-row player that keeps its Video entity in the view tag. setParameter binds one row to its
 * list tag, position, cover and URL. stopPlaying releases playback and reloads the cover from the
 * tagged entity. resumePlay rebuilds the setup from that same entity and then starts. If the tag
 * holds no Video, stop only releases, and resume starts whatever URL was last set up.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telvalix.common.entity.Video;
import com.telvalix.common.widget.video.XVideoPlayer;
import com.telvalix.shrmt.R;

/**
 * 音视频列表的视频播放
 */
public class AvListVideo extends XVideoPlayer {

    public AvListVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public AvListVideo(Context context) {
        super(context);
    }

    public AvListVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void init(Context context) {
        super.init(context);
        mRlVideoBg.setBackgroundResource(R.mipmap.rmsh_icon_placeholder_vedio);
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // The cover is reloaded after release so the row shows its still image rather than an
        // empty player.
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
        // Returns null when the tag is unset or holds another type; stop and resume then skip the
        // restore step.
        Object object = getTag();
        if (object instanceof Video) {
            return (Video) object;
        }
        return null;
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        // Re-running setParameter restores the row's tag, position, cover and URL, which release
        // may have cleared.
        Video bean = getVideo();
        if (bean != null) {
            setParameter(bean.getTAG(), bean.getPosition(), bean.getVideoImgUrl(), bean.getVideoUrl());
        }
        // Runs even without a Video tag, on whatever URL was last passed to setUp.
        startPlayLogic();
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
        resolveTypeUI(3);
        loadCoverImage(coverUrl);
        setUp(videoUrl, true, " ");

        /*设置顶部布局*/
        mTopContainer.setVisibility(View.GONE);
        mTopContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_transparent));

        /*隐藏返回布局*/
        getBackButton().setVisibility(View.GONE);
        /*显示全屏布局*/
        getFullscreenButton().setVisibility(View.VISIBLE);

        /*在列表上的唯一标识*/
        setPlayTag(TAG);
        /*播放的位置*/
        setPlayPosition(position);

        // Replaces any earlier fullscreen listener each time parameters are set.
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
