/*
 * Connects RmShMineInvitationCodeActivity1's title, code-input and next-step views from a source
 * view by id, and sends clicks on the next-step view to onClickNextStep through a debouncing
 * listener. unbind clears those fields and the listener so the activity is no longer referenced,
 * then hands off to the base binding for its own views.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.Inputbox.VerificationCodeView;
import com.telvalix.shrmt.R;

public class RmShMineInvitationCodeActivity1_ViewBinding extends RmShBaseMineActivity_ViewBinding
{
    private RmShMineInvitationCodeActivity1 target;

    private View view7f0902a1;

    public RmShMineInvitationCodeActivity1_ViewBinding(RmShMineInvitationCodeActivity1 target)
    {
        // Binding against the window's decor view requires the activity's content view to be set
        // already, or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineInvitationCodeActivity1_ViewBinding(final RmShMineInvitationCodeActivity1 target, View source)
    {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationCodeView, "field 'mVerificationCodeView'", VerificationCodeView.class);
        // One lookup serves both the field and the click handler, so the view is found once, cast
        // for the field and kept in view7f0902a1 for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_click_next_step, "field 'mTvClickNextStep' and method 'onClickNextStep'");
        target.mTvClickNextStep = Utils.castView(view, R.id.tv_click_next_step, "field 'mTvClickNextStep'", TextView.class);
        view7f0902a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickNextStep();
            }
        });
    }

    @Override
    public void unbind()
    {
        RmShMineInvitationCodeActivity1 target = this.target;
        // A second unbind throws rather than passing silently; target is nulled before the fields
        // are cleared so this check holds on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mVerificationCodeView = null;
        target.mTvClickNextStep = null;

        // Removing the listener drops the anonymous listener's reference to target.
        view7f0902a1.setOnClickListener(null);
        view7f0902a1 = null;

        super.unbind();
    }
}
