/*
 * Opens the system settings detail page for this app's package from the application context, which
 * is why FLAG_ACTIVITY_NEW_TASK is added; ApplicationHolder.init must have run first.
 */
package com.telvalix.common.utils.blankj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.telvalix.common.utils.ApplicationHolder;

/**
 * 权限相关工具
 */
public class PermissionUtils {

    /**
     * 打开本应用的系统设置详情页,让用户手动授予权限
     */
    public static void launchAppDetailsSettings() {
        Context context = ApplicationHolder.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
