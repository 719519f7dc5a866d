/*
 * Adds this screen's refresh layout, list, title, intro text and media player to the base home
 * binding and stores them on the activity. unbind clears these five fields first and then calls
 * the base unbind.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeMediaPlayer;

/**
 * The base binding is built first, so the back button is bound before the list and player.
 */
public class RmShHomeRadioActivity_ViewBinding extends RmShBaseHomeActivity_ViewBinding {
    /**
     * Typed as the subclass, so unbind can reach the subclass fields.
     */
    private RmShHomeRadioActivity target;

    public RmShHomeRadioActivity_ViewBinding(RmShHomeRadioActivity target) {
        // With no source given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RmShHomeRadioActivity_ViewBinding(RmShHomeRadioActivity target, View source) {
        // The base lookups run on the same source before these.
        super(target, source);
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // homeMediaPlayer must be a RmShHomeMediaPlayer; otherwise the lookup throws
        // IllegalStateException.
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.homeMediaPlayer, "field 'mPlayer'", RmShHomeMediaPlayer.class);
    }

    @Override
    public void unbind() {
        RmShHomeRadioActivity target = this.target;
        // This check runs before super.unbind, so a repeated call fails before touching the base
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mPlayer = null;

        // The base binding is released after this class's fields, the reverse of the binding
        // order.
        super.unbind();
    }
}
