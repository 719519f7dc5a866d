// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// the screen's size.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The whole screen's width in pixels. */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) UtilsApp.get().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return UtilsApp.get().getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }
}
