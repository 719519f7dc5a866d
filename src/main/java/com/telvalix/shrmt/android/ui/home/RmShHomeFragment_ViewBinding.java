/*
 * Finds the home tab's app bar, tab strip, pager, refresh layout, banner stub, button list,
 * collapsing toolbar and spacer under the fragment's root and stores them on the fragment. Clicks
 * on the search icon go to onSearchClick, together with the clicked view. The search icon itself
 * is held only here, so unbind can clear its listener; the fragment has no field for it.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

/**
 * Binds the home tab's views and the search button; unbind must run when the fragment's view goes
 * away.
 */
public class RmShHomeFragment_ViewBinding implements Unbinder {
    private RmShHomeFragment target;

    /**
     * Used only by unbind. The anonymous listener captures the fragment, so this view keeps the
     * fragment reachable until the listener is removed.
     */
    private View ivSearchView;

    /**
     * Takes the root explicitly; there is no window-based constructor.
     */
    public RmShHomeFragment_ViewBinding(final RmShHomeFragment target, View source) {
        this.target = target;

        View view;
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
        // btn_list must be a RecyclerView, while space may be any View. A missing id throws
        // IllegalStateException.
        target.mBtnList = Utils.findRequiredViewAsType(source, R.id.btn_list, "field 'mBtnList'", RecyclerView.class);
        target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolBarLayout'", CollapsingToolbarLayout.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", View.class);
        // The description names only the method, because the icon is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is passed on to the handler.
                target.onSearchClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RmShHomeFragment target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mSmartRefreshLayout = null;
        target.mViewStub = null;
        target.mBtnList = null;
        target.mToolBarLayout = null;
        target.mSpace = null;

        // ivSearchView is non-null here, because the constructor either set it or threw.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
