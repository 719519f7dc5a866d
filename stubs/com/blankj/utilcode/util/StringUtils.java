// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// string tests.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
