/*
 * Connects the fragment's fields and click handlers to the layout. Each required view is found by
 * id and cast, then stored in the fragment's field, and each clickable view gets a debouncing
 * listener that calls the matching fragment method. The clickable views are also kept here so that
 * unbind can remove their listeners. unbind works once: it clears the fragment fields and
 * listeners, and a second call throws.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.R;

public class BaseX5WebViewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private BaseX5WebViewFragment target;

  /**
   * Kept only so unbind can remove the listeners; share and back have no fragment field, so these
   * are their only references.
   */
  private View btnClickScView;
  private View ivClickTitleView;
  private View tvClickSubmitView;
  private View etClickInputCommentView;
  private View btnClickShareView;
  private View ivClickBackView;

  public BaseX5WebViewFragment_ViewBinding(BaseX5WebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_click_sc, "field 'mBtnClickSc' and method 'onClickCollection'");
    target.mBtnClickSc = Utils.castView(view, R.id.btn_click_sc, "field 'mBtnClickSc'", ImageButton.class);
    btnClickScView = view;
    // DebouncingOnClickListener drops clicks that come too soon after another one, so a quick
    // double tap calls onClickCollection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollection();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlAddWebView = Utils.findRequiredViewAsType(source, R.id.fl_add_web_view, "field 'mFlAddWebView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_click_title, "field 'mIvClickTitle' and method 'onClickTitle'");
    target.mIvClickTitle = Utils.castView(view, R.id.iv_click_title, "field 'mIvClickTitle'", ImageView.class);
    ivClickTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_click_submit, "field 'mTvClickSubmit' and method 'onClickSubmit'");
    target.mTvClickSubmit = Utils.castView(view, R.id.tv_click_submit, "field 'mTvClickSubmit'", TextView.class);
    tvClickSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_click_input_comment, "field 'mEtClickInputComment' and method 'onClickInputComment'");
    target.mEtClickInputComment = Utils.castView(view, R.id.et_click_input_comment, "field 'mEtClickInputComment'", EditText.class);
    etClickInputCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInputComment();
      }
    });
    // Share and back are bound by method only: the view is found but not cast, and no field is
    // set.
    view = Utils.findRequiredView(source, R.id.btn_click_share, "method 'onClickShare'");
    btnClickShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onClickBack'");
    ivClickBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // fragment.
    BaseX5WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field; fragment code that touches these views after unbind will find null.
    target.mTvCommentCount = null;
    target.mBtnClickSc = null;
    target.mTvTitle = null;
    target.mFlAddWebView = null;
    target.mIvClickTitle = null;
    target.mFlRight = null;
    target.mTvClickSubmit = null;
    target.mEtClickInputComment = null;

    // Each listener is removed before its view reference is dropped, so these views no longer call
    // into the fragment.
    btnClickScView.setOnClickListener(null);
    btnClickScView = null;
    ivClickTitleView.setOnClickListener(null);
    ivClickTitleView = null;
    tvClickSubmitView.setOnClickListener(null);
    tvClickSubmitView = null;
    etClickInputCommentView.setOnClickListener(null);
    etClickInputCommentView = null;
    btnClickShareView.setOnClickListener(null);
    btnClickShareView = null;
    ivClickBackView.setOnClickListener(null);
    ivClickBackView = null;
  }
}
