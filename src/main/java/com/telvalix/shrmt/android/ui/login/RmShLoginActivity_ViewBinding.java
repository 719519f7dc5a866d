/*
 * Binds the login screen's views to the activity's fields and sends clicks on eight views to the
 * activity's handler methods. The constructor finds each view by id under the source view, writes
 * the typed views into the activity's fields, attaches a debouncing click listener, and keeps each
 * clicked view in a field of its own. unbind reverses this by nulling the activity's fields and
 * detaching every listener. It can run only once per binding, because a second call throws.
 */
package com.telvalix.shrmt.android.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value means the bindings have already
     * been cleared.
     */
    private RmShLoginActivity target;

    /**
     * Each clicked view is kept only so unbind can remove its listener; the eight fields match the
     * eight setOnClickListener calls below.
     */
    private View viewVerificationCode;
    private View viewPrivacyAgreement;
    private View viewBack;
    private View viewSwitchMode;
    private View viewAgreement;
    private View viewLogin;
    private View viewQq;
    private View viewWx;

    /**
     * Uses the window's decor view as the lookup root, so ids are searched across the whole window
     * content.
     */
    public RmShLoginActivity_ViewBinding(RmShLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each ButterKnife findRequired call throws if the id is missing or has the wrong type. The
     * description string, such as "field 'mEtPhone'", names the failed binding in that error.
     */
    public RmShLoginActivity_ViewBinding(final RmShLoginActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
        target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        // This view is both a field and a click target, so it is found once and then cast, with
        // castView checking that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_click_verification_code, "field 'mTvClickVerificationCode' and method 'onVerificationCodeClick'");
        target.mTvClickVerificationCode = Utils.castView(view, R.id.tv_click_verification_code, "field 'mTvClickVerificationCode'", TextView.class);
        viewVerificationCode = view;
        // The anonymous listener captures target, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerificationCodeClick(p0);
            }
        });
        target.mEtInputValue = Utils.findRequiredViewAsType(source, R.id.et_input_value, "field 'mEtInputValue'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_click_switch_mode, "field 'mTvSwitchMode' and method 'onSwitchModeClick'");
        target.mTvSwitchMode = Utils.castView(view, R.id.tv_click_switch_mode, "field 'mTvSwitchMode'", TextView.class);
        viewSwitchMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchModeClick(p0);
            }
        });
        // The back, agreement, privacy, login, QQ and WeChat views have click bindings only, so no
        // activity field is assigned for them.
        view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_click_agreement, "method 'onAgreementClick'");
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreementClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_click_privacy_agreement, "method 'onClickPrivacyAgreement'");
        viewPrivacyAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other handlers, this one is called without the clicked view.
                target.onClickPrivacyAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_click_login, "method 'onLoginClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_click_qq, "method 'onQQLoginClick'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQQLoginClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_click_wx, "method 'onWxLoginClick'");
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWxLoginClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RmShLoginActivity target = this.target;
        // Stops a second unbind from running on already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the six fields assigned in the constructor are cleared here.
        target.mTvTips1 = null;
        target.mTvTips2 = null;
        target.mEtPhone = null;
        target.mTvClickVerificationCode = null;
        target.mEtInputValue = null;
        target.mTvSwitchMode = null;

        // Detaching each listener breaks the reference from the view back to the activity through
        // the captured target.
        viewVerificationCode.setOnClickListener(null);
        viewVerificationCode = null;
        viewSwitchMode.setOnClickListener(null);
        viewSwitchMode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewPrivacyAgreement.setOnClickListener(null);
        viewPrivacyAgreement = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewWx.setOnClickListener(null);
        viewWx = null;
    }
}
