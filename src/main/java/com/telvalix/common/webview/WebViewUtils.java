/*
 * Entry point that forwards to WebViewActivity.startWebViewActivity to open a URL.
 */
package com.telvalix.common.webview;

import android.app.Activity;

public class WebViewUtils {
    public static void startWebViewActivity(Activity activity, String url) {
        WebViewActivity.startWebViewActivity(activity, url);
    }
}
