/*
 * Connects the views of BaseX5WebViewActivity2's layout to its fields and sends clicks on nine of
 * them to its handler methods, through Butter Knife's Unbinder contract. The constructor looks up
 * each id under a root view, assigns typed references onto the activity, and keeps each clickable
 * view in a private field so that unbind can detach its listener later. Each click listener
 * captures the activity, so unbind must be called once the views are done with, and only once: it
 * nulls the activity's fields, clears the listeners and rejects a second call.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.view.View;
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

public class BaseX5WebViewActivity2_ViewBinding implements Unbinder {

    /**
     * The activity that receives the bindings. It becomes null after unbind, and that null is how
     * a repeated unbind is detected.
     */
    private BaseX5WebViewActivity2 target;

    /**
     * Clickable views are kept here as well as in the activity, because unbind nulls the
     * activity's fields first and still needs these references to remove the listeners.
     */
    private View viewIvClickTitle;
    private View viewIvClickBack;
    private View viewIvClickRight;
    private View viewIvIconComment;
    private View viewIvClose;
    private View viewBtnClickSc;
    private View viewBtnClickShare;
    private View viewTvClickSubmit;
    private View viewEtClickInputComment;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set. Otherwise the first required lookup throws.
     */
    public BaseX5WebViewActivity2_ViewBinding(BaseX5WebViewActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseX5WebViewActivity2_ViewBinding(final BaseX5WebViewActivity2 target, View source) {
        this.target = target;

        // Each findRequired call throws IllegalStateException naming the quoted field when the id
        // is absent under source. Binding then stops at the first missing view, and the fields
        // assigned before it stay set.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The view is fetched untyped first so one reference can be cast for the field and also
        // stored for listener removal. castView throws if the view is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_click_title, "field 'mIvClickTitle' and method 'onClickTitle'");
        target.mIvClickTitle = Utils.castView(view, R.id.iv_click_title, "field 'mIvClickTitle'", ImageView.class);
        viewIvClickTitle = view;
        // DebouncingOnClickListener forwards to doClick only if no debounced click is pending
        // re-enable on the main thread, so a rapid double tap calls onClickTitle once.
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
        // The divider is bound as a plain View with no listener, so no cast or stored reference is
        // needed.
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
        // Unlike most handlers here, onClickComment receives the clicked view as an argument.
        view = Utils.findRequiredView(source, R.id.iv_icon_comment, "field 'mIvIconComment' and method 'onClickComment'");
        target.mIvIconComment = Utils.castView(view, R.id.iv_icon_comment, "field 'mIvIconComment'", ImageView.class);
        viewIvIconComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickComment(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });
        // The count label is display only: it is bound by type and gets no listener.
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
        // The comment input is cast only to TextView, so any TextView subclass with this id
        // passes. Taps hand the view to onClickCommentEt.
        view = Utils.findRequiredView(source, R.id.et_click_input_comment, "field 'mEtClickInputComment' and method 'onClickCommentEt'");
        target.mEtClickInputComment = Utils.castView(view, R.id.et_click_input_comment, "field 'mEtClickInputComment'", TextView.class);
        viewEtClickInputComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCommentEt(view);
            }
        });
        // These containers are bound without listeners, so nothing about them is stored for
        // unbind.
        target.mllytBottomMenu = Utils.findRequiredViewAsType(source, R.id.llyt_bottom_menu, "field 'mllytBottomMenu'", LinearLayout.class);
        target.mllytContent = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mllytContent'", LinearLayout.class);
        target.mflShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mflShare'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        BaseX5WebViewActivity2 target = this.target;
        // A second unbind fails fast here instead of calling setOnClickListener on the nulled view
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before any other work keeps the null check above meaningful. The
        // local copy stays usable for the clearing that follows.
        this.target = null;

        target.mTvTitle = null;
        target.mIvClickTitle = null;
        target.mIvBack = null;
        target.mViewLine = null;
        target.mIvClickRight = null;
        target.mIvIconComment = null;
        target.mIvClose = null;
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

        // Removing each listener releases the anonymous listener and, with it, its captured
        // reference to the activity. The stored views are non-null here whenever the constructor
        // finished.
        viewIvClickTitle.setOnClickListener(null);
        viewIvClickTitle = null;
        viewIvClickBack.setOnClickListener(null);
        viewIvClickBack = null;
        viewIvClickRight.setOnClickListener(null);
        viewIvClickRight = null;
        viewIvIconComment.setOnClickListener(null);
        viewIvIconComment = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBtnClickSc.setOnClickListener(null);
        viewBtnClickSc = null;
        viewBtnClickShare.setOnClickListener(null);
        viewBtnClickShare = null;
        viewTvClickSubmit.setOnClickListener(null);
        viewTvClickSubmit = null;
        viewEtClickInputComment.setOnClickListener(null);
        viewEtClickInputComment = null;
    }
}
