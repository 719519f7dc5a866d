/*
 * Connects the "mine" fragment's fields to views under a given root view, and sends clicks on
 * eight views to the fragment's handler methods. The constructor does every lookup at once, so the
 * layout must contain each referenced id. unbind() nulls the fragment's view fields and detaches
 * the listeners, and it can succeed only once per binding.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value marks the bindings as already cleared.
     */
    private RmShMineFragment target;

    /**
     * Each click view gets its own field only so unbind() can reach it later and remove the
     * listener attached here.
     */
    private View clickViewUserIcon;
    private View clickViewSetup;
    private View clickViewMsg;
    private View clickViewComment;
    private View clickViewFavorites;
    private View clickViewJifen;
    private View clickViewHistory;
    private View clickViewFeedback;

    /**
     * A missing id or a view of the wrong type makes the Utils calls throw, with the quoted field
     * or method name in the message, so the constructor never returns a partly bound fragment.
     */
    public RmShMineFragment_ViewBinding(RmShMineFragment target, View source) {
        this.target = target;
        // The user icon is both a bound field and a click target. It is found once as a plain
        // View, then cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onUserIconClick'");
        target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
        clickViewUserIcon = view;
        // The debouncing listener drops a repeat click that comes in quick succession, so a double
        // tap reaches onUserIconClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserIconClick(v);
            }
        });
        // These views only fill fields; none of them gets a listener.
        target.mIvUserV = Utils.findRequiredViewAsType(source, R.id.iv_user_v, "field 'mIvUserV'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserUnit = Utils.findRequiredViewAsType(source, R.id.tv_user_unit, "field 'mTvUserUnit'", TextView.class);
        target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMessageCount'", TextView.class);
        target.mTvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'mTvCollectCount'", TextView.class);
        target.mTvHistoryCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvHistoryCount'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'mTvCommentCount'", TextView.class);
        target.mTvReportCount = Utils.findRequiredViewAsType(source, R.id.tv_jl, "field 'mTvReportCount'", TextView.class);

        // The remaining seven views only carry click handlers. The local view variable is reused
        // for each lookup, so each result is copied into its own field before the next lookup
        // overwrites it.
        view = Utils.findRequiredView(source, R.id.iv_click_setup, "method 'onSettingClick'");
        clickViewSetup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_msg, "method 'onMessageClick'");
        clickViewMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_pl, "method 'onCommentClick'");
        clickViewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_sc, "method 'onFavoritesClick'");
        clickViewFavorites = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavoritesClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_jf, "method 'onJifenClick'");
        clickViewJifen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJifenClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_jl, "method 'onHistoryClick'");
        clickViewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHistoryClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_click_fk, "method 'onFeedbackClick'");
        clickViewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedbackClick(v);
            }
        });
    }

    /**
     * Call this after the fragment's views are no longer needed. A second call throws because
     * target is already null.
     */
    @Override
    public void unbind() {
        RmShMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later call fails the null check above.
        this.target = null;

        target.mIvUserIcon = null;
        target.mIvUserV = null;
        target.mTvUserName = null;
        target.mTvUserUnit = null;
        target.mTvMessageCount = null;
        target.mTvCollectCount = null;
        target.mTvHistoryCount = null;
        target.mTvCommentCount = null;
        target.mTvReportCount = null;

        // Removing each listener drops the anonymous class's reference to the fragment, which the
        // view would otherwise keep.
        clickViewUserIcon.setOnClickListener(null);
        clickViewUserIcon = null;
        clickViewSetup.setOnClickListener(null);
        clickViewSetup = null;
        clickViewMsg.setOnClickListener(null);
        clickViewMsg = null;
        clickViewComment.setOnClickListener(null);
        clickViewComment = null;
        clickViewFavorites.setOnClickListener(null);
        clickViewFavorites = null;
        clickViewJifen.setOnClickListener(null);
        clickViewJifen = null;
        clickViewHistory.setOnClickListener(null);
        clickViewHistory = null;
        clickViewFeedback.setOnClickListener(null);
        clickViewFeedback = null;
    }
}
