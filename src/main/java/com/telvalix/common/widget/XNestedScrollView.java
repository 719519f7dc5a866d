/*
 * Ties header effects to the scroll position of this NestedScrollView, in two ways. The first
 * overload uses a fixed 170 dp range: it fades a button bar and a toolbar in together, reapplies a
 * background resource to the toolbar, and moves a parallax view up by the clamped scroll. The
 * second waits for the first layout, takes the parallax height minus the title bar height as the
 * range, and then installs MyOnScrollChangeListener to fade the title bar in. NestedScrollView
 * holds a single scroll listener, so whichever overload installs its listener last replaces the
 * other.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telvalix.common.R;

public class XNestedScrollView extends NestedScrollView {

    private static final String TAG = XNestedScrollView.class.getSimpleName();

    public XNestedScrollView(Context context) {
        super(context);
    }

    public XNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each scroll update inside the range sets the toolbar background to resid again.
     */
    public void setOnScrollChangeListener(final ButtonBarLayout buttonBar, final Toolbar toolbar, final View parallax, int resid){
        setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            private int mOffset = 0;
            private int mScrollY = 0;
            // The 170 dp range converted to pixels, fixed when the listener is created.
            private int h = DensityUtil.dp2px(170);
            private Drawable drawable = ContextCompat.getDrawable(getContext(), R.color.colorProgressGradientStart);
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Updates run only while the previous position was below h. Example: with h = 510
                // px, scrollY 255 gives alpha 0.5 on both bars and moves the parallax up by 255
                // px.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    buttonBar.setAlpha(1f * mScrollY /h);
                    toolbar.setAlpha(1f * mScrollY /h);
                    toolbar.setBackgroundResource(resid);
                    // mOffset stays 0, so the parallax moves up by exactly the clamped scroll and
                    // stops once h is reached.
                    int translationY = mOffset - mScrollY;
                    parallax.setTranslationY(translationY);
                }
                lastScrollY = scrollY;

            }
        });
        // Both bars start transparent until the first scroll event.
        buttonBar.setAlpha(0f);
        toolbar.setAlpha(0f);
    }

    public void setOnScrollChangeListener(final View titleBar, final View parallax){
        final ViewTreeObserver viewTreeObserver = parallax.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the range is measured and the listener installed
                // only once.
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int h = parallax.getHeight() - titleBar.getHeight();
                setOnScrollChangeListener(new MyOnScrollChangeListener(titleBar, h));
            }
        });
        // Starts transparent; unlike the first overload, the bar is never hidden or moved.
        titleBar.setAlpha(0f);
    }

    /**
     * Fades titleBar in over the first height pixels of scroll.
     */
    public class MyOnScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
        private int lastScrollY = 0;
        private int mScrollY = 0;
        public View titleBar;
        public int height;

        public MyOnScrollChangeListener(View titleBar, int height) {
            this.titleBar = titleBar;
            this.height = height;
        }

        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Example: height 400 and scrollY 100 give alpha 0.25; the step that crosses 400
            // clamps alpha to 1, and later steps leave it there.
            if (lastScrollY < height) {
                scrollY = Math.min(height, scrollY);
                mScrollY = scrollY > height ? height : scrollY;
                float offset = (mScrollY * 1.0f)/height;
                this.titleBar.setAlpha(offset);
            }
            lastScrollY = scrollY;
        }
    }
}
