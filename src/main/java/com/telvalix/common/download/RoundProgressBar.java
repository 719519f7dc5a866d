/*
 * Circular progress view. setProgress clamps a value into 0..100 and schedules a redraw. onDraw
 * then paints a filled disc, a full ring, a progress arc that starts at twelve o'clock, and the
 * percentage centred in the middle. All sizes come from the smaller side of the view, so the
 * circle stays round in a view that is not square. Colours are read from resources on each draw.
 */
package com.telvalix.common.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.telvalix.common.R;

/**
 * Description: 圆形下载进度条,中间显示百分比
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private int mProgress = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置进度,0~100
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so -5 shows 0% and 150 shows 100%.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > MAX) {
            progress = MAX;
        }
        this.mProgress = progress;
        // 下载回调可能在子线程
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is taken off the radius so the ring stays inside the view; for a 100 px
        // view and an 8 px stroke the radius is 50 - 4 = 46.
        float strokeWidth = dp2px(4);
        float center = Math.min(getWidth(), getHeight()) / 2f;
        float radius = center - strokeWidth / 2f;

        //底色
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widgets_progress_bg));
        canvas.drawCircle(center, center, radius, mPaint);

        //圆环
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widgets_progress_ring));
        canvas.drawCircle(center, center, radius, mPaint);

        //进度
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widgets_progress_value));
        mOval.set(center - radius, center - radius, center + radius, center + radius);
        // The sweep grows clockwise from -90 degrees, the top of the circle; progress 25 sweeps
        // 360 * 25 / 100 = 90 degrees, ending at three o'clock. Multiplying by 360f first keeps
        // the division in floating point.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);

        //百分比
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(dp2px(14));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widgets_progress_text));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum puts the text's
        // vertical middle on the centre; with ascent -40 and descent 10 the baseline sits 15 px
        // below the centre.
        canvas.drawText(mProgress + "%", center, center - (fm.ascent + fm.descent) / 2f, mPaint);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
