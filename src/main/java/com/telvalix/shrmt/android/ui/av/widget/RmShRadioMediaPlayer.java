/*
 * Plays the radio items of a RmShHomeRadioAdapter as a looping playlist inside a GSY video player
 * view. mPlayPosition indexes the adapter's list, and the previous, next, start and pause buttons,
 * setPlayPosition and auto-completion all move or toggle it through pausePlay, resumePlay and
 * startPlay. pausePlay and resumePlay swap which of the two status buttons shows and report the
 * position and playing state to the optional PlayerListener. A marquee label shows a state text
 * with the current item's title. setAdapter must come before any switch or play call, since those
 * read the adapter's list.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeRadioAdapter;

import java.util.List;

/**
 * @ClassName RmShRadioMediaPlayer.java
 * @Description 电台播放器
 */
public class RmShRadioMediaPlayer extends StandardGSYVideoPlayer {

    protected ImageButton mIvClickLast;             //上一首
    protected ImageButton mIvClickNext;             //下一首
    protected ImageButton mIvClickStartPlay;        //开始播放
    protected ImageButton mIvClickPausePlay;        //暂停播放
    private TextView mTvDeviceName;

    /**
     * Index into the adapter's list of the item playing or last played; it can fall outside the
     * list if the list shrinks, which getCurrentContent guards against.
     */
    private int mPlayPosition = 0;
    private RmShHomeRadioAdapter mAdapter;

    public RmShRadioMediaPlayer(Context context) {
        super(context);
    }

    public RmShRadioMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RmShHomeRadioAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_radio_media_player;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mIvClickLast = findViewById(R.id.iv_click_last);
        mIvClickNext = findViewById(R.id.iv_click_next);
        mIvClickStartPlay = findViewById(R.id.iv_click_start_play);
        mIvClickPausePlay = findViewById(R.id.iv_click_pause_play);
        mTvDeviceName = findViewById(R.id.tv_device_name);
        // The selected state lets a marquee-ellipsized TextView scroll a long title.
        mTvDeviceName.setSelected(true);

        // Losing audio focus does not release the player here.
        setReleaseWhenLossAudio(false);
        initClickListener();
        notifyPlayingChanged(mPlayPosition, false);
    }

    protected PlayerListener playerListener;

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void initClickListener() {
        mIvClickLast.setOnClickListener(view -> switchLast());
        mIvClickNext.setOnClickListener(view -> switchNext());
        // A paused stream resumes in place; any other state sets up the current item from scratch.
        mIvClickStartPlay.setOnClickListener(view -> {
            int state = getCurrentState();
            if (state == CURRENT_STATE_PAUSE) {
                setTextState("正在收听...  %s");
                resumePlay();
            } else {
                startPlay();
            }
        });

        mIvClickPausePlay.setOnClickListener(view -> {
            setTextState("暂停播放...  %s");
            pausePlay();
        });

        setVideoAllCallBack(new XVideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                setTextState("正在加载...  %s");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                setTextState("正在收听...  %s");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Advances after each item, and with the modulo step in switchNext the list plays
                // round and round.
                switchNext();
            }
        });
    }

    public Content getCurrentContent() {
        List<Content> mediaContentList = mAdapter.getListData();
        // Returns null for an empty list or a stale index, and the callers then skip their work.
        if (mPlayPosition >= 0 && mPlayPosition < mediaContentList.size()) {
            return mediaContentList.get(mPlayPosition);
        }
        return null;
    }

    private void setTextState(String format) {
        Content content = getCurrentContent();
        if (content != null) {
            // The format holds one %s for the title; a format without it, such as the empty one
            // setPlayPosition passes, just sets that text.
            mTvDeviceName.setText(String.format(format, content.getTitle()));
        }
    }

    private void switchNext() {
        pausePlay();
        int size = mAdapter.getListData().size();
        if (size == 0) {
            mPlayPosition = 0;
        } else {
            // Wraps to the start: with 3 items, position 2 goes to 0. With no items the index
            // resets to 0 and startPlay finds nothing to play.
            mPlayPosition = (mPlayPosition + 1) % size;
        }
        startPlay();
    }

    private void switchLast() {
        pausePlay();
        int size = mAdapter.getListData().size();
        if (size == 0) {
            mPlayPosition = 0;
        } else {
            // Adding size before subtracting keeps the value non-negative: with 3 items, position
            // 0 becomes (0+3-1)%3 = 2.
            mPlayPosition = (mPlayPosition + size - 1) % size;
        }
        startPlay();
    }


    /**
     * 暂停播放
     */
    public void pausePlay() {
        //设置状态按钮
        updateStatusButton(false);
        //通知状态变更
        notifyPlayingChanged(mPlayPosition, false);
        onVideoPause();
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        //设置状态按钮
        updateStatusButton(true);
        //通知状态变更
        notifyPlayingChanged(mPlayPosition, true);
        onVideoResume();
    }

    /**
     * 开启播放
     */
    public void startPlay() {
        String mediaUrl = "";
        Content content = getCurrentContent();
        if (content != null) {
            mediaUrl = content.getVideoUrl(0);
        }
        // A missing item or blank URL leaves the buttons and playback as they were.
        if (StringUtils.isNotBlank(mediaUrl)) {
            //设置状态按钮
            resumePlay();
            // The buttons and listener switch to playing before the stream is reset and prepared;
            // the label follows from the prepare callbacks.
            onVideoReset();
            setPlayTag(RmShRadioMediaPlayer.class.getSimpleName());
            setUp(mediaUrl, true, null);
            startPlayLogic();
        }


    }


    /**
     * 播放指定位置
     */
    @Override
    public void setPlayPosition(int playPosition) {
        // A different position, or a player in the normal state or -1, restarts at the new index;
        // a tap on the item already loaded toggles between playing and paused instead.
        if (mPlayPosition != playPosition || getCurrentState() == CURRENT_STATE_NORMAL || getCurrentState() == -1) {
            pausePlay();
            mPlayPosition = playPosition;
            startPlay();
        } else {
            if (getCurrentState() == CURRENT_STATE_PLAYING) {
                setTextState("暂停播放...  %s");
                pausePlay();
            } else if (getCurrentState() == CURRENT_STATE_PAUSE) {
                setTextState("正在收听...  %s");
                resumePlay();
            } else {
                // The empty format clears the label before starting again.
                setTextState("");
                startPlay();
            }
        }
    }

    /**
     * 更新状态按钮
     */
    public void updateStatusButton(boolean statusPlayOrPause) {
        //设置按钮状态
        if (statusPlayOrPause) {
            // Exactly one of the two buttons shows at a time: pause while playing, start
            // otherwise.
            mIvClickStartPlay.setVisibility(GONE);
            mIvClickPausePlay.setVisibility(VISIBLE);
        } else {
            mIvClickStartPlay.setVisibility(VISIBLE);
            mIvClickPausePlay.setVisibility(GONE);
        }
    }


    @Override
    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void initialState() {
        release();
        updateStatusButton(false);
        mPlayPosition = 0;
        // Clearing mOriginUrl drops the stored source URL along with the released player.
        mOriginUrl = null;
        notifyPlayingChanged(mPlayPosition, false);
    }

    private void notifyPlayingChanged(int playingPosition, boolean isPlaying) {
        if (playerListener != null) {
            playerListener.onPlayingChanged(playingPosition, isPlaying);
        }
    }

    /**
     * Receives the position and playing flag on each pause, resume and reset.
     */
    public interface PlayerListener {
        void onPlayingChanged(int playingPosition, boolean isPlaying);
    }

}
