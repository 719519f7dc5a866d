/*
 * Home-page video player built on XVideoPlayer that keeps the Video it shows in the view tag.
 * setParameter configures a URL, cover, tag and position and hides the title and back button;
 * resumePlay re-reads the tagged Video, applies setParameter, then starts playback, while
 * stopPlaying releases the player and restores the cover image. init replaces the cover's click
 * handler so that a tap on the cover starts, pauses, resumes or restarts playback according to the
 * current state. A Video must be set as the view's tag before resumePlay or stopPlaying can use
 * it.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.video.XVideoPlayer;
import com.telvalix.shrmt.R;

public class RmShHomeAvVideo extends XVideoPlayer {


    //构造方法
    public RmShHomeAvVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public RmShHomeAvVideo(Context context) {
        super(context);
    }

    public RmShHomeAvVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs the parent setup first, then sets a placeholder background and a cover click listener;
     * a View keeps one click listener, so this replaces any the parent put on mCoverImage.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        //视频背景占位图
        mRlVideoBg.setBackgroundResource(R.mipmap.rmsh_icon_placeholder_vedio);

        //点击封面切换播放状态
        mCoverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normal or error state: when isShowNetConfirm() is true the wifi dialog is shown
                // and this tap does not start playback; otherwise startButtonLogic starts it.
                if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                ) {

                    if (isShowNetConfirm()) {
                        showWifiDialog();
                        return;
                    }
                    startButtonLogic();
                } else if (mCurrentState == CURRENT_STATE_PLAYING) {
                    // Errors from pausing are printed and swallowed so the state and UI still move
                    // to paused below.
                    try {
                        onVideoPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setStateAndUi(CURRENT_STATE_PAUSE);
                    // Callbacks fire only when one is set and this player is the current media
                    // listener; the fullscreen flag picks the fullscreen or inline variant.
                    if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                        if (mIfCurrentIsFullscreen) {
                            Debuger.printfLog("onClickStopFullscreen");
                            mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                        } else {
                            Debuger.printfLog("onClickStop");
                            mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                        }
                    }
                } else if (mCurrentState == CURRENT_STATE_PAUSE) {

                    if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                        if (mIfCurrentIsFullscreen) {
                            Debuger.printfLog("onClickResumeFullscreen");
                            mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                        } else {
                            Debuger.printfLog("onClickResume");
                            mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                        }
                    }
                    // When neither mHadPlay nor mStartAfterPrepared is set, startAfterPrepared
                    // runs before the manager's start call below.
                    if (!mHadPlay && !mStartAfterPrepared) {
                        startAfterPrepared();
                    }

                    try {
                        getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setStateAndUi(CURRENT_STATE_PLAYING);
                } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                    startButtonLogic();
                }


            }
        });
    }

    /**
     * Releases through the parent, then, if the tag holds a Video, reloads its cover URL so the
     * cover shows again; with no Video tag only the release happens.
     */
    public void stopPlaying() {
        super.release();
        Video video = getVideo();
        if (video != null) {
            loadCoverImage(video.getVideoImgUrl());
        }
    }

    /**
     * Returns the view tag cast to Video, or null when the tag is null or of another type.
     */
    public Video getVideo() {
        Object mTag = getTag();
        if (mTag instanceof Video) {
            return (Video) mTag;
        }
        return null;
    }

    /**
     * With a Video tag, setParameter re-applies its tag, position, cover and URL before
     * startPlayLogic; without one, startPlayLogic runs on whatever setup the player already has.
     */
    public void resumePlay() {
        Video video = getVideo();
        if (video != null) {
            setParameter(video.getTAG(), video.getPosition(), video.getVideoImgUrl(), video.getVideoUrl());
        }
        startPlayLogic();
    }

    /**
     * Sets up the stream with a single-space title, then hides the title and back button and makes
     * the top bar transparent, so no title shows inline.
     */
    public void setParameter(String TAG, int position, String videoImgUrl, String videoUrl) {
        resolveTypeUI(3);
        loadCoverImage(videoImgUrl);
        setUp(videoUrl, true, " ");
        //隐藏标题和返回按钮
        getTitleTextView().setVisibility(GONE);
        getBackButton().setVisibility(GONE);
        //top透明
        mTopContainer.setBackgroundColor(UIHelper.getColor(getContext(), R.color.color_bg_transparent));
        //设置全屏按键功能
        getFullscreenButton().setVisibility(VISIBLE);
        // Tag and position are the caller's values; resumePlay passes the ones stored in the
        // tagged Video.
        setPlayTag(TAG);
        setPlayPosition(position);
        // Replaces the fullscreen button's listener so a tap calls startWindowFullscreen with both
        // flags true.
        getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(mContext, true, true);
            }
        });
        // These four flags are set on every call, so a later setParameter resets any change made
        // to them in between.
        setAutoFullWithSize(true);
        setReleaseWhenLossAudio(false);
        setShowFullAnimation(false);
        setIsTouchWiget(false);
    }

}
