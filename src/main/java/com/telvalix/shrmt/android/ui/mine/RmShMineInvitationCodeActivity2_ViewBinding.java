/*
 * Connects RmShMineInvitationCodeActivity2's title, invitation-code and unit-name views from a
 * source view, and attaches a debouncing click listener to the submit view that calls
 * onClickStartActivity. The submit view is held only in view7f0902ac, not in an activity field, so
 * unbind can detach its listener before the base binding is released.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineInvitationCodeActivity2_ViewBinding extends RmShBaseMineActivity_ViewBinding
{
    private RmShMineInvitationCodeActivity2 target;

    private View view7f0902ac;

    public RmShMineInvitationCodeActivity2_ViewBinding(RmShMineInvitationCodeActivity2 target)
    {
        // Uses the activity's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineInvitationCodeActivity2_ViewBinding(final RmShMineInvitationCodeActivity2 target, View source)
    {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
        target.mTvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'mTvUnitName'", TextView.class);
        // The message names only the method because no activity field receives this view.
        View view = Utils.findRequiredView(source, R.id.tv_click_submission, "method 'onClickStartActivity'");
        view7f0902ac = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickStartActivity();
            }
        });
    }

    @Override
    public void unbind()
    {
        RmShMineInvitationCodeActivity2 target = this.target;
        // Unbinding twice throws; target is cleared first so this guard works on any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvInvitationCode = null;
        target.mTvUnitName = null;

        // Detaching the listener drops its captured reference to the activity.
        view7f0902ac.setOnClickListener(null);
        view7f0902ac = null;

        super.unbind();
    }
}
