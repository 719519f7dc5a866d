/*
 * Wires the picture details screen. The pager, counter, title and content texts are bound to
 * fields, and the close and share buttons get click listeners that call the activity's onClickBack
 * and onClickShare. The two clicked views are kept in fields so that unbind can detach those
 * listeners before the base binding is cleared.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

/**
 * The base binding is built first, so the back button is bound before the gallery views.
 */
public class RmShPictureDetailsActivity_ViewBinding extends RmShBaseHomeActivity_ViewBinding {
    private RmShPictureDetailsActivity target;

    /**
     * Held so unbind can remove the listener, which references the activity.
     */
    private View ivCloseView;
    private View btShareView;

    public RmShPictureDetailsActivity_ViewBinding(RmShPictureDetailsActivity target) {
        // With no source given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RmShPictureDetailsActivity_ViewBinding(final RmShPictureDetailsActivity target, View source) {
        super(target, source);
        this.target = target;

        // One local variable serves both clickable views; each is stored in its field before the
        // next lookup overwrites it.
        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickBack'");
        ivCloseView = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, so a
        // quick double tap runs onClickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_share, "method 'onClickShare'");
        btShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
    }

    @Override
    public void unbind() {
        RmShPictureDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTvNum = null;
        target.mTvTitle = null;
        target.mTvContent = null;

        // Removing the listeners drops the anonymous classes, which captured target, and with them
        // their hold on the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        btShareView.setOnClickListener(null);
        btShareView = null;

        super.unbind();
    }
}
