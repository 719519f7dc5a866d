package com.telvalix.common.android.api.protocol;

/**
 * Login result: the access token sent with every user request.
 */
public class TokenVo {
    private String token;

    /**
     * Null when the reply has no token field; there is no default.
     */
    public String getToken() {
        return token;
    }
}
