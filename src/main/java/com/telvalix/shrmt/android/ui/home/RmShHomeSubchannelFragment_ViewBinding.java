/*
 * Assigns the fragment's recycler view from the supplied root view when constructed, and sets it
 * back to null in unbind, which may run only once.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds the sub-channel grid.
 */
public class RmShHomeSubchannelFragment_ViewBinding implements Unbinder {
    private RmShHomeSubchannelFragment target;

    public RmShHomeSubchannelFragment_ViewBinding(RmShHomeSubchannelFragment target, View source) {
        this.target = target;

        // Binding fails at once if the layout has no RecyclerView under this id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RmShHomeSubchannelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
