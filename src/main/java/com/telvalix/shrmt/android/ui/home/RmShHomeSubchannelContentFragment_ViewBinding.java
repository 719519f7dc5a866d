/*
 * Binds the refresh layout and recycler view of a sub-channel content fragment from the root view
 * passed in, and sets them back to null in unbind. There is no window-based constructor, so the
 * caller must supply the fragment's inflated view.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the sub-channel content list and its refresh layout.
 */
public class RmShHomeSubchannelContentFragment_ViewBinding implements Unbinder {
    private RmShHomeSubchannelContentFragment target;

    public RmShHomeSubchannelContentFragment_ViewBinding(RmShHomeSubchannelContentFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RmShHomeSubchannelContentFragment target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
