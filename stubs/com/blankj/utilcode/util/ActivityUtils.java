// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// the top activity and starting an activity from wherever the caller is.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity on top of the app's task, or null when none is alive. */
    public static Activity getTopActivity() {
        return UtilsApp.top();
    }

    /** Starts clz from the top activity, or as a new task from the application when there is none. */
    public static void startActivity(Class<? extends Activity> clz) {
        Activity top = getTopActivity();
        Context context = top != null ? top : UtilsApp.get();
        Intent intent = new Intent(context, clz);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
