// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// the status bar's icon colour.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class BarUtils {

    private BarUtils() {
    }

    /** Light mode shows dark status bar icons (for a light bar); off shows light ones. */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isLightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
