/*
 * Audio-style player on the GSY standard player, whose playlist is the adapter's list data and
 * whose position is mPlayPosition. Previous and next buttons stop the current item, step the
 * position with wrap-around, and start the new item. A finished item also advances, so the list
 * loops. Play and pause swap which of the two buttons shows, update the title line and report the
 * position and playing flag to the listener. setAdapter must be called before any button or
 * callback reads the list, since mAdapter is used without a null check.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeRadioAdapter;

import java.util.List;

public class RmShHomeMediaPlayer extends StandardGSYVideoPlayer {

    protected ImageButton mIvClickLast;
    protected ImageButton mIvClickNext;
    protected ImageButton mIvClickStartPlay;
    protected ImageButton mIvClickPausePlay;
    private TextView mTvDeviceName;
    protected PlayerListener playerListener;
    private RmShHomeRadioAdapter mAdapter;
    /**
     * Index into the adapter's list; stepping is modular, but a shrinking list can leave it out of
     * range, which getCurrentContent treats as no content.
     */
    private int mPlayPosition = 0;

    public RmShHomeMediaPlayer(Context context) {
        super(context);
    }

    public RmShHomeMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setAdapter(RmShHomeRadioAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_media_player;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mIvClickLast = findViewById(R.id.iv_click_last);
        mIvClickNext = findViewById(R.id.iv_click_next);
        mIvClickStartPlay = findViewById(R.id.iv_click_start_play);
        mIvClickPausePlay = findViewById(R.id.iv_click_pause_play);
        mTvDeviceName = findViewById(R.id.tv_device_name);
        // Selecting the TextView is what lets a marquee-ellipsized title scroll.
        mTvDeviceName.setSelected(true);
        // Keeps the player from being released when audio focus is lost.
        setReleaseWhenLossAudio(false);
        initClickListener();
        // Reports position 0 as not playing; nothing is sent unless a listener is already set.
        notifyPlayingChanged(mPlayPosition, false);
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void initClickListener() {
        mIvClickLast.setOnClickListener(v -> switchLast());
        mIvClickNext.setOnClickListener(v -> switchNext());
        mIvClickStartPlay.setOnClickListener(v -> {
            // Only a paused item resumes in place; any other state reloads the current item's URL
            // through startPlay.
            if (getCurrentState() == CURRENT_STATE_PAUSE) {
                setTextState("\u6b63\u5728\u6536\u542c...  %s");
                resumePlay();
            } else {
                startPlay();
            }
        });

        mIvClickPausePlay.setOnClickListener(v -> {
            setTextState("\u6682\u505c\u64ad\u653e...  %s");
            pausePlay();
        });

        // Each state text is a format string whose %s is filled with the current content's title
        // by setTextState.
        setVideoAllCallBack(new XVideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                setTextState("\u6b63\u5728\u52a0\u8f7d...  %s");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                setTextState("\u6b63\u5728\u6536\u542c...  %s");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                switchNext();
            }
        });
    }

    public Content getCurrentContent() {
        List<Content> mediaContentList = mAdapter.getListData();
        // A position outside the list, such as after the list shrinks, yields null, which callers
        // treat as nothing to show or play.
        if (mPlayPosition >= 0 && mPlayPosition < mediaContentList.size()) {
            return mediaContentList.get(mPlayPosition);
        }
        return null;
    }

    private void setTextState(String stateText) {
        Content content = getCurrentContent();
        if (content != null) {
            mTvDeviceName.setText(String.format(stateText, content.getTitle()));
        }
    }

    private void switchNext() {
        //停止
        pausePlay();
        //切换
        int size = mAdapter.getListData().size();
        if (size == 0) {
            mPlayPosition = 0;
        } else {
            // With 3 items, position 2 becomes (2 + 1) % 3 = 0, so next wraps to the first item;
            // an empty list resets to 0 and startPlay then finds nothing.
            mPlayPosition = (mPlayPosition + 1) % size;
        }
        //开始播放
        startPlay();
    }

    private void switchLast() {
        pausePlay();
        int size = mAdapter.getListData().size();
        if (size == 0) {
            mPlayPosition = 0;
        } else {
            // Adding size keeps the operand non-negative: position 0 of 3 gives (0 - 1 + 3) % 3 =
            // 2, the last item.
            mPlayPosition = (mPlayPosition - 1 + size) % size;
        }
        startPlay();
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        updateStatusButton(false);
        notifyPlayingChanged(mPlayPosition, false);
        super.onVideoPause();
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        updateStatusButton(true);
        notifyPlayingChanged(mPlayPosition, true);
        super.onVideoResume();
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // A missing content or blank URL leaves the player as the caller left it, normally paused
        // with the start button showing.
        String url = "";
        Content content = getCurrentContent();
        if (content != null) {
            url = content.getVideoUrl(0);
        }
        if (StringUtils.isNotBlank(url)) {
            // resumePlay runs first so the pause button shows and the listener hears playing
            // before the old stream is reset and the new URL is set up and started.
            resumePlay();
            onVideoReset();
            setPlayTag(RmShHomeMediaPlayer.class.getSimpleName());
            setUp(url, true, null);
            startPlayLogic();
        }
    }

    @Override
    public void setPlayPosition(int playPosition) {
        // A new position, or an idle player (normal state or -1), switches to that item and starts
        // it; e.g. tapping item 2 while item 0 plays pauses 0 and starts 2, while tapping the
        // playing item pauses it and tapping it again resumes it.
        if (mPlayPosition != playPosition || getCurrentState() == CURRENT_STATE_NORMAL || getCurrentState() == -1) {
            pausePlay();
            mPlayPosition = playPosition;
            startPlay();
        } else if (getCurrentState() == CURRENT_STATE_PLAYING) {
            setTextState("\u6682\u505c\u64ad\u653e...  %s");
            pausePlay();
        } else if (getCurrentState() == CURRENT_STATE_PAUSE) {
            setTextState("\u6b63\u5728\u6536\u542c...  %s");
            resumePlay();
        } else {
            // Any other state, such as preparing, clears the title line and restarts the current
            // item.
            setTextState("");
            startPlay();
        }
    }

    /**
     * true means playing: the pause button shows and the start button hides; false shows the
     * reverse.
     */
    public void updateStatusButton(boolean isPlayButton) {
        if (isPlayButton) {
            mIvClickStartPlay.setVisibility(View.GONE);
            mIvClickPausePlay.setVisibility(View.VISIBLE);
        } else {
            mIvClickStartPlay.setVisibility(View.VISIBLE);
            mIvClickPausePlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * Releases the engine, resets to the first item with the start button showing, clears the
     * inherited source URL and reports position 0 as not playing.
     */
    public void initialState() {
        release();
        updateStatusButton(false);
        mPlayPosition = 0;
        mOriginUrl = null;
        notifyPlayingChanged(mPlayPosition, false);
    }


    private void notifyPlayingChanged(int playingPosition, boolean isPlaying) {
        if (playerListener != null) {
            playerListener.onPlayingChanged(playingPosition, isPlaying);
        }
    }

    /**
     * Receives the position and playing flag on every pause and resume, and from init and
     * initialState.
     */
    public interface PlayerListener {
        void onPlayingChanged(int playingPosition, boolean isPlaying);
    }
}
