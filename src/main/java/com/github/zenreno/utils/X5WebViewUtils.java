/*
 * Configures an X5 WebView's settings in one call and offers helpers for network state, the cache
 * directory and dp-to-pixel conversion. setWebSetting picks the cache mode from checkNetwork. It
 * points the geolocation database and app cache at getCachePath. When the X5 extension is present,
 * it also sets video parameters and the page cache capacity.
 */
package com.github.zenreno.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class X5WebViewUtils {

    /**
     * Appended to the app cache directory by getCachePath, giving a path such as
     * <cacheDir>/x5web-cache with the platform separator.
     */
    static final String X5WEB_CACHE_PATH = File.separator + "x5web-cache";

    /**
     * Mixed-content mode values for setMixedContentMode; only compatibility mode is applied below.
     */
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = 0;
    public static final int MIXED_CONTENT_NEVER_ALLOW = 1;
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE = 2;

    public static void setWebSetting(WebView webView, String userAgent) {
        WebSettings mWebSetting = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, the X5 cookie sync manager is created and started before any
            // setting is applied.
            CookieSyncManager.createInstance(webView.getContext()).startSync();
        }
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setSupportMultipleWindows(false);
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setDomStorageEnabled(true);

        mWebSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        mWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSetting.setUserAgentString(userAgent);
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setSupportZoom(true);
        mWebSetting.setBuiltInZoomControls(false);

        mWebSetting.setSavePassword(false);
        // online: default cache mode (-1); offline: cache only (1)
        if (checkNetwork(webView.getContext())) {
            mWebSetting.setCacheMode(-1);
        } else {
            mWebSetting.setCacheMode(1);
        }
        mWebSetting.setTextZoom(100);
        mWebSetting.setDatabaseEnabled(true);
        mWebSetting.setAppCacheEnabled(true);
        mWebSetting.setLoadsImagesAutomatically(true);
        mWebSetting.setBlockNetworkImage(false);
        mWebSetting.setAllowFileAccess(true);

        // These setters exist only from API 16; they stop file URLs from reading other files or
        // any other origin.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebSetting.setAllowFileAccessFromFileURLs(false);
            mWebSetting.setAllowUniversalAccessFromFileURLs(false);
        }

        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // Single-column layout on API 19 and up, normal layout below that.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            mWebSetting.setMixedContentMode(MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSetting.setDomStorageEnabled(true);
        mWebSetting.setNeedInitialFocus(true);

        mWebSetting.setDefaultTextEncodingName("utf-8");
        mWebSetting.setDefaultFontSize(16);
        mWebSetting.setMinimumFontSize(12);
        mWebSetting.setGeolocationEnabled(true);
        // One directory serves both the geolocation database and the app cache.
        String dir = getCachePath(webView.getContext());
        mWebSetting.setGeolocationDatabasePath(dir);
        mWebSetting.setAppCachePath(dir);
        // Sets the app cache limit to the largest long value.
        mWebSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // These extension-only calls run only when getX5WebViewExtension returns non-null;
        // otherwise they are skipped entirely.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            webView.getSettingsExtension().setPageCacheCapacity(15);
        }
    }


    /**
     * 检查网络是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    private static boolean checkNetwork(Context context) {
        // Returns false when the connectivity service is missing, when there is no active network,
        // or when that network is not connected; setWebSetting then uses cache-only mode.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
    }

    public static String getCachePath(Context cxt) {
        return cxt.getCacheDir().getAbsolutePath() + X5WEB_CACHE_PATH;
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
     * 0.5 = 5.0, giving 5.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
