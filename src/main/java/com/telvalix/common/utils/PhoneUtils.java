/*
 * Masks a phone number for display by replacing its fourth to seventh characters with four
 * asterisks.
 */
package com.telvalix.common.utils;

import android.text.TextUtils;

/**
 * 手机号工具
 */
public class PhoneUtils {

    /**
     * 隐藏手机号中间四位用于显示,如 138****5678;不足7位的原样返回,null返回""
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        if (phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
