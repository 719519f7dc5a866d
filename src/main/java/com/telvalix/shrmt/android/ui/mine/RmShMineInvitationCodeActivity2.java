/*
 * Second step: shows the invitation code carried in the MineBundleData from the first screen and
 * asks the presenter for the unit name that belongs to that code. The presenter answers through
 * onUnitNameSuccess, which rebuilds the prompt so the unit name appears in a highlight colour.
 * Submitting asks the presenter to update the unit invite code. On success,
 * onInvitationCodeSuccess forwards the code and the stored unit name to
 * RmShMineInvitationCodeActivity3 and closes this screen.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.shrmt.R;

/**
 * 我的邀请码
 */
public class RmShMineInvitationCodeActivity2 extends RmShBaseMineActivity
{
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_invitation_code) TextView mTvInvitationCode;
    @BindView(R.id.tv_unit_name) TextView mTvUnitName;

    private MineBundleData mBundleData;
    private String mUnitName;

    @Override
    public int getLayoutId()
    {
        return R.layout.rmsh_activity_mine_invitation_code_2;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The cast assumes the previous screen passed a MineBundleData; initView and initPresenter
        // both read mBundleData, so it must be set here before they run.
        mBundleData = (MineBundleData)getBundleData();
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        mTvTitle.setText("我的邀请码");

        mTvInvitationCode.setText(mBundleData.getInvitationCode());

        // Plain grey prompt shown until a non-empty unit name arrives and onUnitNameSuccess
        // replaces it.
        SpanUtils.with(mTvUnitName).append("请确认后提交")
                .setForegroundColor(ColorUtils.getColor(R.color.color_text_666666))
                .create();

    }

    @Override
    protected void initPresenter()
    {
        super.initPresenter();

        mPresenter.requestGetUnitNameByInviteCode(mBundleData.getInvitationCode());
    }

    @Override
    public void onUnitNameSuccess(User user)
    {
        // Stored even when null or empty so it can be forwarded unchanged; the text is rebuilt
        // only for a non-empty name, otherwise the plain prompt stays.
        mUnitName = user.getUnitName();
        if (!TextUtils.isEmpty(user.getUnitName()))
        {
            SpanUtils.with(mTvUnitName).append("所属")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_text_666666))
                    .append(user.getUnitName())
                    .setForegroundColor(ColorUtils.getColor(R.color.color_text_9F1528))
                    .append(",请确认后提交")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_text_666666))
                    .create();
        }
    }

    @OnClick(R.id.tv_click_submission)
    void onClickStartActivity()
    {
        // Sends the code exactly as it came in the bundle; the flow continues only through the
        // presenter's onInvitationCodeSuccess callback.
        mPresenter.requestUpdateUnitInviteCode(mBundleData.getInvitationCode());
    }

    @Override
    public void onInvitationCodeSuccess()
    {
        MineBundleData bundleData = new MineBundleData();
        bundleData.setInvitationCode(mBundleData.getInvitationCode());
        // The bare unit name as the server gave it, null when no name arrived.
        bundleData.setUnitName(mUnitName);
        ActivityUtils.startActivity(this, RmShMineInvitationCodeActivity3.class, bundleData);
        finish();
    }
}
