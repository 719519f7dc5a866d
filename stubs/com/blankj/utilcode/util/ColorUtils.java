// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// colour resources.
package com.blankj.utilcode.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(UtilsApp.get(), id);
    }
}
