/*
 * A Serializable holder for one string secret, with a plain getter and setter.
 */
package com.telvalix.shrmt.android.ui.main.widget;

import java.io.Serializable;

public class SecretBean implements Serializable {
    private String thirdPartySecret;

    public String getThirdPartySecret() {
        return thirdPartySecret;
    }

    public void setThirdPartySecret(String thirdPartySecret) {
        this.thirdPartySecret = thirdPartySecret;
    }

}
