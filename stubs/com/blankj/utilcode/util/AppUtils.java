// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// leaving the app.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.os.Process;

import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    /** Finishes every activity of the app, top first, then ends the app's process. */
    public static void exitApp() {
        List<Activity> activities = UtilsApp.activities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        Process.killProcess(Process.myPid());
    }
}
