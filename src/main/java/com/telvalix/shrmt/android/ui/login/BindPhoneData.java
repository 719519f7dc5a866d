/*
 * Carries a third-party login result to the bind-phone screen: the login type, open id, avatar and
 * nickname. The values are set once in the constructor and only read afterwards.
 */
package com.telvalix.shrmt.android.ui.login;

import com.example.umeng.bean.UmengLoginBean;
import com.telvalix.common.android.base.BaseBundleData;

/**
 * <p>
 * 绑定手机号页面的参数:QQ或微信授权登录得到的账号信息
 *
 */
public class BindPhoneData extends BaseBundleData {
    private UmengLoginBean.SHARE_TYPE type;
    private String openId;
    private String avatarUrl;
    private String nickname;

    /**
     * No argument is checked, so null values are stored as given.
     */
    public BindPhoneData(UmengLoginBean.SHARE_TYPE type, String openId, String avatarUrl, String nickname) {
        this.type = type;
        this.openId = openId;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
    }

    public UmengLoginBean.SHARE_TYPE getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
