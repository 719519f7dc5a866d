package com.github.zenreno.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.zenreno.utils.X5WebViewUtils;

/**
 * The default indicator: a thin bar across the top whose width follows the load progress.
 */
public class WebIndicator extends BaseIndicatorView {

    /**
     * Bar colour: a clear blue that shows on white and dark pages alike.
     */
    public static final int COLOR_INDICATOR = 0xFF1E88E5;
    public static final int HEIGHT_DP = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public WebIndicator(Context context) {
        this(context, null);
    }

    public WebIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(COLOR_INDICATOR);
        // A FrameLayout draws nothing of its own unless told to.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is the share of progress: at 40 on a 1080 px wide view the bar is 432 px.
        // Dividing by 100f keeps the fraction.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int newProgress) {
        // The value is clamped to 0..100, e.g. 120 draws as 100. Any progress makes the bar
        // visible.
        mProgress = Math.max(0, Math.min(100, newProgress));
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    public void hide() {
        // The bar goes GONE at once, with no fade.
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        // Visibility is left as it is; the bar only shows empty.
        mProgress = 0;
        invalidate();
    }

    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                X5WebViewUtils.dp2px(getContext(), HEIGHT_DP), Gravity.TOP);
    }
}
