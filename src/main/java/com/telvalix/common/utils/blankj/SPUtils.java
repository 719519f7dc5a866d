/*
 * Reads and writes string, int and boolean values in the app's default SharedPreferences.
 * getInstance looks the preferences up through ApplicationHolder on each call, so an instance
 * holds nothing but that reference.
 */
package com.telvalix.common.utils.blankj;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvalix.common.utils.ApplicationHolder;

/**
 * SharedPreferences工具,使用应用的默认SharedPreferences文件
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * 每次取当前Application的默认SharedPreferences(由系统缓存),
     * 与com.blankj.utilcode.util.SPUtils读写的是同一个文件
     */
    public static SPUtils getInstance() {
        return new SPUtils(PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getContext()));
    }

    public void put(String key, String value) {
        // Each write opens its own editor and uses apply(), which updates memory at once and
        // writes to disk in the background, so a get right after a put already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
