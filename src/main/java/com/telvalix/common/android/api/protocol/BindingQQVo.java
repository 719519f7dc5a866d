package com.telvalix.common.android.api.protocol;

/**
 * Result of a QQ/WeChat login or phone binding: the access token, empty when the third-party
 * account is not bound to a phone yet.
 */
public class BindingQQVo {
    /**
     * A reply without the key leaves this null, so test for null as well as empty.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
