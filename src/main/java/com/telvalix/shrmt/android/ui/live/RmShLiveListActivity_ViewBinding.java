/*
 * Connects the activity to its layout: it looks up the refresh layout into mSmartRefreshLayout and
 * makes the back icon call clickBack. unbind clears both, and a second unbind throws because the
 * target is already null.
 */
package com.telvalix.shrmt.android.ui.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;

public class RmShLiveListActivity_ViewBinding implements Unbinder {
  private RmShLiveListActivity target;

  private View view2131296577;

  public RmShLiveListActivity_ViewBinding(RmShLiveListActivity target) {
    // Without an explicit root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RmShLiveListActivity_ViewBinding(final RmShLiveListActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xSmartRefreshLayout, "field 'mSmartRefreshLayout'", XSmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view2131296577 = view;
    // A debouncing listener filters rapid repeated taps on the back icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RmShLiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
