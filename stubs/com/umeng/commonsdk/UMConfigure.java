// Stand-in for Umeng common SDK (analytics host, not served): start-up of the Umeng services.
// Nothing is sent anywhere; the app key and channel are kept and logged.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean sLogEnabled;
    private static String sAppKey;
    private static String sChannel;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    /**
     * Here context and pushSecret go unused, unlike Umeng.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        if (sLogEnabled) {
            Log.i(TAG, "init appkey=" + sAppKey + " channel=" + sChannel + " deviceType=" + deviceType);
        }
    }
}
