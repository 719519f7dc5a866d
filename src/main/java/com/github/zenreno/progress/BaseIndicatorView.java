package com.github.zenreno.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page-load progress indicator the web views can be given; the chrome clients drive it through
 * BaseIndicatorSpec.
 */
public abstract class BaseIndicatorView extends FrameLayout implements BaseIndicatorSpec, LayoutParamsOffer<FrameLayout.LayoutParams> {

    /**
     * Three constructors let subclasses be built in code or inflated from XML, with or without a
     * default style.
     */
    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
