/*
 * Attaches a message-list activity's title, RecyclerView and refresh layout to its fields, after
 * the superclass has bound its part of the same view tree. Every lookup is required and
 * type-checked, so a layout without one of these ids fails as soon as the binding is created.
 * unbind nulls the fields so the activity stops holding the views, then calls the superclass.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the message list's views after the base class has bound the back button.
 */
public class RmShMineMessageActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    private RmShMineMessageActivity target;

    public RmShMineMessageActivity_ViewBinding(RmShMineMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineMessageActivity_ViewBinding(RmShMineMessageActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Bound as a plain RecyclerView rather than EmptyRecyclerView, and no tips panel is bound
        // for an empty list.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RmShMineMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;

        super.unbind();
    }
}
