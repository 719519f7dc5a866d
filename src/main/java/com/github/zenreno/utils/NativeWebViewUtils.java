/*
 * Sets up a framework WebView in one static call; the only helper is a connectivity check.
 * setWebSetting reads connectivity once, through checkNetwork, to pick the cache mode. It branches
 * on SDK level for cookie syncing, layout algorithm and mixed content, and sets everything else
 * the same way on every call. Calling it again reapplies the same values with the given user
 * agent; only the cache mode can differ, if connectivity changed in between.
 */
package com.github.zenreno.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Framework-WebView twin of X5WebViewUtils: the same settings, without the X5 extensions.
 */
public class NativeWebViewUtils {

    /**
     * Applies one fixed configuration; the cache mode depends on connectivity at call time.
     */
    public static void setWebSetting(WebView webView, String userAgent) {
        WebSettings mWebSetting = webView.getSettings();
        // Cookie syncing is started only from API 21 up; below that no CookieSyncManager instance
        // is created here.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieSyncManager.createInstance(webView.getContext()).startSync();
        }
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSetting.setUseWideViewPort(true);
        // With multiple windows off, a link that asks for a new window loads in this same WebView.
        mWebSetting.setSupportMultipleWindows(false);
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setDomStorageEnabled(true);

        mWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The caller's string replaces the default user agent instead of being appended to it.
        mWebSetting.setUserAgentString(userAgent);
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setSupportZoom(true);
        mWebSetting.setBuiltInZoomControls(false);

        mWebSetting.setSavePassword(false);
        // online: default cache mode; offline: cache only
        if (checkNetwork(webView.getContext())) {
            mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // A text zoom of 100 keeps page text at the page's own size whatever the system font scale
        // is.
        mWebSetting.setTextZoom(100);
        mWebSetting.setDatabaseEnabled(true);
        mWebSetting.setAppCacheEnabled(true);
        mWebSetting.setLoadsImagesAutomatically(true);
        mWebSetting.setBlockNetworkImage(false);
        // File urls may be loaded, but the next two lines stop scripts in a file page from
        // reaching other file urls or any other origin.
        mWebSetting.setAllowFileAccess(true);
        mWebSetting.setAllowFileAccessFromFileURLs(false);
        mWebSetting.setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= 19) {
            mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http content, such as images, while
            // other mixed content stays blocked.
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSetting.setNeedInitialFocus(true);

        mWebSetting.setDefaultTextEncodingName("utf-8");
        mWebSetting.setDefaultFontSize(16);
        mWebSetting.setMinimumFontSize(12);
        mWebSetting.setGeolocationEnabled(true);
        // The same directory as the X5 web view's.
        String dir = X5WebViewUtils.getCachePath(webView.getContext());
        mWebSetting.setGeolocationDatabasePath(dir);
        mWebSetting.setAppCachePath(dir);
        // Long.MAX_VALUE means this call puts no size limit on the app cache.
        mWebSetting.setAppCacheMaxSize(Long.MAX_VALUE);
    }

    /**
     * False when there is no connectivity service, no active network, or an active network that is
     * not connected; in each case setWebSetting picks the cache-first mode.
     */
    private static boolean checkNetwork(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
