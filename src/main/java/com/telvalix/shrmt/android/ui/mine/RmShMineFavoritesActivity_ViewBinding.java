/*
 * Attaches a favourites activity's title, right-hand action text, list, refresh layout and tips
 * panel to its fields. This happens after the superclass has bound its own views from the same
 * source view. Each lookup is required: a view absent from the layout, or of another type, throws
 * as soon as the binding is built. unbind clears these fields and then defers to the superclass; a
 * second call throws instead.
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
 * Binds the favourites list's views after the base class has bound the back button.
 */
public class RmShMineFavoritesActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    private RmShMineFavoritesActivity target;

    public RmShMineFavoritesActivity_ViewBinding(RmShMineFavoritesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineFavoritesActivity_ViewBinding(RmShMineFavoritesActivity target, View source) {
        super(target, source);
        this.target = target;
        // tv_click_right is only bound as a field; no click listener is attached to it here,
        // unlike the submit and save views in the other bindings.
        target.tvClickRight = Utils.findRequiredViewAsType(source, R.id.tv_click_right, "field 'tvClickRight'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RmShMineFavoritesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClickRight = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mRlTips = null;

        super.unbind();
    }
}
