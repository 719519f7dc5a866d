/*
 * Builds an X5WebView inside a given container, with a CoolIndicatorLayout progress indicator, the
 * given layout params, an optional X5 WebChromeClient and an optional bridge WebViewClient, starts
 * loading the URL and returns the built view. The three shorter overloads forward to the full one.
 * Each passes null for whichever client was left out, so every call goes through the same builder
 * chain.
 */
package com.telvalix.common.android.ui.h5;

import android.app.Activity;
import android.view.ViewGroup;

import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;

public class X5WebManage {


    public static X5WebView addWebView(Activity activity, ViewGroup container,
                                           ViewGroup.LayoutParams lp, String url){
        return addWebView(activity,container,lp,url,null,null);
    }

    public static X5WebView addWebView(Activity activity, ViewGroup container,
                                       ViewGroup.LayoutParams lp, String url,
                                       BridgeWebViewClient webViewClient){
        return addWebView(activity,container,lp,url,null,webViewClient);
    }

    public static X5WebView addWebView(Activity activity, ViewGroup container,
                                       ViewGroup.LayoutParams lp, String url,
                                       WebChromeClient webChromeClient){
        return addWebView(activity,container,lp,url,webChromeClient,null);
    }

    public static X5WebView addWebView(Activity activity, ViewGroup container,
                                       ViewGroup.LayoutParams lp, String url,
                                       WebChromeClient webChromeClient,
                                       BridgeWebViewClient webViewClient){
        // The builder sets the container, params, indicator and clients before createX5Web(), then
        // loadUrl() runs. A new indicator is made per call from the given activity.
        return X5WebView.with(activity)
                .setViewGroup(container)
                .setWebViewLayoutParams(lp)
                .setBaseIndicatorView(new CoolIndicatorLayout(activity))
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createX5Web()
                .loadUrl(url)
                .build();
    }

}
