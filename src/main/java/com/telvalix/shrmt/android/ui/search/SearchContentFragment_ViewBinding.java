/*
 * Attaches a search-results fragment's list, tips panel and refresh layout to its fields, looking
 * them up in a root view that the caller passes in. Unlike the activity bindings, there is no
 * constructor that falls back to a window, and no superclass to call. unbind therefore only clears
 * these three fields and the target reference; a second unbind throws rather than silently doing
 * nothing.
 */
package com.telvalix.shrmt.android.ui.search;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

/**
 * Binds the result list, its empty hint and the refresh layout by id; all three are required.
 */
public class SearchContentFragment_ViewBinding implements Unbinder {
  private SearchContentFragment target;

  public SearchContentFragment_ViewBinding(SearchContentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRlTips = null;
    target.mSmartRefreshLayout = null;
  }
}
