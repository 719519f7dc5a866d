/*
 * Screen that binds a phone number to a QQ or WeChat identity. It reads that identity from the
 * BindPhoneData bundle and asks the presenter for an SMS code, keeping the returned key in
 * checkCodeKeyId. On confirm, once the device-ID permission is granted, it sends the number, code,
 * key and identity to the presenter. A successful binding caches the token, posts LOGIN_SUCCESS on
 * the event bus and closes the screen.
 */
package com.telvalix.shrmt.android.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.widget.XTextView;
import com.telvalix.shrmt.R;
import com.telvalix.traffic.TrafficUtils;

/**
 * @Description:绑定手机号
 */
public class RmShBindingPhoneActivity extends BaseActivity implements IRmShBindPhoneView {

    @BindView(R.id.tv_title)
    XTextView tvTitle;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;

    private RmShBindPhonePresenter rmShBindPhonePresenter;
    private BindPhoneData bundleData;
    /**
     * Starts empty and is filled only by onVerificationCodeSuccess; while it is blank the
     * presenter refuses to bind.
     */
    private String checkCodeKeyId = "";

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_bindphone;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("绑定手机号");
        // The cast relies on the launcher passing a BindPhoneData, as
        // startRmShBindingPhoneActivity does; bindingPhone reads every identity field from it.
        bundleData = (BindPhoneData) getBundleData();
    }

    @Override
    protected void initPresenter() {
        rmShBindPhonePresenter = new RmShBindPhonePresenter(this);
    }

    @OnClick(R.id.iv_click_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_verification_code)
    public void getVerificationCode() {
        String mobile = mEtPhone.getText().toString();
        rmShBindPhonePresenter.requestVerificationCode(mobile, tvVerificationCode);
        TrafficUtils.event("", "手机号+短信验证码");
    }

    @OnClick(R.id.tv_confirm)
    public void bindingPhone() {
        LogUtils.i(TAG, "绑定手机");
        // Both inputs are read at click time, untrimmed, and captured for the permission callback,
        // so later edits do not change what is sent.
        final String mobile = mEtPhone.getText().toString();
        final String checkCode = mEtVerificationCode.getText().toString();

        // Binding runs only inside onGranted; if the permission is not granted, no bind request is
        // sent.
        AndPermissionUtils.phoneDeviceID(thisActivity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                rmShBindPhonePresenter.bindingPhone(bundleData.getType(), mobile,
                        checkCode, checkCodeKeyId, bundleData.getOpenId(), bundleData.getAvatarUrl(), bundleData.getNickname());
            }
        });
        // This event is logged on every confirm click, whether or not the permission is granted.
        TrafficUtils.event("", "绑定手机号");
    }

    public static void startRmShBindingPhoneActivity(Activity activity, BindPhoneData bindPhoneData) {
        ActivityUtils.startActivity(activity, RmShBindingPhoneActivity.class, bindPhoneData);
    }

    @Override
    public void onVerificationCodeSuccess(String checkCodeKeyId) {
        this.checkCodeKeyId = checkCodeKeyId;
    }

    @Override
    public void onBindPhoneSuccess(String token) {
        // The token is cached before LOGIN_SUCCESS is posted, so anything reacting to that event
        // can already read it.
        CacheUtils.putAccessToken(token);
        LiveEventBusUtils.postLiveEventBus("LOGIN_SUCCESS",
                new LiveEventBusData.Builder().build());
        finish();
    }
}
