/*
 * Scroll view that either forwards each scroll to an OnObservableScrollViewListener or, when none
 * is set, fades a title bar's background with scroll position. setChangeBackgroundColor stores the
 * title bar and colour at once. It sets the fade distance only after the parallax view's first
 * layout.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

// 滑动偏移时，回调
public class XObservableScrollView extends ScrollView {

    /**
     * Title bar and fade distance shared between setChangeBackgroundColor and onScrollChanged;
     * height stays 0 until the first layout completes.
     */
    public View titleBar;
    public int height;
    private int red;
    private int green;
    private int blue;

    public interface OnObservableScrollViewListener {
        void onObservableScrollViewListener(
                int scrollX,
                int scrollY,
                int oldScrollX,
                int oldScrollY);
    }


    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    public XObservableScrollView(Context context) {
        super(context);
    }

    public XObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnObservableScrollViewListener(OnObservableScrollViewListener onObservableScrollViewListener) {
        mOnObservableScrollViewListener = onObservableScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnObservableScrollViewListener != null) {
            // The fade and the listener are exclusive: setting a listener stops the title bar from
            // changing.
            mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
        } else {
            // 未设置标题栏时不处理
            if (titleBar == null) {
                return;
            }
            // 根据滑动距离改变标题栏背景透明度
            if (t <= 0) {
                titleBar.setBackgroundColor(Color.argb(0, red, green, blue));
            } else if (t > 0 && t < height) {
                float scale = (float) t / height;
                float alpha = 255 * scale;
                titleBar.setBackgroundColor(Color.argb((int) alpha, red, green, blue));
            } else {
                titleBar.setBackgroundColor(Color.argb(255, red, green, blue));
            }
        }
    }

    public void setChangeBackgroundColor(final View titleBar, final View parallax, int red, int green, int blue) {
        this.titleBar = titleBar;
        this.red = red;
        this.green = green;
        this.blue = blue;

        ViewTreeObserver observer = parallax.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed so the distance is measured once, on the first layout when both heights
                // are known.
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = parallax.getHeight() - titleBar.getHeight();
            }
        });
    }


}
