/*
 * Connects the fragment's view fields to views found by id in the inflated layout, and routes
 * clicks on the announcement row to onViewClicked. unbind reverses both steps and may run only
 * once.
 */
package com.telvalix.shrmt.android.ui.affair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.XTextView;
import com.telvalix.shrmt.R;

public class RmShAffairFragment_ViewBinding implements Unbinder {
  private RmShAffairFragment target;

  /**
   * Keeps the clickable announcement view so unbind can detach its listener.
   */
  private View view7f090111;

  public RmShAffairFragment_ViewBinding(final RmShAffairFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts it to the given type. The quoted field
    // description is used in the error raised when the view is absent.
    target.mLlytTitleBar = Utils.findRequiredViewAsType(source, R.id.llyt_title_bar, "field 'mLlytTitleBar'", LinearLayout.class);
    target.mTujie = Utils.findRequiredViewAsType(source, R.id.tujie, "field 'mTujie'", RecyclerView.class);
    target.mTvGggs = Utils.findRequiredViewAsType(source, R.id.tv_gggs, "field 'mTvGggs'", XTextView.class);
    target.popular_title = Utils.findRequiredViewAsType(source, R.id.popular_title, "field 'popular_title'", XTextView.class);
    target.popular_data = Utils.findRequiredViewAsType(source, R.id.popular_data, "field 'popular_data'", XTextView.class);
    target.mTvTj = Utils.findRequiredViewAsType(source, R.id.tv_zctj, "field 'mTvTj'", XTextView.class);
    target.mZwInfo = Utils.findRequiredViewAsType(source, R.id.tv_zwinfo, "field 'mZwInfo'", XTextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.gonggao, "method 'onViewClicked'");
    view7f090111 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RmShAffairFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlytTitleBar = null;
    target.mTujie = null;
    target.mTvGggs = null;
    target.popular_title = null;
    target.popular_data = null;
    target.mTvTj = null;
    target.mZwInfo = null;
    target.mRvContent = null;
    target.mSmartRefreshLayout = null;

    // Clearing the listener means the view no longer holds a reference to the fragment through the
    // click callback.
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
  }
}
