// Stand-in for Tencent X5 (TBS) web engine (not served): browser-UI callbacks of the X5 WebView.
// The stand-in WebView calls these from the platform android.webkit.WebChromeClient it installs.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * False: no chooser is shown and the page gets no file.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The file chooser of older cores; by default the page gets no file.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }

    /**
     * What the page asked the chooser for.
     */
    public static abstract class FileChooserParams {
    }
}
