/*
 * Connects SearchActivity to its layout: looks up each annotated view by id, casts it and assigns
 * it to the activity's field, and wires the back and search clicks plus the input's after-text
 * callback to the activity's handler methods. The listened views and the text watcher are kept in
 * fields so unbind can detach exactly those listeners. unbind nulls every view field and the
 * stored target, so it may run only once per binding.
 */
package com.telvalix.shrmt.android.ui.search;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds null and throws.
   */
  private SearchActivity target;

  private View backClickView;
  private TextWatcher etInputTextWatcher;
  private View etInputView;
  private View searchClickView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches for the views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_click_back, "field 'mIvClickBack' and method 'onBackClick'");
    target.mIvClickBack = Utils.castView(view, R.id.iv_click_back, "field 'mIvClickBack'", ImageView.class);
    backClickView = view;
    // Debounced click that forwards to onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input, "field 'mEtKeyword' and method 'onTextChanged'");
    target.mEtKeyword = Utils.castView(view, R.id.et_input, "field 'mEtKeyword'", EditText.class);
    etInputView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // SearchActivity.onTextChanged.
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_click_search, "field 'mTvClickSearch' and method 'onSearchClick'");
    target.mTvClickSearch = Utils.castView(view, R.id.tv_click_search, "field 'mTvClickSearch'", TextView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    // Views with no handlers are only looked up and cast to their declared types.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_search, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mContentContainer'", LinearLayout.class);
    target.mHistoryContainer = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'mHistoryContainer'", FrameLayout.class);
    target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'mHistoryView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClickBack = null;
    target.mEtKeyword = null;
    target.mTvClickSearch = null;
    target.mNestedScrollView = null;
    target.mContentContainer = null;
    target.mHistoryContainer = null;
    target.mHistoryView = null;
    target.mViewPager = null;

    // Listeners are detached through the stored views because the target's fields were already
    // nulled above.
    backClickView.setOnClickListener(null);
    backClickView = null;
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
