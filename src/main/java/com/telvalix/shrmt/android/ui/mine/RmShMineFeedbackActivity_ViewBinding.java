/*
 * Wires a feedback activity's title and input field to its fields, and routes taps on the submit
 * view to the activity's onSubmitClick. The submit view is kept in clickViewSubmit so that unbind
 * can detach the listener. Otherwise the anonymous listener, which captures the activity, would
 * stay reachable from the view. Lookups run after the superclass constructor, and cleanup ends
 * with the superclass's unbind.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds the feedback form and its submit click handler after the base class has bound the back
 * button.
 */
public class RmShMineFeedbackActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    private RmShMineFeedbackActivity target;

    private View clickViewSubmit;

    public RmShMineFeedbackActivity_ViewBinding(RmShMineFeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineFeedbackActivity_ViewBinding(RmShMineFeedbackActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.tv_click_submit, "method 'onSubmitClick'");
        clickViewSubmit = view;
        // The debouncing listener drops further taps until its posted re-enable has run, so a
        // quick double tap calls onSubmitClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        RmShMineFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtContent = null;

        clickViewSubmit.setOnClickListener(null);
        clickViewSubmit = null;

        super.unbind();
    }
}
