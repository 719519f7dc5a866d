/*
 * Finds this details screen's list, refresh layout, player, comment box, text fields and buttons
 * in one view tree and stores them on the activity. Five buttons route to its click methods:
 * collect and like are both stored and clickable, while back, share and publish are only
 * clickable. Each clickable view is also kept here, so unbind can remove its listener after
 * nulling the activity's fields.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvDetailsVideo;

/**
 * Binds the views of RmShAvVideoDetailsActivity and wires its click handlers; the share view is
 * looked up by the id its annotation names.
 */
public class RmShAvVideoDetailsActivity_ViewBinding implements Unbinder {
  private RmShAvVideoDetailsActivity target;

  /**
   * This field and the four view fields below are used only by unbind, to clear each view's
   * listener.
   */
  private View btnClickScView;

  private View btnClickLikeView;

  private View btnClickBackView;

  /**
   * Holds the av_details_share view.
   */
  private View view2131296339;

  private View tvClickPublishView;

  public RmShAvVideoDetailsActivity_ViewBinding(RmShAvVideoDetailsActivity target) {
    // Without an explicit source, views are searched in the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RmShAvVideoDetailsActivity_ViewBinding(final RmShAvVideoDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each of these lookups throws IllegalStateException if the id is missing or the view has
    // another type. The layout must therefore contain every id bound here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mAvDetailsVideo = Utils.findRequiredViewAsType(source, R.id.avDetailsVideo, "field 'mAvDetailsVideo'", AvDetailsVideo.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    // One view is both a field and a click target, and the description names both members, so an
    // error points at the right one.
    view = Utils.findRequiredView(source, R.id.btn_click_sc, "field 'mBtnClickSc' and method 'clickSc'");
    target.mBtnClickSc = Utils.castView(view, R.id.btn_click_sc, "field 'mBtnClickSc'", ImageView.class);
    btnClickScView = view;
    // The listener captures the final target parameter, not this.target. It keeps calling the
    // activity after unbind nulls the field; only clearing the listener in unbind stops that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSc();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_click_like, "field 'mBtnClickLike' and method 'clickLike'");
    target.mBtnClickLike = Utils.castView(view, R.id.btn_click_like, "field 'mBtnClickLike'", ImageView.class);
    btnClickLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLike();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'mTvDateTime'", TextView.class);
    target.mTvPlayCnt = Utils.findRequiredViewAsType(source, R.id.tv_play_cnt, "field 'mTvPlayCnt'", TextView.class);
    target.mTvCommentCnt = Utils.findRequiredViewAsType(source, R.id.tv_comment_cnt, "field 'mTvCommentCnt'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mllytComment = Utils.findRequiredViewAsType(source, R.id.llyt_comment, "field 'mllytComment'", LinearLayout.class);
    // Back, share and publish only need clicks, so the view is found but never stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_click_back, "method 'clickBack'");
    btnClickBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.av_details_share, "method 'clickShare'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_publish, "method 'clickComment'");
    tvClickPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComment();
      }
    });
  }

  @Override
  public void unbind() {
    RmShAvVideoDetailsActivity target = this.target;
    // Rejects a second call before reaching the listener fields below, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mAvDetailsVideo = null;
    target.mEtComment = null;
    target.mBtnClickSc = null;
    target.mBtnClickLike = null;
    target.mTvTitle = null;
    target.mTvDateTime = null;
    target.mTvPlayCnt = null;
    target.mTvCommentCnt = null;
    target.mTvContent = null;
    target.mllytComment = null;

    // Each view is non-null here, because the constructor either set it or threw.
    btnClickScView.setOnClickListener(null);
    btnClickScView = null;
    btnClickLikeView.setOnClickListener(null);
    btnClickLikeView = null;
    btnClickBackView.setOnClickListener(null);
    btnClickBackView = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    tvClickPublishView.setOnClickListener(null);
    tvClickPublishView = null;
  }
}
