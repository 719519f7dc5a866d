/*
 * Binds the layout of BaseX5WebViewActivity to its fields and wires click handlers for six of the
 * views through Butter Knife's Unbinder contract. The constructor resolves each required id under
 * a root view and casts it to the field's type. For clickable views it also records the view
 * privately so unbind can remove the listener. Here the comment icon and the comment input get no
 * click handling, and the input must be an EditText. unbind reverses this once: it clears the
 * activity's fields, then the listeners, and throws if called again.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.telvalix.common.R;

public class BaseX5WebViewActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind.
     */
    private BaseX5WebViewActivity target;

    /**
     * Only the six views that receive listeners are stored. Views bound purely as fields need no
     * cleanup beyond nulling the activity's reference.
     */
    private View viewIvClickTitle;
    private View viewIvClickBack;
    private View viewIvClickRight;
    private View viewBtnClickSc;
    private View viewBtnClickShare;
    private View viewTvClickSubmit;

    /**
     * The decor view root means lookups search the whole window, so setContentView must have run
     * before this constructor.
     */
    public BaseX5WebViewActivity_ViewBinding(BaseX5WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseX5WebViewActivity_ViewBinding(final BaseX5WebViewActivity target, View source) {
        this.target = target;

        // A missing id makes findRequiredViewAsType throw with the quoted field name. A view of
        // the wrong type fails the cast the same way.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_click_title, "field 'mIvClickTitle' and method 'onClickTitle'");
        target.mIvClickTitle = Utils.castView(view, R.id.iv_click_title, "field 'mIvClickTitle'", ImageView.class);
        viewIvClickTitle = view;
        // The debouncing listener ignores a tap that arrives before its main-thread re-enable has
        // run, which stops a double tap from calling onClickTitle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_click_back, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_click_back, "field 'mIvBack'", QMUIAlphaImageButton.class);
        viewIvClickBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        view = Utils.findRequiredView(source, R.id.iv_click_right, "field 'mIvClickRight' and method 'onClickRight'");
        target.mIvClickRight = Utils.castView(view, R.id.iv_click_right, "field 'mIvClickRight'", ImageView.class);
        viewIvClickRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        // In this activity the comment icon and its count are plain fields, with no comment click
        // handler wired.
        target.mIvIconComment = Utils.findRequiredViewAsType(source, R.id.iv_icon_comment, "field 'mIvIconComment'", ImageView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_click_sc, "field 'mBtnClickSc' and method 'onClickCollection'");
        target.mBtnClickSc = Utils.castView(view, R.id.btn_click_sc, "field 'mBtnClickSc'", ImageButton.class);
        viewBtnClickSc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCollection();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_click_share, "field 'mIvShare' and method 'onClickShare'");
        target.mIvShare = Utils.castView(view, R.id.btn_click_share, "field 'mIvShare'", QMUIAlphaImageButton.class);
        viewBtnClickShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        target.mFlAddWebView = Utils.findRequiredViewAsType(source, R.id.fl_add_web_view, "field 'mFlAddWebView'", FrameLayout.class);
        target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_click_submit, "field 'mTvClickSubmit' and method 'onClickSubmit'");
        target.mTvClickSubmit = Utils.castView(view, R.id.tv_click_submit, "field 'mTvClickSubmit'", TextView.class);
        viewTvClickSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        // Bound as EditText, so a layout that puts a non-EditText view under this id makes binding
        // throw here.
        target.mEtClickInputComment = Utils.findRequiredViewAsType(source, R.id.et_click_input_comment, "field 'mEtClickInputComment'", EditText.class);
        target.mllytBottomMenu = Utils.findRequiredViewAsType(source, R.id.llyt_bottom_menu, "field 'mllytBottomMenu'", LinearLayout.class);
        target.mllytContent = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mllytContent'", LinearLayout.class);
        target.mflShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mflShare'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseX5WebViewActivity target = this.target;
        // Calling unbind twice throws rather than dereferencing the already-nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity holds no view references
        // after unbind.
        target.mTvTitle = null;
        target.mIvClickTitle = null;
        target.mIvBack = null;
        target.mViewLine = null;
        target.mIvClickRight = null;
        target.mIvIconComment = null;
        target.mTvCommentCount = null;
        target.mBtnClickSc = null;
        target.mIvShare = null;
        target.mFlAddWebView = null;
        target.mFlRight = null;
        target.mTvClickSubmit = null;
        target.mEtClickInputComment = null;
        target.mllytBottomMenu = null;
        target.mllytContent = null;
        target.mflShare = null;

        // Clearing each listener drops the anonymous listeners that captured the activity. The
        // views themselves can then outlive it without keeping it reachable.
        viewIvClickTitle.setOnClickListener(null);
        viewIvClickTitle = null;
        viewIvClickBack.setOnClickListener(null);
        viewIvClickBack = null;
        viewIvClickRight.setOnClickListener(null);
        viewIvClickRight = null;
        viewBtnClickSc.setOnClickListener(null);
        viewBtnClickSc = null;
        viewBtnClickShare.setOnClickListener(null);
        viewBtnClickShare = null;
        viewTvClickSubmit.setOnClickListener(null);
        viewTvClickSubmit = null;
    }
}
