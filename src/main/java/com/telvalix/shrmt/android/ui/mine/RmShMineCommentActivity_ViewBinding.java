/*
 * Connects a comment-list activity's fields to views in its layout, then releases them. The
 * one-argument constructor searches the window's decor view. The two-argument one lets the
 * superclass bind first, then looks each view up by id, so a missing or wrongly typed view throws
 * during construction. unbind works in reverse order: it clears this class's fields, then lets the
 * superclass clean up.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

/**
 * Binds the comment list's views after the base class has bound the back button.
 */
public class RmShMineCommentActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    /**
     * Non-null only between construction and the first unbind, so it also serves as the
     * already-unbound flag that makes a second unbind throw.
     */
    private RmShMineCommentActivity target;

    public RmShMineCommentActivity_ViewBinding(RmShMineCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineCommentActivity_ViewBinding(RmShMineCommentActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RmShMineCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mRlTips = null;

        super.unbind();
    }
}
