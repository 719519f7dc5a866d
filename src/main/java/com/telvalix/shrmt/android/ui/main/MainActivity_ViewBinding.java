package com.telvalix.shrmt.android.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.main.widget.BottomMenutTabLayout;

/**
 * Binds the bottom tab bar and the tab pager of the main screen.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both views are required: a missing id or a view of another type throws here, so a layout
   * mismatch fails at bind time.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomMenutTab = Utils.findRequiredViewAsType(source, R.id.bottomMenutTab, "field 'mBottomMenutTab'", BottomMenutTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call trips the guard above.
    this.target = null;

    target.mBottomMenutTab = null;
    target.mViewPager = null;
  }
}
