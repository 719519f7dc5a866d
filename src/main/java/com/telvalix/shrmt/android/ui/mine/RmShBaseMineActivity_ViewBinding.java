/*
 * Connects the back arrow of a mine activity to its clickBack method and removes that link again
 * on unbind.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShBaseMineActivity_ViewBinding implements Unbinder {
    private RmShBaseMineActivity target;

    private View clickBackView;

    public RmShBaseMineActivity_ViewBinding(RmShBaseMineActivity target) {
        // Uses the window's decor view as the root, so the id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public RmShBaseMineActivity_ViewBinding(final RmShBaseMineActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'clickBack'");
        clickBackView = view;
        // The debouncing listener drops extra clicks that arrive before the first one has been
        // handled, so a double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind is an error. Clearing target first marks this binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        clickBackView.setOnClickListener(null);
        clickBackView = null;
    }
}
