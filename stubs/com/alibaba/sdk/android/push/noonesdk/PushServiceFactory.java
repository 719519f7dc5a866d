// Stand-in for Aliyun push SDK (push host, not served): start-up of the push service. init
// makes the install's device id once (32 hex digits) and keeps it in SharedPreferences, so it
// stays the same until the app's data is cleared. No push server is reached.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.UUID;

public class PushServiceFactory {

    private static final String PREFS = "alicloud_push";
    private static final String KEY_DEVICE_ID = "device_id";

    private static String sDeviceId;

    private static final CloudPushService sService = () -> sDeviceId;

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        sDeviceId = deviceId;
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
