// Stand-in for GSYVideoPlayer (video engine, not served): the one media player all player views
// share, here an android.media.MediaPlayer. The view that prepared it last owns it and hears
// its events; when another view prepares, the former owner is told it has lost it.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {

    private static GSYVideoManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private GSYMediaPlayerListener mListener;
    private Surface mSurface;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * Stops what is playing and puts the player view that owned it back to its normal state.
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener listener = manager.mListener;
        if (listener != null) {
            listener.onCompletion();
        }
        manager.mListener = null;
        manager.releaseMediaPlayer();
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    /**
     * Where the video frames go; null plays the sound only.
     */
    public void setDisplay(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    /**
     * Opens the url in a new media player; the owner hears onPrepared or onError later, on the
     * main thread.
     */
    public void prepare(String url) {
        releaseMediaPlayer();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onAutoCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == mMediaPlayer && mListener != null) {
                mListener.onError(what, extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(mSurface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mMainHandler.post(() -> {
                if (mediaPlayer == mMediaPlayer && mListener != null) {
                    mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * Where the playing media is, in ms; 0 when nothing plays.
     */
    public long getCurrentPosition() {
        return isPlaying() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * The length of the playing media in ms; 0 when nothing plays or it is unknown (a live stream).
     */
    public long getDuration() {
        return isPlaying() ? Math.max(mMediaPlayer.getDuration(), 0) : 0;
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
