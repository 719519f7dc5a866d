/*
 * Binds the history activity's title, clear action, empty-tips view, list and refresh layout, on
 * top of the bindings made by the base mine activity's binding class. The constructor calls the
 * parent first and unbind() calls it last, so base-class fields are bound before this class's own
 * fields and cleared after them.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

public class RmShMineHistoryActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    private RmShMineHistoryActivity target;

    private View clickViewClear;

    public RmShMineHistoryActivity_ViewBinding(RmShMineHistoryActivity target) {
        // With only the activity given, its window's decor view is the root, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineHistoryActivity_ViewBinding(RmShMineHistoryActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // tv_click_right is looked up once because it is both the tvClickRight field and the
        // trigger for onClearClick.
        View view = Utils.findRequiredView(source, R.id.tv_click_right, "field 'tvClickRight' and method 'onClearClick'");
        target.tvClickRight = Utils.castView(view, R.id.tv_click_right, "field 'tvClickRight'", TextView.class);
        clickViewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClick(v);
            }
        });
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RmShMineHistoryActivity target = this.target;
        // A second unbind() throws here, before super.unbind() is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvClickRight = null;
        target.mRlTips = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;

        clickViewClear.setOnClickListener(null);
        clickViewClear = null;

        // Runs after this class's own fields are cleared, so the base binding cleans up what it
        // bound.
        super.unbind();
    }
}
