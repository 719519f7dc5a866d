/*
 * Binds the image viewer's pager and sets click listeners on the download and back buttons, which
 * call the activity's onClickWeb and onClickBack. There is no base binding, so unbind only clears
 * the pager field and detaches the two listeners.
 */
package com.telvalix.shrmt.android.ui.live;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds the image pager, the download button and the back button of the image viewer.
 */
public class RmShImageDetailsActivity_ViewBinding implements Unbinder {
    private RmShImageDetailsActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View llClickDownloadView;
    private View ibtnNavigationBackView;

    public RmShImageDetailsActivity_ViewBinding(RmShImageDetailsActivity target) {
        // With no source given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RmShImageDetailsActivity_ViewBinding(final RmShImageDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_click_download, "method 'onClickWeb'");
        llClickDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on to onClickWeb, while onClickBack takes no
                // argument.
                target.onClickWeb(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_navigation_back, "method 'onClickBack'");
        ibtnNavigationBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        RmShImageDetailsActivity target = this.target;
        // The guard also stops a second call from reaching the button fields, which the first call
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;

        llClickDownloadView.setOnClickListener(null);
        llClickDownloadView = null;

        ibtnNavigationBackView.setOnClickListener(null);
        ibtnNavigationBackView = null;
    }
}
