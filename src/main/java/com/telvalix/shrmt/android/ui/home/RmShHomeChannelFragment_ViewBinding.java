/*
 * Looks up the fragment's channel grid, pager and tab layout by ID, stores them in its
 * package-private fields, and connects the close control to onCloseClick. unbind reverses each
 * step. The target reference doubles as a flag: once unbind clears it, a second unbind throws
 * instead of running again.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeChannelTabLayout2;

public class RmShHomeChannelFragment_ViewBinding implements Unbinder {
    private RmShHomeChannelFragment target;

    private View ivClickCloseView;

    public RmShHomeChannelFragment_ViewBinding(final RmShHomeChannelFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing or the view is not the stated class,
        // so a layout mismatch shows up at bind time.
        target.mRvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'mRvChannel'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mRmShHomeChannelTabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mRmShHomeChannelTabLayout2'", RmShHomeChannelTabLayout2.class);
        view = Utils.findRequiredView(source, R.id.iv_click_close, "method 'onCloseClick'");
        ivClickCloseView = view;
        // The debouncing listener filters rapid repeated taps, so onCloseClick normally runs once
        // for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets this.target be cleared first while the fragment's fields
        // are still nulled below.
        RmShHomeChannelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields stops the fragment from holding on to views after they are unbound,
        // and any later use of them throws NullPointerException.
        target.mRvChannel = null;
        target.mViewPager = null;
        target.mRmShHomeChannelTabLayout2 = null;

        // Removing the listener releases the anonymous class's reference to the fragment.
        ivClickCloseView.setOnClickListener(null);
        ivClickCloseView = null;
    }
}
