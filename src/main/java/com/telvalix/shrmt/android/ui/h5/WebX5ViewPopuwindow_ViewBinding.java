/*
 * Connects a WebX5ViewPopuwindow to its layout: the constructor looks up each required view by id,
 * stores it in the popup's fields, and attaches click listeners that call the popup's handlers,
 * and unbind reverses this. The three view fields keep the clickable views so unbind can remove
 * their listeners.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;

public class WebX5ViewPopuwindow_ViewBinding implements Unbinder {
    private WebX5ViewPopuwindow target;

    /**
     * Views that carry click listeners, kept only so unbind can detach them.
     */
    private View view2131297023;

    private View view2131296583;

    private View view2131296926;

    public WebX5ViewPopuwindow_ViewBinding(final WebX5ViewPopuwindow target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xSmartRefreshLayout, "field 'mSmartRefreshLayout'", XSmartRefreshLayout.class);
        target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
        target.mllytVisibilityComment = Utils.findRequiredView(source, R.id.llyt_visibility_comment, "field 'mllytVisibilityComment'");
        view = Utils.findRequiredView(source, R.id.tv_click_fa_bu, "field 'mTvClickFaBu' and method 'onClickReleaseComments'");
        target.mTvClickFaBu = view;
        view2131296926 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a double tap posts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReleaseComments(p0);
            }
        });
        // The close icon and the v_dismiss view share onClickCloseComment.
        view = Utils.findRequiredView(source, R.id.iv_click_close_comment, "method 'onClickCloseComment'");
        view2131296583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseComment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_dismiss, "method 'onClickCloseComment'");
        view2131297023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseComment(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WebX5ViewPopuwindow target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mEtComment = null;
        target.mllytVisibilityComment = null;
        target.mTvClickFaBu = null;

        // Removing the listeners stops these views from keeping a reference to the popup.
        view2131296926.setOnClickListener(null);
        view2131296926 = null;
        view2131296583.setOnClickListener(null);
        view2131296583 = null;
        view2131297023.setOnClickListener(null);
        view2131297023 = null;
    }
}
