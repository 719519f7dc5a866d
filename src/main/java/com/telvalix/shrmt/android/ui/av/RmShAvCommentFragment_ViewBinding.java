/*
 * Butterknife binder: the constructor writes the fragment's list field from the given root view,
 * and unbind sets it back to null so the fragment stops holding the view.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds the comment list of the video details comment page.
 */
public class RmShAvCommentFragment_ViewBinding implements Unbinder {
  private RmShAvCommentFragment target;

  public RmShAvCommentFragment_ViewBinding(RmShAvCommentFragment target, View source) {
    this.target = target;

    // Throws if R.id.recyclerView is missing or is not a RecyclerView; the quoted field name
    // appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RmShAvCommentFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
