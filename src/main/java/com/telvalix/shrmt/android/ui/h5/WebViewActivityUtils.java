/*
 * Opens WebX5ViewActivity with a WebBundleData built from the given URL, title and display flags.
 * Every overload except the bundle-only one goes through startAty, which sets the fixed user agent
 * on the bundle before launching.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.app.Activity;

import com.telvalix.common.android.ui.h5.WebBundleData;

public class WebViewActivityUtils {
    /**
     * Written onto each bundle by startAty; the bundle-only overload leaves the user agent as the
     * caller set it.
     */
    private static final String USER_AGENT = "/JiaDind";

    /**
     * Passes the caller's bundle straight through, with no user agent set here.
     */
    public static void startWebViewActivity(Activity activity, WebBundleData webBundleData) {
        WebX5ViewActivity.startWebViewActivity(activity, webBundleData);
    }

    public static void startWebViewActivity(Activity activity, String url) {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setUrl(url);
        startAty(activity, webBundleData);
    }

    public static void startWebViewActivity(Activity activity, String url, boolean isShowBottomMenu) {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setUrl(url);
        webBundleData.setDisplayBottomBar(isShowBottomMenu);
        startAty(activity, webBundleData);

    }

    public static void startWebViewActivity(Activity activity, String url, String title, boolean isShowBottomMenu) {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setUrl(url);
        webBundleData.setTitle(title);
        webBundleData.setDisplayBottomBar(isShowBottomMenu);

        startAty(activity, webBundleData);
    }

    /**
     * 简单的启动Web页面
     *
     * @param displayShare 是否显示分享按钮
     */
    public static void startWebViewActivity(Activity activity, String url, boolean displayShare, boolean isShowBottomMenu) {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setUrl(url);
        webBundleData.setDisplayShare(displayShare);
        webBundleData.setDisplayBottomBar(isShowBottomMenu);
        startAty(activity, webBundleData);
    }

    /**
     * Changes the caller's bundle in place, so the bottom-bar flag and user agent stay set on that
     * object after the call.
     */
    public static void startWebViewActivity(Activity activity, WebBundleData webBundleData, boolean isShowBottomMenu) {
        webBundleData.setDisplayBottomBar(isShowBottomMenu);
        startAty(activity, webBundleData);
    }

    /**
     * This is the shared launch step, so all flags must be set on the bundle before calling it.
     */
    private static void startAty(Activity activity, WebBundleData webBundleData) {
        webBundleData.setUserAgent(USER_AGENT);
        WebX5ViewActivity.startWebViewActivity(activity, webBundleData);
    }

    public static void startWebViewActivity(Activity activity, String url, String title, boolean displayClose, boolean displayShare, boolean isShowBottomMenu) {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setUrl(url);
        // Only this overload turns the title image off; the others keep the bundle's default.
        webBundleData.setDisplayTitleImage(false);
        webBundleData.setTitle(title);
        webBundleData.setDisplayClose(displayClose);
        webBundleData.setDisplayShare(displayShare);
        webBundleData.setDisplayBottomBar(isShowBottomMenu);
        startAty(activity, webBundleData);
    }
}
