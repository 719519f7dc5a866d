/*
 * Stores the channel list, refresh layout and banner view stub, found under the given root, on the
 * fragment. unbind nulls all three after checking that it has not already run.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the channel list, its refresh layout and the banner stub; all three views are required.
 */
public class RmShHomeContentFragment_ViewBinding implements Unbinder {
    private RmShHomeContentFragment target;

    public RmShHomeContentFragment_ViewBinding(RmShHomeContentFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // A missing id, or a view of another type, throws IllegalStateException naming the field.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // The stub object stays referenced by the fragment until unbind, whether or not it has
        // been inflated.
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        RmShHomeContentFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mViewStub = null;
    }
}
