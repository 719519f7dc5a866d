/*
 * Connects the views of RmShAvVideoDetailActivity's layout to that activity's fields and click
 * methods. The constructor looks up each view by id under a root view and assigns it to the
 * activity. Views that take clicks are also kept in private fields here, with a debouncing
 * listener that forwards to an activity method. unbind() clears the activity's fields, detaches
 * every listener and drops those references; it may run only once per instance.
 */
package com.telvalix.shrmt.android.ui.av;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvDetailsVideo;

public class RmShAvVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind(), so a null here means the bindings are
   * already gone.
   */
  private RmShAvVideoDetailActivity target;

  /**
   * These eight fields hold only the views that got click listeners, so unbind() can reach them to
   * detach the listeners; views bound purely as fields are not kept here.
   */
  private View valueLikeView;

  private View btnClickCollectionView;

  private View tvClickPublishView;

  private View tvExtensibleView;

  private View btnClickBackView;

  private View rlClickShareView;

  private View btnClickShareView;

  private View rlClickCollectionView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public RmShAvVideoDetailActivity_ViewBinding(RmShAvVideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShAvVideoDetailActivity_ViewBinding(final RmShAvVideoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // description names the field in the error raised when the view is missing or of the wrong
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAvDetailsVideo = Utils.findRequiredViewAsType(source, R.id.avDetailsVideo, "field 'mAvDetailsVideo'", AvDetailsVideo.class);
    target.mValueAuthor = Utils.findRequiredViewAsType(source, R.id.tv_value_author, "field 'mValueAuthor'", TextView.class);
    target.mValueEdit = Utils.findRequiredViewAsType(source, R.id.tv_value_edit, "field 'mValueEdit'", TextView.class);
    target.mValueTime = Utils.findRequiredViewAsType(source, R.id.tv_value_time, "field 'mValueTime'", TextView.class);
    target.mValuePlayCount = Utils.findRequiredViewAsType(source, R.id.tv_value_play_count, "field 'mValuePlayCount'", TextView.class);
    target.mValueCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_value_comment_count, "field 'mValueCommentCount'", TextView.class);
    target.mValueContent = Utils.findRequiredViewAsType(source, R.id.tv_value_content, "field 'mValueContent'", TextView.class);
    target.mViewContent = Utils.findRequiredView(source, R.id.llyt_content, "field 'mViewContent'");
    // A view that is both a field and a click target is looked up once, cast for the field, kept
    // for unbind(), and then given its listener; the same four steps repeat for the collection,
    // publish and extensible views.
    view = Utils.findRequiredView(source, R.id.tv_value_like, "field 'mValueLike' and method 'onClickLike'");
    target.mValueLike = Utils.castView(view, R.id.tv_value_like, "field 'mValueLike'", TextView.class);
    valueLikeView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, and
    // doClick passes the clicked view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike(p0);
      }
    });
    target.mValueCollection = Utils.findRequiredViewAsType(source, R.id.tv_value_collection, "field 'mValueCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_click_collection, "field 'mBtnClickCollection' and method 'onClickCollection'");
    target.mBtnClickCollection = Utils.castView(view, R.id.btn_click_collection, "field 'mBtnClickCollection'", ImageButton.class);
    btnClickCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollection(p0);
      }
    });
    target.mClVisibility = Utils.findRequiredView(source, R.id.cl_visibility, "field 'mClVisibility'");
    target.mllytComment = Utils.findRequiredViewAsType(source, R.id.llyt_comment, "field 'mllytComment'", LinearLayout.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_click_input_comment, "field 'mEtComment'", EditText.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mXSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xSmartRefreshLayout, "field 'mXSmartRefreshLayout'", XSmartRefreshLayout.class);
    target.mFlVisibilityComment = Utils.findRequiredView(source, R.id.fl_visibility_comment, "field 'mFlVisibilityComment'");
    view = Utils.findRequiredView(source, R.id.tv_click_publish, "field 'mTvClickPublish' and method 'onClickComment'");
    target.mTvClickPublish = Utils.castView(view, R.id.tv_click_publish, "field 'mTvClickPublish'", TextView.class);
    tvClickPublishView = view;
    // onClickComment takes no argument, so the clicked view is not passed on; onClickExtensible
    // and onClickBack below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_extensible, "field 'mTvExtensible' and method 'onClickExtensible'");
    target.mTvExtensible = Utils.castView(view, R.id.tv_extensible, "field 'mTvExtensible'", TextView.class);
    tvExtensibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExtensible();
      }
    });
    target.mTitleInfo = Utils.findRequiredView(source, R.id.llyt_title_info, "field 'mTitleInfo'");
    // Click-only views get no activity field; this binder's own field is the only reference kept,
    // and unbind() needs it.
    view = Utils.findRequiredView(source, R.id.btn_click_back, "method 'onClickBack'");
    btnClickBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Both share views call the same onClickShare, each passing itself as the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_click_share, "method 'onClickShare'");
    rlClickShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_click_share, "method 'onClickShare'");
    btnClickShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    // Shares onClickCollection with btn_click_collection, so both views toggle the same state.
    view = Utils.findRequiredView(source, R.id.rl_click_collection, "method 'onClickCollection'");
    rlClickCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollection(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing anything, so a second call
    // hits the null check and throws instead of clearing twice.
    RmShAvVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so it no longer points at views from the layout.
    target.mTvTitle = null;
    target.mAvDetailsVideo = null;
    target.mValueAuthor = null;
    target.mValueEdit = null;
    target.mValueTime = null;
    target.mValuePlayCount = null;
    target.mValueCommentCount = null;
    target.mValueContent = null;
    target.mViewContent = null;
    target.mValueLike = null;
    target.mValueCollection = null;
    target.mBtnClickCollection = null;
    target.mClVisibility = null;
    target.mllytComment = null;
    target.mEtComment = null;
    target.mSmartRefreshLayout = null;
    target.mXSmartRefreshLayout = null;
    target.mFlVisibilityComment = null;
    target.mTvClickPublish = null;
    target.mTvExtensible = null;
    target.mTitleInfo = null;

    // Each listener is detached before its view reference is dropped; the order matters because
    // the reference is the only handle to reach the view.
    valueLikeView.setOnClickListener(null);
    valueLikeView = null;
    btnClickCollectionView.setOnClickListener(null);
    btnClickCollectionView = null;
    tvClickPublishView.setOnClickListener(null);
    tvClickPublishView = null;
    tvExtensibleView.setOnClickListener(null);
    tvExtensibleView = null;
    btnClickBackView.setOnClickListener(null);
    btnClickBackView = null;
    rlClickShareView.setOnClickListener(null);
    rlClickShareView = null;
    btnClickShareView.setOnClickListener(null);
    btnClickShareView = null;
    rlClickCollectionView.setOnClickListener(null);
    rlClickCollectionView = null;
  }
}
