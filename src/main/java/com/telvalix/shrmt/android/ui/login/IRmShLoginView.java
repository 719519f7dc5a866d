/*
 * Callbacks for the login screen: a successful login, and a hook, empty by default, for sending a
 * QQ or WeChat sign-in on to phone binding.
 */
package com.telvalix.shrmt.android.ui.login;

import com.example.umeng.bean.UmengLoginBean;
import com.telvalix.common.android.base.IBaseView;

public interface IRmShLoginView extends IBaseView {

    default void onBindingMobilePhone(UmengLoginBean.SHARE_TYPE type) {

    }

    /**
     * 登录成功
     */
    void onLoginSuccess();

}
