/*
 * Looks up a service page fragment's indicator container and pager in the root view passed in, and
 * clears both in unbind. Because target is nulled on the first unbind, a second call throws.
 */
package com.telvalix.shrmt.android.ui.service;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds the service page's dot row and pager by id; both are required.
 */
public class RmShServicePageFrag_ViewBinding implements Unbinder {
  private RmShServicePageFrag target;

  public RmShServicePageFrag_ViewBinding(RmShServicePageFrag target, View source) {
    this.target = target;

    // Typed as LinearLayout, so the view under magic_indicator must be one, or the binding throws.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RmShServicePageFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
