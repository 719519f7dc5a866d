/*
 * Fades a title bar in as the app bar collapses over a parallax view. setOnScrollChangeListener
 * hides the bar and registers a global layout listener. On a later layout pass, once the bar takes
 * part in layout, that listener removes itself, measures the range as the parallax height minus
 * the title bar height, and adds an offset listener. That listener hides the bar when the app bar
 * is fully expanded, shows it otherwise, and sets its alpha to the collapsed distance divided by
 * the range, capped at 1.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class XAppBarLayout extends AppBarLayout {

    private static final String TAG = XAppBarLayout.class.getSimpleName();

    public XAppBarLayout(Context context) {
        super(context);
    }

    public XAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(final View titleBar, final View parallax){
        final ViewTreeObserver viewTreeObserver = parallax.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The title bar is made visible so it takes part in layout; the range is measured
                // at the next layout, when getHeight returns a real value.
                if(titleBar.getVisibility() == View.GONE){
                    titleBar.setVisibility(VISIBLE);
                    return;
                }
                // The listener is removed once used so only one offset listener is ever added.
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int h = parallax.getHeight() - titleBar.getHeight();
                addOnOffsetChangedListener(new MyOnOffsetChangedListener(titleBar, h));
            }
        });
        // Starts transparent and GONE; the layout listener above makes the bar visible again on
        // its first pass.
        titleBar.setAlpha(0f);
        titleBar.setVisibility(GONE);
    }

    private class MyOnOffsetChangedListener implements OnOffsetChangedListener {
        private int lastScrollY = 0;
        private int h = 0;
        private int mScrollY = 0;
        private View titleBar;
        public MyOnOffsetChangedListener(View titleBar, int h) {
            super();
            this.titleBar = titleBar;
            this.h = h;
        }

        /**
         * Handles each offset change of this app bar after the range h has been measured.
         */
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // AppBarLayout reports zero or negative offsets as it collapses, so the absolute value
            // is the collapsed distance.
            int scrollY = Math.abs(verticalOffset);
            if(scrollY == 0){
                this.titleBar.setVisibility(View.GONE);
            }else if(this.titleBar.getVisibility() == View.GONE){
                this.titleBar.setVisibility(View.VISIBLE);
            }
            // Alpha updates only while the previous distance was within range, so the step that
            // crosses h still clamps alpha to 1. Example: h = 300 and an offset of -150 give alpha
            // 0.5.
            if (lastScrollY <= h) {
                scrollY = Math.min(h, scrollY);
                mScrollY = scrollY > h ? h : scrollY;
                float offset = (mScrollY * 1.0f)/h;
                this.titleBar.setAlpha(offset);
            }
            lastScrollY = scrollY;
        }
    }
}
