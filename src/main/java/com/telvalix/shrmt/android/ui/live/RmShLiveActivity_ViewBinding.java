/*
 * Binds seven header, menu, share and web-container views of RmShLiveActivity into its fields,
 * using the window's decor view as the root when only the activity is given. No click listeners
 * are set here. unbind nulls every bound field and throws if called a second time.
 */
package com.telvalix.shrmt.android.ui.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShLiveActivity_ViewBinding implements Unbinder {
  private RmShLiveActivity target;

  public RmShLiveActivity_ViewBinding(RmShLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShLiveActivity_ViewBinding(RmShLiveActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the field in
    // the message.
    target.mFlAddWebView = Utils.findRequiredViewAsType(source, R.id.fl_add_web_view, "field 'mFlAddWebView'", FrameLayout.class);
    target.ll_bottom_menu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'll_bottom_menu'", LinearLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.ll_header2 = Utils.findRequiredViewAsType(source, R.id.ll_header2, "field 'll_header2'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_share2 = Utils.findRequiredViewAsType(source, R.id.iv_share2, "field 'iv_share2'", ImageView.class);
  }

  /**
   * Clearing target first means any later call hits the already-cleared check.
   */
  @Override
  public void unbind() {
    RmShLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAddWebView = null;
    target.ll_bottom_menu = null;
    target.ll_header = null;
    target.ll_header2 = null;
    target.tv_title = null;
    target.iv_share = null;
    target.iv_share2 = null;
  }
}
