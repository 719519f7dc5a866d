/*
 * Configures the shared video player for a details page. init sets a placeholder background and
 * installs a cover-tap handler that runs playback off mCurrentState. setParameter loads the cover
 * and URL, then sets up the controls, and must run before the player is used. pauseVideo pauses
 * playback, and onDestroy releases this player and every video held by GSYVideoManager.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.widget.video.XVideoPlayer;
import com.telvalix.shrmt.R;

import okhttp3.Response;

/**
 * 音视频
 */
public class AvDetailsVideo extends XVideoPlayer {

    public AvDetailsVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public AvDetailsVideo(Context context) {
        super(context);
    }

    public AvDetailsVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Set after super.init so the inherited views it touches are already in place.
        mRlVideoBg.setBackgroundResource(R.mipmap.rmsh_icon_placeholder_vedio);

        // Every tap first sends an integral request, then branches on mCurrentState: normal or
        // error starts, playing pauses, pause resumes, and auto-complete restarts.
        mCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent on each tap before the state branch, whatever the state. The success
                // callback only defers to the base listener, so the result never changes what
                // playback does.
                FocusApi.requestAddUserIntegral(CacheUtils.getAccessToken(), "3", new RequestListener<EntityResponse>() {
                    @Override public void onSuccess(Response response, EntityResponse entityResponse) {
                        super.onSuccess(response, entityResponse);
                    }
                });

                // Idle or failed: if isShowNetConfirm asks for confirmation, the Wi-Fi dialog is
                // shown and nothing starts until the user acts on it.
                if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                    if (isShowNetConfirm()) {
                        showWifiDialog();
                        return;
                    }
                    startButtonLogic();

                } else if (mCurrentState == CURRENT_STATE_PLAYING) {
                    // Wrapped so an exception from the player still lets the UI switch to the
                    // pause state just below.
                    try {
                        onVideoPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setStateAndUi(CURRENT_STATE_PAUSE);
                    // Callbacks fire only when one is set and this view is the current media
                    // listener; in fullscreen the fullscreen variant is called.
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
                    // If the video has never played and no start-after-prepare is pending, prepare
                    // first. start() below is still attempted, and a failure there is only logged.
                    if (!mHadPlay && !mStartAfterPrepared) {
                        startAfterPrepared();
                    }
                    try {
                        getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The UI is set to playing even if start() threw.
                    setStateAndUi(CURRENT_STATE_PLAYING);
                } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                    // After completion a tap restarts through startButtonLogic directly, without
                    // the network confirmation that the idle branch checks.
                    startButtonLogic();
                }
            }
        });
    }

    /**
     * 设置参数
     *
     * @param coverUrl    封面的url
     * @param videoUrl    视频的url
     * @param title       标题
     */
    public void setParameter(String coverUrl, String videoUrl, String title) {
        resolveTypeUI(3);
        loadCoverImage(coverUrl);
        setUp(videoUrl, true, "");
        /*设置顶部布局*/
        mTopContainer.setVisibility(View.GONE);
        // The transparent colour only shows if the top container is made visible again elsewhere,
        // since it is hidden just above.
        mTopContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_transparent));
        /*隐藏返回布局*/
        getBackButton().setVisibility(View.GONE);
        /*显示全屏布局*/
        getFullscreenButton().setVisibility(View.VISIBLE);
        // Each setParameter call installs a fresh listener that replaces the previous one, and it
        // opens fullscreen with both flags true.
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
    }


    /**
     * 暂停视频播放
     */
    public void pauseVideo() {
        // Unlike the cover-tap pause, no setStateAndUi call or click callback follows.
        onVideoPause();
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Releases this player first and then every video held by the global manager, so other
        // players that share it stop too.
        release();
        GSYVideoManager.releaseAllVideos();
    }
}
