/*
 * Toggle view drawn as a rounded track with a round thumb. A click goes through performClick,
 * which flips mChecked before the normal click listener runs. setChecked redraws only when the
 * state really changes. The default size is 48x28 dp unless the measure specs impose another, and
 * the thumb sits at the right end when checked and at the left when not.
 */
package com.telvalix.common.widget.switchbutton;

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
 * Description: 开关按钮,点击切换选中状态
 */
public class SwitchButton extends View {

    private boolean mChecked = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Making the view clickable lets taps reach performClick even when the layout does not set
        // clickable.
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Redrawing only on an actual change avoids an invalidate when the same state is set
        // again.
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    /**
     * 先切换状态,再回调点击事件,所以点击事件里取到的是新的状态
     */
    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 48 dp for wrap_content, uses an exact spec as given, and caps the size
        // at an AT_MOST limit.
        int width = resolveSize(dp2px(48), widthMeasureSpec);
        int height = resolveSize(dp2px(28), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Half the height makes the track's ends fully round and also gives the thumb's vertical
        // center; for example, a 28 dp tall view has a 14 dp radius.
        float radius = height / 2f;
        //底
        mPaint.setColor(ContextCompat.getColor(getContext(), mChecked ? R.color.widgets_switch_on : R.color.widgets_switch_off));
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        //圆点
        float padding = dp2px(2);
        // The thumb's center sits one radius in from the chosen edge. For example, at 48x28 dp the
        // center is at 34 dp when checked or 14 dp when not, and the thumb's radius is 14 - 2 = 12
        // dp.
        float cx = mChecked ? width - radius : radius;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widgets_switch_thumb));
        canvas.drawCircle(cx, radius, radius - padding, mPaint);
    }

    private int dp2px(float dp) {
        // The cast truncates; for example, 2 dp at density 2.75 is 5.5 px, which becomes 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
