/*
 * Submission form with a single text box. The submit button sends the trimmed text through the
 * presenter, and the screen closes when onFeedbackFinish reports that the submission is done.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.shrmt.R;

public class RmShMineFeedbackActivity extends RmShBaseMineActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_user_feekback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我要爆料");
    }

    @OnClick(R.id.tv_click_submit)
    void onSubmitClick() {
        String content = mEtContent.getText().toString().trim();
        mPresenter.requestUserFeedback(content);
    }

    @Override
    public void onFeedbackFinish() {
        // Closing happens only on this callback, so the form stays open until the presenter
        // reports back.
        finish();
    }
}
