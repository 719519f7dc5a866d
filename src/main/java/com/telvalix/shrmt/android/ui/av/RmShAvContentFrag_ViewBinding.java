/*
 * Butterknife binder: the constructor writes the refresh layout and list into the fragment's
 * fields, and unbind clears them so the fragment no longer refers to its old view tree.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the content list and its refresh layout; both views are required.
 */
public class RmShAvContentFrag_ViewBinding implements Unbinder {
  private RmShAvContentFrag target;

  public RmShAvContentFrag_ViewBinding(RmShAvContentFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type; the
    // quoted text names the field in the message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RmShAvContentFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind a second time throws.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
