/*
 * Binds the live activity's views into its fields and routes the back, comment and share clicks to
 * its onClickWeb method. The one-argument constructor uses the window's decor view as the root to
 * search. unbind clears those fields and listeners and may run only once.
 */
package com.telvalix.shrmt.android.ui.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.live.widget.DanmakuVideoPlayer;

public class RmShLiveActivity2_ViewBinding implements Unbinder {
  private RmShLiveActivity2 target;

  private View ivShareView;

  private View ivBackView;

  private View cvCommentView;

  public RmShLiveActivity2_ViewBinding(RmShLiveActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShLiveActivity2_ViewBinding(final RmShLiveActivity2 target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes findRequiredViewAsType throw, using the
    // quoted description in its message.
    target.mFlAddWebView = Utils.findRequiredViewAsType(source, R.id.fl_add_web_view, "field 'mFlAddWebView'", FrameLayout.class);
    target.ll_bottom_menu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'll_bottom_menu'", LinearLayout.class);
    // The share view serves both as a field and as a click source, so it is found once and then
    // cast and wired separately.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClickWeb'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    // The debouncing listener drops a click that follows another too quickly, so onClickWeb is not
    // run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeb(p0);
      }
    });
    target.danmakuVideoPlayer = Utils.findRequiredViewAsType(source, R.id.danmaku_player, "field 'danmakuVideoPlayer'", DanmakuVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickWeb'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_comment, "method 'onClickWeb'");
    cvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeb(p0);
      }
    });
  }

  /**
   * A second call throws because target was cleared by the first. The listeners are removed so the
   * views no longer hold references to the activity.
   */
  @Override
  public void unbind() {
    RmShLiveActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAddWebView = null;
    target.ll_bottom_menu = null;
    target.iv_share = null;
    target.danmakuVideoPlayer = null;

    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    cvCommentView.setOnClickListener(null);
    cvCommentView = null;
  }
}
