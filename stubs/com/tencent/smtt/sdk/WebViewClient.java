// Stand-in for Tencent X5 (TBS) web engine (not served): page-load callbacks of the X5 WebView.
// The stand-in WebView calls these from the platform android.webkit.WebViewClient it installs.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    /**
     * False lets the web view load the url itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Null lets the web view fetch the resource itself.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
