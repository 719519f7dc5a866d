/*
 * Binds the splash activity's banner, close button and background image views from a root view. It
 * routes debounced close-button clicks to onCloseClick, and unbind clears everything. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.telvalix.shrmt.android.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.main.widget.SplashBanner;

public class RmShSplashActivity_ViewBinding implements Unbinder {
  private RmShSplashActivity target;

  /**
   * Keeps the button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view7f090069;

  public RmShSplashActivity_ViewBinding(RmShSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShSplashActivity_ViewBinding(final RmShSplashActivity target, View source) {
    this.target = target;

    target.splashBanner = Utils.findRequiredViewAsType(source, R.id.xBannerView, "field 'splashBanner'", SplashBanner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_click_close, "field 'mBtnClickClose' and method 'onCloseClick'");
    target.mBtnClickClose = Utils.castView(view, R.id.btn_click_close, "field 'mBtnClickClose'", Button.class);
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.mIvSplashBg = Utils.findRequiredViewAsType(source, R.id.iv_splash_bg, "field 'mIvSplashBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RmShSplashActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashBanner = null;
    target.mBtnClickClose = null;
    target.mIvSplashBg = null;

    view7f090069.setOnClickListener(null);
    view7f090069 = null;
  }
}
