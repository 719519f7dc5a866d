/*
 * Looks up the channel list and its refresh layout in the given view root and stores them on the
 * fragment. unbind nulls both fields and may be called only once.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the channel list and its refresh layout; both views are required.
 */
public class RmShHomeContentFrag_ViewBinding implements Unbinder {
    private RmShHomeContentFrag target;

    /**
     * There is no window-based constructor, so the caller must pass a root that holds both ids.
     * Either lookup throws IllegalStateException if its id is missing or has another type.
     */
    public RmShHomeContentFrag_ViewBinding(RmShHomeContentFrag target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RmShHomeContentFrag target = this.target;
        // target is nulled before the fields, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
