/*
 * App bar layout that fades a title bar's background from transparent to opaque as the bar
 * collapses. setOnScrollChangeListener waits for the first layout of the parallax view and derives
 * the fade distance from its height minus the title bar's. It then adds an offset listener
 * carrying that distance and the fixed RGB colour.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

// 滑动偏移时，回调
public class XObservableAppBarLayout extends AppBarLayout {

    private static final String TAG = XObservableAppBarLayout.class.getSimpleName();

    private class MyOnOffsetChangedListener implements OnOffsetChangedListener {

        public View titleBar;
        public int height;
        private int red;
        private int green;
        private int blue;

        public MyOnOffsetChangedListener(View titleBar, int height, int red, int green, int blue) {
            this.titleBar = titleBar;
            this.height = height;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The offset is 0 when expanded and negative while collapsing, so its absolute value
            // is the collapsed distance; for height 300 and offset -150, scale is 0.5 and alpha
            // 127.
            verticalOffset = Math.abs(verticalOffset);
            if (verticalOffset <= 0) {
                titleBar.setBackgroundColor(Color.argb(0, red, green, blue));
            } else if (verticalOffset > 0 && verticalOffset < height) {
                float scale = (float) verticalOffset / height;
                float alpha = 255 * scale;
                titleBar.setBackgroundColor(Color.argb((int) alpha, red, green, blue));
            } else {
                titleBar.setBackgroundColor(Color.argb(255, red, green, blue));
            }
        }
    }

    public XObservableAppBarLayout(Context context) {
        super(context);
    }

    public XObservableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(final View titleBar, final View parallax, int red, int green, int blue) {
        ViewTreeObserver observer = parallax.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before measuring so the height is computed once, after real sizes exist;
                // each call still adds another offset listener.
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = parallax.getHeight() - titleBar.getHeight();
                addOnOffsetChangedListener(new MyOnOffsetChangedListener(titleBar, height, red, green, blue));
            }
        });
    }
}
