/*
 * Binds the title, the three password fields and the change button of the password screen,
 * building on the base binding that handles the back arrow. Construction runs the base binding
 * first and then looks up each view here. Unbinding clears this class's references before handing
 * over to the base unbind.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShChangePasswordActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {

    /**
     * Kept separately from the base class's target field, which is private there, so this class
     * can clear the fields it set.
     */
    private RmShChangePasswordActivity target;

    private View clickChangeView;

    public RmShChangePasswordActivity_ViewBinding(RmShChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShChangePasswordActivity_ViewBinding(final RmShChangePasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or is not a TextView, so the layout must contain every one
        // of these ids.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);

        target.mEtNewPassword1 = Utils.findRequiredViewAsType(source, R.id.et_new_password_1, "field 'mEtNewPassword1'", EditText.class);

        target.mEtNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password_2, "field 'mEtNewPassword2'", EditText.class);

        clickChangeView = Utils.findRequiredView(source, R.id.tv_click_change, "method 'clickChangePassword'");
        clickChangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangePassword();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target has already been nulled.
        RmShChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;

        target.mEtOldPassword = null;

        target.mEtNewPassword1 = null;

        target.mEtNewPassword2 = null;

        clickChangeView.setOnClickListener(null);
        clickChangeView = null;

        // Runs last. The check above already throws on a repeated call, so the base check is
        // reached only once per binding.
        super.unbind();
    }
}
