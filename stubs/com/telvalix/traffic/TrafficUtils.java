// Stand-in for the TrafficUtils analytics library (package com.telvalix.traffic, not part of this
// source tree; analytics host): page views and clicks the app reports are written to the log.
package com.telvalix.traffic;

import android.util.Log;

public class TrafficUtils {

    private static final String TAG = "TrafficUtils";

    /**
     * A page view: a slash-separated path and the page's url (may be empty).
     */
    public static void screen(String path, String url) {
        Log.i(TAG, "screen " + path + " " + url);
    }

    /**
     * A click: its category and what was clicked.
     */
    public static void event(String category, String action) {
        Log.i(TAG, "event " + category + " " + action);
    }

    /**
     * The signed-in user has changed.
     */
    public static void setUserId() {
        Log.i(TAG, "setUserId");
    }
}
