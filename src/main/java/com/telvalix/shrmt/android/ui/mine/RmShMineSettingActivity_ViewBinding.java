/*
 * Connects the settings activity's annotated fields and click handlers to views in its layout. The
 * base binding runs first, so the parent activity's views are bound before these. Each view is
 * looked up with Utils.findRequired*, which throws if the id is missing or has the wrong type. A
 * clickable view is kept in a field so that unbind can detach its listener. Each listener is a
 * DebouncingOnClickListener, which drops a rapid repeat click so a handler does not run twice from
 * one double tap.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.switchbutton.SwitchButton;
import com.telvalix.shrmt.R;

public class RmShMineSettingActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    /**
     * This field is cleared in unbind, and a null value marks the bindings as already released.
     */
    private RmShMineSettingActivity target;

    /**
     * These references are kept only so unbind can remove their click listeners.
     */
    private View clearCacheView;
    private View backView;
    private View versionView;
    private View userAgreementView;
    private View privacyAgreementView;
    private View signOutView;

    /**
     * This constructor binds against the window's decor view, so every view in the activity can be
     * found.
     */
    public RmShMineSettingActivity_ViewBinding(RmShMineSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineSettingActivity_ViewBinding(RmShMineSettingActivity target, View source) {
        // The parent binding runs before this class assigns its own fields.
        super(target, source);
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mSbPush = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'mSbPush'", SwitchButton.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);

        // tv_clear_cache is both a bound field and a click target, so it is looked up once, cast
        // for the field, and given a listener. The description names both uses in any error
        // message.
        View view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'mTvClearCache' and method 'onClearCacheClick'");
        target.mTvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
        clearCacheView = view;
        // The anonymous listener holds the target activity, and it keeps that reference until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearCacheClick(p0);
            }
        });

        target.mFlSignOut = Utils.findRequiredViewAsType(source, R.id.fl_sign_out, "field 'mFlSignOut'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_click_version, "method 'onVersionClick'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVersionClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.llty_click_user_agreement, "method 'onUserAgreementClick'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserAgreementClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.llty_click_Privacy_agreement, "method 'onClickPrivacyAgreementClick'");
        privacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrivacyAgreementClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_click_sign_out, "method 'onSignOutClick'");
        signOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignOutClick(p0);
            }
        });
    }

    /**
     * Releases the bindings; a second call throws instead of failing later on null fields.
     */
    @Override
    public void unbind() {
        RmShMineSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a repeated unbind call is caught by the
        // check above.
        this.target = null;

        // Nulling the view fields drops the activity's references into its view tree.
        target.tvTitle = null;
        target.mSbPush = null;
        target.mTvVersion = null;
        target.mTvClearCache = null;
        target.mFlSignOut = null;

        // Removing each listener also drops the captured target, so the views no longer hold the
        // activity.
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        backView.setOnClickListener(null);
        backView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyAgreementView.setOnClickListener(null);
        privacyAgreementView = null;
        signOutView.setOnClickListener(null);
        signOutView = null;

        // The parent binding is released last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
