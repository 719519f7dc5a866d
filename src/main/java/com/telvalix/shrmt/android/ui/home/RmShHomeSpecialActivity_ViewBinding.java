/*
 * Binds the special-topic screen's two refresh layouts, title image and expandable text onto the
 * activity's fields, in addition to the views the base home binding binds, and clears them again
 * in unbind. Each lookup is required. A layout that lacks one of these ids, or holds a view of
 * another class under it, fails during binding with an exception naming the field, rather than
 * leaving a null field to fail later.
 */
package com.telvalix.shrmt.android.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.ExpandableTextView;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * The base binding is built first, so the back button is bound before the topic views.
 */
public class RmShHomeSpecialActivity_ViewBinding extends RmShBaseHomeActivity_ViewBinding {
    private RmShHomeSpecialActivity target;

    public RmShHomeSpecialActivity_ViewBinding(RmShHomeSpecialActivity target) {
        // With no source given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RmShHomeSpecialActivity_ViewBinding(RmShHomeSpecialActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mXSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xSmartRefreshLayout, "field 'mXSmartRefreshLayout'", XSmartRefreshLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", ExpandableTextView.class);
    }

    @Override
    public void unbind() {
        RmShHomeSpecialActivity target = this.target;
        // A second unbind call fails here because the first one cleared target. This also keeps
        // the base unbind from running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXSmartRefreshLayout = null;
        target.mSmartRefreshLayout = null;
        target.mIvTitle = null;
        target.mTvContent = null;

        // The base binding is cleared last, after this class has released its own fields.
        super.unbind();
    }
}
