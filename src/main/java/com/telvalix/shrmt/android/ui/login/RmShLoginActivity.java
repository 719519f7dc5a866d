/*
 * Login screen offering phone login, by SMS code or by password, plus QQ and WeChat sign-in
 * through UmengLogin. The visibility of the code button is the mode flag: isRegisterMode reads it,
 * toggleLoginMode flips it along with the labels, and the login click picks the presenter call
 * from it. Third-party results arrive on the UMENG_LOGIN_SUCCESS and UMENG_LOGIN_FAILED event-bus
 * channels. A success is stored in mUmengLoginBean and passed to the presenter, and
 * onBindingMobilePhone, when called, builds the binding screen's data from that stored bean.
 * onActivityResult forwards results to UMShareAPI, which needs them to finish third-party
 * authorization.
 */
package com.telvalix.shrmt.android.ui.login;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.umeng.UmengLogin;
import com.example.umeng.bean.UmengLoginBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.UMShareAPI;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.traffic.TrafficUtils;

public class RmShLoginActivity extends BaseActivity implements IRmShLoginView {
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.tv_click_verification_code)
    TextView mTvClickVerificationCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_input_value)
    EditText mEtInputValue;
    @BindView(R.id.tv_click_switch_mode)
    TextView mTvSwitchMode;

    private RmShLoginPresenter mRmShLoginPresenter;
    private UmengLogin mUmengLogin;
    /**
     * Set only by the success observer; onBindingMobilePhone reads it, so that observer must have
     * delivered a bean first.
     */
    private UmengLoginBean mUmengLoginBean;

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarThemeMode(true);
        // With the switch link hidden, the user stays in whichever mode the following toggle
        // leaves.
        mTvSwitchMode.setVisibility(View.GONE);
        // The code button starts hidden in the layout, so this first toggle shows it: SMS-code mode.
        toggleLoginMode();
    }

    @Override
    protected void initPresenter() {
        mRmShLoginPresenter = new RmShLoginPresenter(this);
        mUmengLogin = UmengLogin.newInstance(this);
    }

    @Override
    protected void initLiveEventBus() {
        super.initLiveEventBus();
        //友盟登录成功监听
        LiveEventBus.get().with("UMENG_LOGIN_SUCCESS", UmengLoginBean.class)
                .observe(this, new Observer<UmengLoginBean>() {
                    @Override
                    public void onChanged(final UmengLoginBean umengLoginBean) {
                        // Permission is requested again on each success event, and the presenter
                        // is called only after it is granted.
                        AndPermissionUtils.phoneDeviceID(thisActivity, new AndPermissionAction() {
                            @Override public void onGranted() {
                                if (umengLoginBean != null) {
                                    mUmengLoginBean = umengLoginBean;
                                    // 使用友盟授权登录UserId值去获取
                                    mRmShLoginPresenter.requestTripartiteLogin(mUmengLoginBean.getType(),
                                            mUmengLoginBean.getUserId());
                                    System.out.println("umengLoginBaen====" + umengLoginBean.getUserId());
                                } else {
                                    System.out.println("umengLoginBaen is  null! ");
                                }
                                // Runs after a grant whether or not a bean arrived, but not when
                                // permission is denied.
                                hideProgress();
                            }

                            @Override public void onDenied() {
                                Log.i("==========", "权限拒绝");
                            }
                        });
                        if (umengLoginBean.getType() == UmengLoginBean.SHARE_TYPE.QQ) {
                        } else if (umengLoginBean.getType() == UmengLoginBean.SHARE_TYPE.WEI_XIN) {
                        }
                    }
                });
        // 友盟登录失败监听
        LiveEventBus.get().with("UMENG_LOGIN_FAILED", UmengLoginBean.class).observe(this, umengLoginBean -> {
            // Only QQ and WEI_XIN failures show a toast; a null bean or any other type is ignored.
            if (umengLoginBean != null) {
                if (umengLoginBean.getType() == UmengLoginBean.SHARE_TYPE.QQ) {
                    ToastUtils.showLong("登录失败，请检查是否安装QQ");
                } else if (umengLoginBean.getType() == UmengLoginBean.SHARE_TYPE.WEI_XIN) {
                    ToastUtils.showLong("登录失败，请检查是否安装微信");
                }
            }
        });
    }

    @OnClick(R.id.iv_click_back)
    protected void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_click_switch_mode)
    void onSwitchModeClick(View view) {
        toggleLoginMode();
    }

    @OnClick(R.id.tv_click_user_protocol)
    void onAgreementClick(View view) {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setTitle("用户服务协议");
        webBundleData.setDisplayTitleImage(false);
        webBundleData.setUrl(getString(R.string.user_protocol_url));
        WebViewActivityUtils.startWebViewActivity(this, webBundleData);
    }

    @OnClick(R.id.tv_click_user_privacy)
    void onClickPrivacyAgreement() {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setTitle("隐私协议");
        webBundleData.setDisplayTitleImage(false);
        webBundleData.setDisplayBottomBar(false);
        webBundleData.setUrl(getString(R.string.user_privacy_url));
        WebViewActivityUtils.startWebViewActivity(this, webBundleData);
    }

    @OnClick(R.id.tv_click_verification_code)
    void onVerificationCodeClick(View view) {
        String mobile = mEtPhone.getText().toString();
        mRmShLoginPresenter.requestVerificationCode(mobile, mTvClickVerificationCode);
    }

    @OnClick(R.id.iv_login)
    void onLoginClick(View view) {
        // Both values are trimmed, so surrounding spaces never reach the presenter.
        String phoneNumberString = mEtPhone.getText().toString().trim();
        String inputDataString = mEtInputValue.getText().toString().trim();
        // When the code button is visible, the second field is sent as an SMS code; otherwise it
        // is sent as a password.
        if (isRegisterMode()) {
            mRmShLoginPresenter.requestVerificationCodeLogin(phoneNumberString, inputDataString);
        } else {
            mRmShLoginPresenter.requestPasswordLogin(phoneNumberString, inputDataString);
        }
        // The same event label is logged in both modes.
        TrafficUtils.event("登录", "手机号 手机验证码登录");
    }

    @OnClick(R.id.iv_qq_login)
    void onQQLoginClick(View view) {
        TrafficUtils.event("登录", "QQ登录");
        // This screen learns the outcome only through the event-bus observers registered in
        // initLiveEventBus.
        mUmengLogin.qqLogin();
    }

    @OnClick(R.id.iv_wx_login)
    void onWxLoginClick(View view) {
        TrafficUtils.event("登录", "微信登录");
        mUmengLogin.weixinLogin();
    }

    /**
     * 是否是注册模式
     *
     * @return
     */
    private boolean isRegisterMode() {
        // Any state other than GONE, INVISIBLE included, counts as code mode.
        return mTvClickVerificationCode.getVisibility() != View.GONE;
    }

    /**
     * 切换登录模式 验证码 和 密码 切换
     */
    private void toggleLoginMode() {
        // Because the mode is read back from visibility, the setVisibility call in each branch is
        // what actually switches modes; the texts only follow it.
        if (isRegisterMode()) {
            mTvClickVerificationCode.setVisibility(View.GONE);
            mTvTips1.setText("帐号登录");
            mTvTips2.setText("未注册过的用户请切换手机验证码登录");
            mTvSwitchMode.setText("切换手机验证码登录");
            mEtInputValue.setHint("请输入密码");
        } else {
            mTvClickVerificationCode.setVisibility(View.VISIBLE);
            mTvTips1.setText("登录/注册");
            mTvTips2.setText("未注册过的手机号将自动创建帐号");
            mTvSwitchMode.setText("切换帐号密码登录");
            mEtInputValue.setHint("请输入验证码");
        }
    }

    /**
     * 微信或者QQ登录绑定手机号
     *
     * @param type
     */
    @Override
    public void onBindingMobilePhone(UmengLoginBean.SHARE_TYPE type) {
        // All four values come from mUmengLoginBean as saved by the success observer, not from the
        // type argument.
        BindPhoneData bindPhoneData = new BindPhoneData(mUmengLoginBean.getType(),
                mUmengLoginBean.getUserId(),
                mUmengLoginBean.getUserImgUrl(),
                mUmengLoginBean.getUserName());
        RmShBindingPhoneActivity.startRmShBindingPhoneActivity(thisActivity, bindPhoneData);
        // Finishing here leaves the binding screen to complete the login, since it posts
        // LOGIN_SUCCESS itself.
        finish();
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        TrafficUtils.screen("登录成功", "");
        // The second event puts the cached user's id into its name.
        TrafficUtils.screen("登录后传回 " + CacheUtils.getUser().getUserId(), "");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, and then the same result is handed to UMShareAPI for the QQ or WeChat
        // sign-in started here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
