/*
 * Hands out a device id kept in a static field, giving an empty string when it is null or empty.
 */
package com.telvalix.common.utils;

import android.content.Context;
import android.text.TextUtils;

public class JPushUtils {

    private static String deviceId = null;

    public static synchronized String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)){
            return "";
        }
        return deviceId;
    }
}
