/*
 * Extends the shared video player with overlays for a live room: a danmaku layer over the picture,
 * a "no video" label and a thin progress bar along the bottom, all added in init. Text arrives
 * through addDanmaku while the layer is shown, or through addHistory while it is hidden; showDanmu
 * replays the stored history. setShowProgress starts or stops a self-rescheduling runnable that
 * updates the bar from the shared GSYVideoManager once a second, and detaching from the window
 * stops that runnable.
 */
package com.telvalix.shrmt.android.ui.live.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.common.widget.video.XVideoPlayer;
import com.telvalix.shrmt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间播放器: 直播流或回顾视频, 上面是弹幕层(弹幕从右向左飘过), 回顾时底部显示播放进度;
 * 弹幕关闭时收到的弹幕记入历史, 打开弹幕时再显示。
 */
public class DanmakuVideoPlayer extends XVideoPlayer {

    /**
     * 弹幕飘过整个播放器的时间
     */
    private static final long DANMAKU_DURATION = 6000L;
    /**
     * 弹幕行数
     */
    private static final int DANMAKU_ROWS = 4;
    private static final long PROGRESS_INTERVAL = 1000L;

    private DanmakuView mDanmakuView;
    private TextView mTvVideoNull;
    private ProgressBar mBottomProgress;
    /**
     * 弹幕关闭时收到的弹幕
     */
    private final List<String> mHistory = new ArrayList<>();
    /**
     * 音频(mp3): 播放时也显示封面
     */
    private boolean mMp3;
    /**
     * The progress runnable reads this on each tick, so setting it to false ends the update loop
     * after the current run.
     */
    private boolean mShowProgress;

    /**
     * The code multiplies before dividing so integer division keeps precision: at 30000 ms of
     * 120000 ms, 30000 * 100 / 120000 gives 25. The duration check avoids dividing by zero while
     * no duration is known. isCurrentMediaListener skips updates while the shared manager is
     * playing another player's media.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            GSYVideoManager manager = GSYVideoManager.instance();
            if (isCurrentMediaListener() && manager.getDuration() > 0) {
                mBottomProgress.setProgress((int) (manager.getCurrentPosition() * 100 / manager.getDuration()));
            }
            if (mShowProgress) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public DanmakuVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DanmakuVideoPlayer(Context context) {
        super(context);
    }

    public DanmakuVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The base init runs first so its views exist. The overlays are then added in order,
        // drawing the danmaku layer lowest, the label above it and the progress bar on top.
        super.init(context);
        placeholderDrawableId = R.mipmap.rmsh_icon_placeholder_vedio;

        mDanmakuView = new DanmakuView(context);
        addView(mDanmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTvVideoNull = new TextView(context);
        mTvVideoNull.setText("暂无视频");
        mTvVideoNull.setTextColor(ContextCompat.getColor(context, R.color.live_danmaku_text));
        mTvVideoNull.setVisibility(GONE);
        addView(mTvVideoNull, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgress.setMax(100);
        mBottomProgress.setVisibility(GONE);
        addView(mBottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT,
                dp(3), Gravity.BOTTOM));
    }

    /**
     * Converts dp to pixels for the current display and drops any fraction: 3 dp at density 2.0
     * gives 6 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 直播间里的样式: 不要播放器自己的标题栏(页面有返回键), 全屏键打开全屏播放
     */
    public void setFullStatus() {
        mTopContainer.setVisibility(GONE);
        getFullscreenButton().setVisibility(VISIBLE);
        getFullscreenButton().setOnClickListener(v -> startWindowFullscreen(mContext, true, true));
    }

    /**
     * 音频: 播放时封面留在画面上
     */
    public void setMp3Image() {
        // The flag makes setStateAndUi show the cover again after every state change, so the cover
        // stays visible throughout audio playback.
        mMp3 = true;
        mRlVideoBg.setVisibility(VISIBLE);
    }

    /**
     * 没有可播放的地址
     */
    public void setVideoNull() {
        mTvVideoNull.setVisibility(VISIBLE);
    }

    /**
     * 回顾视频显示底部播放进度(直播流没有进度)
     */
    public void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
        mBottomProgress.setVisibility(showProgress ? VISIBLE : GONE);
        // Any pending run is removed before posting, so repeated calls with true keep a single
        // update loop instead of stacking several.
        removeCallbacks(mProgressRunnable);
        if (showProgress) {
            post(mProgressRunnable);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mMp3 && mRlVideoBg != null) {
            mRlVideoBg.setVisibility(VISIBLE);
        }
    }

    /**
     * 打开弹幕, 先显示弹幕关闭时收到的
     */
    public void showDanmu() {
        mDanmakuView.setVisibility(VISIBLE);
        // The history is copied and cleared before the replay, so each line is shown only once.
        // All stored lines start at the same moment and are spread across the rows.
        List<String> history = new ArrayList<>(mHistory);
        mHistory.clear();
        for (String text : history) {
            mDanmakuView.addLine(text);
        }
    }

    public void hideDanmu() {
        mDanmakuView.setVisibility(GONE);
    }

    /**
     * 发一条弹幕(可在任意线程调用)
     */
    public void addDanmaku(String text) {
        // Posted to the view's thread because addLine creates and animates views, which lets
        // callers on other threads use this method.
        post(() -> mDanmakuView.addLine(text));
    }

    /**
     * 弹幕关闭时收到的弹幕, 打开时显示
     */
    public void addHistory(String text) {
        // Only stores the text; it appears when showDanmu runs, and the list keeps growing until
        // then.
        mHistory.add(text);
    }

    public DanmakuView getDanmakuView() {
        return mDanmakuView;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the progress loop once the view has left the window.
        removeCallbacks(mProgressRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 弹幕层: 每条弹幕是一行文字, 依次放在几行里, 从右边飘到左边后移除
     */
    public static class DanmakuView extends FrameLayout {

        /**
         * Row for the next line. It cycles from 0 to DANMAKU_ROWS - 1, so lines fill the rows from
         * top to bottom and then wrap.
         */
        private int mNextRow;

        public DanmakuView(Context context) {
            super(context);
            setClickable(false);
        }

        void addLine(String text) {
            // Null or empty text adds nothing and does not advance the row.
            if (text == null || text.isEmpty()) {
                return;
            }
            TextView line = new TextView(getContext());
            line.setText(text);
            line.setSingleLine(true);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            line.setTextColor(ContextCompat.getColor(getContext(), R.color.live_danmaku_text));
            line.setShadowLayer(2f, 1f, 1f, ContextCompat.getColor(getContext(), R.color.live_danmaku_shadow));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows are 1.6 text heights apart, with half a text height above the first row. For
            // example, a 30 px text size on row 2 gives 30 * 1.6 * 2 + 15 = 111 px.
            params.topMargin = (int) (line.getTextSize() * 1.6f * mNextRow) + (int) line.getTextSize() / 2;
            mNextRow = (mNextRow + 1) % DANMAKU_ROWS;
            addView(line, params);
            // Each line starts shifted one layer width to the right and ends shifted one width to
            // the left. It covers twice the width in DANMAKU_DURATION at constant speed, so a
            // wider layer scrolls faster.
            line.setTranslationX(getWidth());
            // The end action removes each finished line so the layer does not collect views; the
            // animation starts without an explicit start call.
            line.animate()
                    .translationX(-getWidth())
                    .setDuration(DANMAKU_DURATION)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(() -> removeView(line));
        }

        /**
         * 清除所有弹幕
         */
        public void release() {
            // Animations are cancelled before the views are removed. A cancelled animation does
            // not run its end action, so removeAllViews is what clears those lines.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).animate().cancel();
            }
            removeAllViews();
        }
    }
}
