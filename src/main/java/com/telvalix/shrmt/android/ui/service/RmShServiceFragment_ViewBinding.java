/*
 * Connects a service-screen fragment's two frames, two tab layouts, RecyclerView and pager to its
 * fields, from the root view the caller hands in. There is no superclass binding, so construction
 * and unbind touch only the six fields listed here plus target. Each lookup also checks the view's
 * class, so an id that points at a different widget type fails at construction.
 */
package com.telvalix.shrmt.android.ui.service;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the service screen's views by id; every listed view is required, and a missing one fails
 * at bind time.
 */
public class RmShServiceFragment_ViewBinding implements Unbinder {
  private RmShServiceFragment target;

  public RmShServiceFragment_ViewBinding(RmShServiceFragment target, View source) {
    this.target = target;

    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
    // R.id.tab_layout and R.id.tabLayout are two different ids, and each is cast to a different
    // tab widget class, so they are easy to mix up.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mFrame1 = Utils.findRequiredViewAsType(source, R.id.frame1, "field 'mFrame1'", FrameLayout.class);
    target.mHotRecycler = Utils.findRequiredViewAsType(source, R.id.hot_recycler, "field 'mHotRecycler'", RecyclerView.class);
    target.mTabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout1'", SlidingTabLayout.class);
    target.mViewPager1 = Utils.findRequiredViewAsType(source, R.id.vp1, "field 'mViewPager1'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RmShServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrame = null;
    target.mTabLayout = null;
    target.mFrame1 = null;
    target.mHotRecycler = null;
    target.mTabLayout1 = null;
    target.mViewPager1 = null;
  }
}
