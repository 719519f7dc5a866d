/*
 * First step of the invitation-code flow: the user types a code into a VerificationCodeView. The
 * next-step button is enabled and restyled only when the view reports completion with exactly six
 * characters, and any deletion disables it again. Clicking the button packs the typed code into a
 * MineBundleData, starts RmShMineInvitationCodeActivity2 and finishes this screen, so pressing
 * back from the next screen does not return here.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.widget.Inputbox.VerificationCodeView;
import com.telvalix.shrmt.R;

/**
 * 我的邀请码
 */
public class RmShMineInvitationCodeActivity1 extends RmShBaseMineActivity
{
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.verificationCodeView) VerificationCodeView mVerificationCodeView;
    @BindView(R.id.tv_click_next_step) TextView mTvClickNextStep;

    private Observer<LiveEventBusData> mObserver;
    private String mInputContent;

    @Override
    public int getLayoutId()
    {
        return R.layout.rmsh_activity_mine_invitation_code_1;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        mTvTitle.setText("我的邀请码");

        // The listener is a field set up at construction, so it is already non-null when this
        // runs; the bound views exist once super.initView has returned.
        mVerificationCodeView.setInputCompleteListener(mInputCompleteListener);
    }

    @OnClick(R.id.tv_click_next_step)
    void onClickNextStep()
    {
        // The content is read again at click time rather than taken from inputComplete, so the
        // code forwarded is whatever the view holds when the button is pressed.
        mInputContent = mVerificationCodeView.getInputContent();
        MineBundleData mineBundleData = new MineBundleData();
        mineBundleData.setInvitationCode(mInputContent);
        ActivityUtils.startActivity(thisActivity, RmShMineInvitationCodeActivity2.class, mineBundleData);
        finish();
    }

    private VerificationCodeView.InputCompleteListener mInputCompleteListener = new VerificationCodeView.InputCompleteListener()
    {
        @Override
        public void inputComplete()
        {
            String inputContent = mVerificationCodeView.getInputContent();
            // A completion with any length other than six leaves the button as it was; it does not
            // disable it.
            if (inputContent.length() == 6)
            {
                mTvClickNextStep.setEnabled(true);
                mTvClickNextStep.setBackgroundResource(R.drawable.shape_gradient_bg_btn_1);
            }
        }

        @Override
        public void deleteContent()
        {
            // Any deletion disables the button at once, even if six characters are reached again
            // later, until inputComplete fires again.
            mTvClickNextStep.setEnabled(false);
            mTvClickNextStep.setBackgroundResource(R.drawable.shape_bg_btn_1);
        }
    };
}
