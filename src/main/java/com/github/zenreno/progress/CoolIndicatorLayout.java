package com.github.zenreno.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.zenreno.utils.X5WebViewUtils;

/**
 * Indicator the screens use: a thin bar at the top of the web view's container that moves
 * smoothly to each new progress and fades out when the page is loaded. The layout itself may
 * cover the whole container; it takes no touches, so the page below stays usable.
 */
public class CoolIndicatorLayout extends BaseIndicatorView {

    private static final int ANIM_DURATION = 200;
    private static final int FADE_DURATION = 300;

    private ProgressBar mProgressBar;
    private ObjectAnimator mAnimator;

    public CoolIndicatorLayout(Context context) {
        this(context, null);
    }

    public CoolIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoolIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The horizontal style gives a determinate bar; a max of 100 matches the web view's 0..100
        // progress.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // The ClipDrawable shows a share of the colour set by the level, so the bar fills from the
        // start edge.
        mProgressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(WebIndicator.COLOR_INDICATOR),
                Gravity.START, ClipDrawable.HORIZONTAL));
        // There is no track behind the bar, so only the filled part shows.
        mProgressBar.setBackground(null);
        addView(mProgressBar, offerLayoutParams());
    }

    @Override
    public void show() {
        // This cancels a running fade-out. Otherwise its end action would set the layout GONE
        // after it was shown again.
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int newProgress) {
        if (getVisibility() != VISIBLE) {
            show();
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Each animation starts from the bar's current value. For example, a new progress of 60
        // arriving while the bar is at 45 on its way to 50 animates from 45 to 60 over 200 ms.
        mAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", mProgressBar.getProgress(), newProgress);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.start();
    }

    @Override
    public void hide() {
        // The layout stays visible until the 300 ms fade ends; a show() in between stops the fade.
        animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void reset() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The bar jumps to 0 without animation; visibility is left as it is.
        mProgressBar.setProgress(0);
    }

    /**
     * Layout params of the bar inside this layout.
     */
    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                X5WebViewUtils.dp2px(getContext(), WebIndicator.HEIGHT_DP), Gravity.TOP);
    }
}
