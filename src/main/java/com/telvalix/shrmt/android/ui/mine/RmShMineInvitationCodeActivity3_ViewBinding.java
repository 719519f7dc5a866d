/*
 * Connects the third invitation-code screen's title, code text, unit name and background frame to
 * the activity, and turns taps on the save view into onClickSave calls. Order matters in both
 * directions: the superclass binds first and unbinds last, and this class's own state is cleared
 * in between. The save view is held only so that unbind can remove its listener and drop the
 * reference.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds step three's card views and its save click handler; unbind undoes both.
 */
public class RmShMineInvitationCodeActivity3_ViewBinding extends RmShBaseMineActivity_ViewBinding
{
    private RmShMineInvitationCodeActivity3 target;

    /**
     * Set together with target in the constructor, so the target check in unbind also guarantees
     * this is non-null when it is used.
     */
    private View clickViewSave;

    public RmShMineInvitationCodeActivity3_ViewBinding(RmShMineInvitationCodeActivity3 target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineInvitationCodeActivity3_ViewBinding(final RmShMineInvitationCodeActivity3 target, View source)
    {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
        target.mTvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'mTvUnitName'", TextView.class);
        target.mFlBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
        clickViewSave = view;
        // The anonymous listener captures the final target parameter and lives as long as the view
        // holds it, which is why unbind sets the listener back to null.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind()
    {
        RmShMineInvitationCodeActivity3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvInvitationCode = null;
        target.mTvUnitName = null;
        target.mFlBg = null;

        clickViewSave.setOnClickListener(null);
        clickViewSave = null;

        super.unbind();
    }
}
