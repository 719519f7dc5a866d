/*
 * Version helpers: reads the installed version name, compares dotted version strings numerically
 * segment by segment, and checks an OS type string; parseInt turns any unparsable segment into 0,
 * so malformed segments never make the comparison throw.
 */
package com.telvalix.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本相关工具
 */
public class AppUtils {

    /**
     * 当前应用的版本名,如 "1.2.0";获取失败时返回 ""
     */
    public static String getCurrentVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null in the manifest, so it is normalised to the same "" returned
            // on failure.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按"."分段逐段比较版本号,缺少的段按0计,非数字的段按0计
     *
     * @return 大于0表示version1较新,小于0表示version2较新,0表示相同
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        // Iterating to the longer length pads the shorter version with zeros, so "1.2" equals
        // "1.2.0"; numeric comparison makes "1.10" newer than "1.9", giving 1.
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * 服务端的系统类型是否为android(不区分大小写)
     */
    public static boolean isAndroid(String osType) {
        // Trimming first means " Android " also counts.
        return osType != null && "android".equalsIgnoreCase(osType.trim());
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
