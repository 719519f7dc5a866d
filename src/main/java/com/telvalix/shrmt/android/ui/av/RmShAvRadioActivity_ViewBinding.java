/*
 * Butterknife binder for the radio activity. It fills six view fields from the decor view or a
 * given root, sends tv_version clicks to onClickBack through a debouncing listener, and unbind
 * undoes both by nulling the fields and removing the click listener.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.RmShRadioMediaPlayer;

/**
 * Binds the radio screen's header, program list and player, and the back button.
 */
public class RmShAvRadioActivity_ViewBinding implements Unbinder {
  private RmShAvRadioActivity target;

  /**
   * The clicked view is kept so that unbind can remove the listener from the same view.
   */
  private View tvVersionView;

  public RmShAvRadioActivity_ViewBinding(RmShAvRadioActivity target) {
    // The activity binds against its window's decor view, so setContentView has to be called
    // before this.
    this(target, target.getWindow().getDecorView());
  }

  public RmShAvRadioActivity_ViewBinding(final RmShAvRadioActivity target, View source) {
    this.target = target;

    View view;
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.homeMediaPlayer, "field 'mPlayer'", RmShRadioMediaPlayer.class);
    // The view with id tv_version is the one bound to onClickBack; the quoted text names the
    // method if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_version, "method 'onClickBack'");
    tvVersionView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RmShAvRadioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a second unbind throws.
    this.target = null;

    target.iv_header = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mPlayer = null;

    // Removing the listener drops the anonymous class's reference to target.
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
  }
}
