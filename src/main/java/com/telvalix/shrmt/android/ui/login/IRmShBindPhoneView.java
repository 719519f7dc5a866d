/*
 * Callbacks the phone-binding presenter uses to return the SMS code key and the token from a
 * completed binding to its screen.
 */
package com.telvalix.shrmt.android.ui.login;

import com.telvalix.common.android.base.IBaseView;

public interface IRmShBindPhoneView extends IBaseView {

    /**
     * 获取短信验证码成功
     *
     * @param checkCodeKeyId
     */
    void onVerificationCodeSuccess(String checkCodeKeyId);

    /**
     * 第三方登录绑定手机号
     *
     * @param token
     */
    void onBindPhoneSuccess(String token);
}
