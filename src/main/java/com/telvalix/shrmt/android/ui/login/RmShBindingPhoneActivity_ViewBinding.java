/*
 * Connects RmShBindingPhoneActivity to its layout by view id. The constructor finds each required
 * view under the source view, stores the typed ones in the activity's fields, and attaches
 * debouncing click listeners that call getVerificationCode, onClickBack and bindingPhone. Clicked
 * views are kept in the view7f0902ee, view7f090144 and view7f0902b5 fields so that unbind can
 * detach their listeners. unbind clears all of this and may run only once.
 */
package com.telvalix.shrmt.android.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.XTextView;
import com.telvalix.shrmt.R;

public class RmShBindingPhoneActivity_ViewBinding implements Unbinder {
  private RmShBindingPhoneActivity target;

  private View view7f0902ee;

  private View view7f090144;

  private View view7f0902b5;

  public RmShBindingPhoneActivity_ViewBinding(RmShBindingPhoneActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RmShBindingPhoneActivity_ViewBinding(final RmShBindingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequired calls throw when the id is absent or the view has the wrong type, and the
    // quoted text names the field or method in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", XTextView.class);
    // This view is both a bound field and a click target, so it is looked up once, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'getVerificationCode'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    view7f0902ee = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from firing two
    // code or bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onClickBack'");
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'bindingPhone'");
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingPhone();
      }
    });
  }

  @Override
  public void unbind() {
    RmShBindingPhoneActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVerificationCode = null;
    target.mEtPhone = null;
    target.mEtVerificationCode = null;

    // Listeners are detached before the references are dropped, so the views can no longer call
    // into the finished activity.
    view7f0902ee.setOnClickListener(null);
    view7f0902ee = null;
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
  }
}
