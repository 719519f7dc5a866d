// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// key-value settings. getInstance() is the app's default SharedPreferences, the same file the
// project's own com.telvalix.common.utils.blankj.SPUtils uses (the privacy consent is written here
// and read there).
package com.blankj.utilcode.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        // Blankj's getInstance() opens a file named spUtils, not these default preferences.
        return new SPUtils(PreferenceManager.getDefaultSharedPreferences(UtilsApp.get()));
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
