/*
 * Butterknife binder that fills the fragment's tab bar and pager fields from the root view and
 * clears them again in unbind.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds the module tabs and their pager; both views are required.
 */
public class RmShAvFragment_ViewBinding implements Unbinder {
  private RmShAvFragment target;

  public RmShAvFragment_ViewBinding(RmShAvFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RmShAvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws instead of running again.
    this.target = null;

    target.mTablayout = null;
    target.mViewPager = null;
  }
}
