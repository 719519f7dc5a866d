/*
 * Connects the activity's back control to its onBackClick method, and undoes that connection on
 * unbind. The target field doubles as a flag: once unbind clears it, a second unbind fails instead
 * of silently running again.
 */
package com.telvalix.shrmt.android.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShBaseHomeActivity_ViewBinding implements Unbinder {
    private RmShBaseHomeActivity target;
    private View ivClickBackView;

    public RmShBaseHomeActivity_ViewBinding(RmShBaseHomeActivity target) {
        // Searches from the window's decor view, so the back control must already be in the
        // activity's content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RmShBaseHomeActivity_ViewBinding(final RmShBaseHomeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onBackClick'");
        ivClickBackView = view;
        // ButterKnife's debouncing listener filters out rapid repeated clicks, so a double tap
        // normally triggers onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first means any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer holds it.
        ivClickBackView.setOnClickListener(null);
        ivClickBackView = null;
    }
}
