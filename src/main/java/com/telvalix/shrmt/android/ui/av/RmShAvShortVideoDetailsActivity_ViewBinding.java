/*
 * Finds the title bar, title text, back button and video list in one view tree, stores them on the
 * activity, and sends back-button clicks to onClickBack. unbind may run only once; afterwards the
 * activity's view fields are null and the back button has no listener.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds the short-video feed's title bar and page list, and the back button.
 */
public class RmShAvShortVideoDetailsActivity_ViewBinding implements Unbinder {
  private RmShAvShortVideoDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener. The anonymous listener holds the activity,
   * so the view would keep it reachable until then.
   */
  private View ivClickBackView;

  /**
   * The window's decor view is the lookup root, so the content view must already be set.
   */
  public RmShAvShortVideoDetailsActivity_ViewBinding(RmShAvShortVideoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShAvShortVideoDetailsActivity_ViewBinding(final RmShAvShortVideoDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewTitleBar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'mViewTitleBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Throws IllegalStateException if iv_click_back is missing; castView throws if it is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_click_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_click_back, "field 'mIvBack'", ImageView.class);
    ivClickBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RmShAvShortVideoDetailsActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTitleBar = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mRvVideo = null;

    ivClickBackView.setOnClickListener(null);
    ivClickBackView = null;
  }
}
