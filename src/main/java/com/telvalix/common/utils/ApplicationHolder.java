/*
 * Static holder for the Application; getApplication and getContext return null until init runs,
 * and FileUtils.getDir and PermissionUtils rely on init having run before they are called.
 */
package com.telvalix.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * 持有全局的Application,由Application.onCreate调用init注入
 */
public class ApplicationHolder {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication == null ? null : sApplication.getApplicationContext();
    }
}
