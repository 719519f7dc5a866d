/*
 * Adds to SplashImageVo a way to read its parameter JSON as a JumpEntity.
 */
package com.telvalix.common.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.telvalix.common.android.api.protocol.SplashImageVo;

public class SplashImageEntity extends SplashImageVo {
    public JumpEntity getData(){
        // A null or empty JSON string gives null instead of being parsed.
        if (getParamJson() != null && !TextUtils.isEmpty(getParamJson())){
            return GsonUtils.fromJson(getParamJson(), JumpEntity.class);
        } else {
            return null;
        }
    }
}
