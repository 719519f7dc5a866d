/*
 * Video player used in each live list row, with its own placeholder image and a cut-down control
 * layout. Its tag is expected to hold a Video; stopPlaying and resumePlay read that tag to restore
 * the cover or to set the player up again before starting.
 */
package com.telvalix.shrmt.android.ui.live.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telvalix.common.entity.Video;
import com.telvalix.common.widget.video.XVideoPlayer;
import com.telvalix.shrmt.R;

public class LiveListVideo extends XVideoPlayer implements View.OnClickListener {


    private Context context;
    public OnClickListener mOnClickListener;


    public LiveListVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LiveListVideo(Context context) {
        super(context);
    }

    public LiveListVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        this.context = context;
        // The placeholder is set both as the drawable id and as the video area's background.
        placeholderDrawableId = R.mipmap.rmsh_icon_placeholder_vedio;
        mRlVideoBg.setBackgroundResource(R.mipmap.rmsh_icon_placeholder_vedio);
    }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only when a listener has been assigned, such as the adapter's.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    public void stopPlaying() {
        // Release happens first, then the cover is reloaded so the row shows its image again; with
        // no Video tag only the release happens.
        super.release();
        Video bean = getVideo();
        if (bean != null) {
            loadCoverImage(bean.getVideoImgUrl());
        }
    }

    public Video getVideo() {
        Object tag = getTag();
        if (tag instanceof Video) {
            return (Video) tag;
        }
        return null;
    }

    public void resumePlay() {
        Video video = getVideo();

        if (video != null) {
            setParameter(video.getTAG(), video.getPosition(), video.getVideoImgUrl(), video.getVideoUrl());
        }

        // Playback starts even when no Video tag is present, using whatever parameters were set
        // before.
        startPlayLogic();
    }

    public void setParameter(String TAG, int position, String imageUrl, String videoUrl) {
        resolveTypeUI(0);
        loadCoverImage(imageUrl);
        setUp(videoUrl, true, " ");
        // Title, back button and top bar are hidden, leaving the full-screen button as the visible
        // control among these.
        getTitleTextView().setVisibility(GONE);
        getBackButton().setVisibility(GONE);

        mTopContainer.setVisibility(GONE);
        mTopContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_transparent));

        getFullscreenButton().setVisibility(View.VISIBLE);
        setPlayTag(TAG);
        setPlayPosition(position);
        getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(mContext, true, true);
            }
        });
        setAutoFullWithSize(true);
        setReleaseWhenLossAudio(false);
        setShowFullAnimation(false);
        setIsTouchWiget(false);
        setThumbPlay(false);
    }


    /**
     * The empty body means tapping the start icon does nothing in this player.
     */
    @Override
    protected void clickStartIcon() {
    }
}
