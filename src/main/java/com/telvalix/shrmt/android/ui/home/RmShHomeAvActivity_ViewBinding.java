/*
 * Adds the refresh layout, list and title of this home screen to the base home binding. unbind
 * clears these three fields first and then calls the base unbind.
 */
package com.telvalix.shrmt.android.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeTvRecyclerView;

/**
 * The base binding is built first, so the back button is bound before the list views.
 */
public class RmShHomeAvActivity_ViewBinding extends RmShBaseHomeActivity_ViewBinding {
    /**
     * Typed as the subclass, so unbind can reach the subclass fields.
     */
    private RmShHomeAvActivity target;

    public RmShHomeAvActivity_ViewBinding(RmShHomeAvActivity target) {
        // With no source given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The base lookups run on the same source before these.
     */
    public RmShHomeAvActivity_ViewBinding(RmShHomeAvActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // Also throws IllegalStateException if recyclerView exists but is not a
        // RmShHomeTvRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RmShHomeTvRecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RmShHomeAvActivity target = this.target;
        // This check runs before super.unbind, so a repeated call fails before touching the base
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTvTitle = null;

        // Called last, after this class's own fields are cleared.
        super.unbind();
    }
}
