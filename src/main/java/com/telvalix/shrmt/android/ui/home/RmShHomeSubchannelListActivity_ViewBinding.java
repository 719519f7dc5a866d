/*
 * Binds the sub-channel list screen's title text, tab layout and view pager onto the activity,
 * after the base home binding has bound its own views. It releases them in the opposite order:
 * this class's fields first, then the base through super.unbind().
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeChannelTabLayout3;

/**
 * The base binding is built first, so the back button is bound before the title and tabs.
 */
public class RmShHomeSubchannelListActivity_ViewBinding extends RmShBaseHomeActivity_ViewBinding {
    private RmShHomeSubchannelListActivity target;

    public RmShHomeSubchannelListActivity_ViewBinding(RmShHomeSubchannelListActivity target) {
        // With no source given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All three views are required. A missing id, or a view of the wrong class, stops the binding
     * with an exception naming the field.
     */
    public RmShHomeSubchannelListActivity_ViewBinding(RmShHomeSubchannelListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", RmShHomeChannelTabLayout3.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RmShHomeSubchannelListActivity target = this.target;
        // Guards against a second unbind, which would otherwise also repeat the base class's
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        super.unbind();
    }
}
