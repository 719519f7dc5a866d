/*
 * Binds the picture details dialog's pager, title, content and counter views from the root view
 * the dialog hands in, and nulls them on unbind. It sets no click listeners, so unbind has nothing
 * to detach besides the fields.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * Binds the dialog's pager and texts; the dialog binds against its inflated content view.
 */
public class RmShPictureDetailsDialog_ViewBinding implements Unbinder {
    private RmShPictureDetailsDialog target;

    public RmShPictureDetailsDialog_ViewBinding(RmShPictureDetailsDialog target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    }

    @Override
    public void unbind() {
        RmShPictureDetailsDialog target = this.target;
        // Throws on a repeated unbind, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvNum = null;
    }
}
