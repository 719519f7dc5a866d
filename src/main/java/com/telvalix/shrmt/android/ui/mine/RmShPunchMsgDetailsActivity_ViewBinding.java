/*
 * Binds a message-details activity's title, refresh layout and RecyclerView by id; the superclass
 * binds its own views first from the same source. A missing id, or a view of another type, throws
 * during construction rather than later when the field is used. unbind throws
 * IllegalStateException on a second call; otherwise it nulls these three fields before handing
 * over to the superclass.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the message details views (the message list's layout) after the base class has bound the
 * back button.
 */
public class RmShPunchMsgDetailsActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    /**
     * Cleared at the very start of unbind, so a repeated unbind is caught before any field is
     * touched.
     */
    private RmShPunchMsgDetailsActivity target;

    public RmShPunchMsgDetailsActivity_ViewBinding(RmShPunchMsgDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShPunchMsgDetailsActivity_ViewBinding(RmShPunchMsgDetailsActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RmShPunchMsgDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
