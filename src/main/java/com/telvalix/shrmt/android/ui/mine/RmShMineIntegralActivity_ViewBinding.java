/*
 * Binds the points activity's two text views and list, and sends clicks on the points-mall button
 * to onClickJfsc(), on top of the base mine activity's bindings. The parent constructor runs first
 * and the parent's unbind() runs last.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineIntegralActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    private RmShMineIntegralActivity target;

    private View clickViewJfsc;

    public RmShMineIntegralActivity_ViewBinding(RmShMineIntegralActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineIntegralActivity_ViewBinding(RmShMineIntegralActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mTvTodayIntegral = Utils.findRequiredViewAsType(source, R.id.tv_today_integral, "field 'mTvTodayIntegral'", TextView.class);
        target.mTvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_total_integral, "field 'mTvTotalIntegral'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        // The button has no field of its own, so only clickViewJfsc keeps it, for unbind() to
        // detach its listener.
        View view = Utils.findRequiredView(source, R.id.btn_click_jfsc, "method 'onClickJfsc'");
        clickViewJfsc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no argument, so the clicked view v is not passed on.
                target.onClickJfsc();
            }
        });
    }

    @Override
    public void unbind() {
        RmShMineIntegralActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind() throw at the check above.
        this.target = null;

        target.mTvTodayIntegral = null;
        target.mTvTotalIntegral = null;
        target.mRecyclerView = null;

        clickViewJfsc.setOnClickListener(null);
        clickViewJfsc = null;

        super.unbind();
    }
}
