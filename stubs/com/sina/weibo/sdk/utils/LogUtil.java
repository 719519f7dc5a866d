// Stand-in for Sina Weibo SDK's LogUtil (share and sign-in host, not served): the SDK's log,
// silent until enableLog() is called.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    private static boolean sEnabled;

    public static void enableLog() {
        sEnabled = true;
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }
}
