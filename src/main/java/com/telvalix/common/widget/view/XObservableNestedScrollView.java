/*
 * Nested scroll view offering two independent scroll hooks. onScrollChanged forwards every scroll
 * to an optional OnObservableScrollViewListener. setChangeBackgroundColor installs a listener that
 * fades a title bar's background from transparent to opaque over a distance measured after the
 * first layout. Both hooks can be active at once.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

// 滑动偏移时，回调
public class XObservableNestedScrollView extends NestedScrollView  {

    public interface OnObservableScrollViewListener {
        void onObservableScrollViewListener(
                int scrollX,
                int scrollY,
                int oldScrollX,
                int oldScrollY);
    }


    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    public XObservableNestedScrollView(Context context) {
        super(context);
    }

    public XObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnObservableScrollViewListener(OnObservableScrollViewListener onObservableScrollViewListener) {
        mOnObservableScrollViewListener = onObservableScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Null until setOnObservableScrollViewListener is called; passing null turns forwarding
        // off.
        if (mOnObservableScrollViewListener != null) {
            mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }

    public void setChangeBackgroundColor(final View titleBar, final View parallax, int red, int green, int blue) {
        ViewTreeObserver observer = parallax.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed so sizing runs once, on the first layout pass when the parallax and
                // title bar heights are known.
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = parallax.getHeight() - titleBar.getHeight();
                // NestedScrollView holds a single OnScrollChangeListener, so this replaces any
                // listener set earlier through the same method.
                setOnScrollChangeListener(new MyOnScrollChangeListener(titleBar, height, red, green, blue));
            }
        });
    }

    /**
     * Stores the fade distance and colour; only the alpha channel changes with scroll.
     */
    public class MyOnScrollChangeListener implements OnScrollChangeListener {

        public View titleBar;
        public int height;
        private int red;
        private int green;
        private int blue;

        public MyOnScrollChangeListener(View titleBar, int height, int red, int green, int blue) {
            this.titleBar = titleBar;
            this.height = height;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                   int oldScrollX, int oldScrollY) {
            // At or above the top, alpha is 0; at or past height it is 255; a height of 0 or less
            // makes every positive scroll opaque without dividing.
            if (scrollY <= 0) {
                titleBar.setBackgroundColor(Color.argb(0, red, green, blue));
            } else if (scrollY > 0 && scrollY < height) {
                // Linear ramp: with height 200 and scrollY 50, scale is 0.25 and alpha 63.75,
                // truncated to 63.
                float scale = (float) scrollY / height;
                float alpha = 255 * scale;
                titleBar.setBackgroundColor(Color.argb((int) alpha, red, green, blue));
            } else {
                titleBar.setBackgroundColor(Color.argb(255, red, green, blue));
            }
        }
    }
}
