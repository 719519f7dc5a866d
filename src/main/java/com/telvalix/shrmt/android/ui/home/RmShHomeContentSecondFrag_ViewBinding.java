/*
 * Finds the sub-channel tab strip, its pager and the refresh layout under the fragment's root and
 * stores them on the fragment. unbind nulls all three after checking that it has not already run.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the sub-channel tab strip, its pager and the refresh layout.
 */
public class RmShHomeContentSecondFrag_ViewBinding implements Unbinder {
    private RmShHomeContentSecondFrag target;

    public RmShHomeContentSecondFrag_ViewBinding(RmShHomeContentSecondFrag target, View source) {
        this.target = target;

        // Any missing id or wrong view type throws IllegalStateException naming the field. The
        // layout must therefore hold tab_layout, viewPager and smartRefreshLayout.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RmShHomeContentSecondFrag target = this.target;
        // target is cleared before its fields, so a repeated call is caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mSmartRefreshLayout = null;
    }
}
