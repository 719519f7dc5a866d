/*
 * Forwards the sliding tab layout's select and reselect events to a replaceable
 * XOnTabSelectListener through one internal listener that every constructor installs via init.
 * Callers register through the overloaded setter, which only swaps the forwarding target. The
 * internal listener stays attached, and events are dropped while no target is set.
 */
package com.telvalix.common.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class XSlidingTabLayout extends SlidingTabLayout {

    private XOnTabSelectListener mXOnTabSelectListener;
    private OnTabSelectListener mOnTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (mXOnTabSelectListener != null) {
                mXOnTabSelectListener.onTabSelect(position);
            }
        }

        @Override
        public void onTabReselect(int position) {
            if (mXOnTabSelectListener != null) {
                mXOnTabSelectListener.onTabReselect(position);
            }
        }
    };

    public XSlidingTabLayout(Context context) {
        super(context);
        init(context);
    }

    public XSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    protected void init(Context context) {
        setOnTabSelectListener(mOnTabSelectListener);
    }

    /**
     * An XOnTabSelectListener argument resolves to this more specific overload, so the base
     * listener set in init is never replaced here; passing null stops forwarding.
     */
    public void setOnTabSelectListener(XOnTabSelectListener xOnTabSelectListener) {
        mXOnTabSelectListener = xOnTabSelectListener;
    }
}
