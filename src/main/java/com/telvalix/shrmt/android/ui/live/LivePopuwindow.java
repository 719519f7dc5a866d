/*
 * Shows a comment box at the bottom of a live room and posts its text to that room. The
 * constructor finds the input and buttons in the layout from onCreateContentView and routes the
 * send button to onClickReleaseComment. The listener field handles the server reply, clearing and
 * closing the box on success. show() opens the popup, which slides up and brings up the keyboard
 * for the input.
 */
package com.telvalix.shrmt.android.ui.live;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import okhttp3.Response;

import razerdp.basepopup.BasePopupWindow;

/**
 * 直播间底部的评论输入框: 发表到直播间, 由直播页面显示
 */
public class LivePopuwindow extends BasePopupWindow {

    private final Activity mActivity;
    private final String roomId;
    private final EditText mEtComment;

    public LivePopuwindow(Activity activity, String roomId) {
        super(activity);
        this.mActivity = activity;
        this.roomId = roomId;
        setPopupGravity(Gravity.BOTTOM);
        mEtComment = findViewById(R.id.et_comment);
        // Focuses the input and opens the soft keyboard each time the popup shows.
        setAutoShowInputMethod(mEtComment, true);
        findViewById(R.id.iv_click_close_comment).setOnClickListener(view -> {
            // The keyboard is hidden before dismissing, so it is not left open once the box is
            // gone.
            KeyboardUtils.hideSoftInput(view);
            dismiss();
        });
        findViewById(R.id.tv_click_fa_bu).setOnClickListener(this::onClickReleaseComment);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.rmsh_live_pop_comment);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one full popup height below its final position, over 350 ms.
        return getTranslateVerticalAnimation(1f, 0, 350);
    }

    public void show() {
        showPopupWindow();
    }

    /**
     * 发表评论
     */
    private void onClickReleaseComment(View view) {
        String content = mEtComment.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入你要说的内容!");
            return;
        }
        // Empty text is rejected before the login check. A user who is not logged in is sent to
        // the login screen, and the typed text stays in the box.
        if (CacheUtils.isNotLogin()) {
            ActivityUtils.startActivity(mActivity, RmShLoginActivity.class);
            return;
        }
        FocusApi.requestLiveComment(CacheUtils.getAccessToken(), roomId, content, requestLiveCommentListener);
    }

    private final RequestListener<EntityResponse> requestLiveCommentListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse result) {
            // A null result does nothing. A failed result shows the server message. In both cases
            // the box stays open with the text for another try.
            if (result != null && result.isSuccess()) {
                mEtComment.setText("");
                KeyboardUtils.hideSoftInput(mEtComment);
                ToastUtils.showShort("发布成功!");
                dismiss();
            } else if (result != null) {
                ToastUtils.showLong(result.getMsg());
            }
        }
    };
}
