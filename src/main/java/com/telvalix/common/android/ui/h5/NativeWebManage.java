/*
 * Builds a NativeWebView inside a given container, with a CoolIndicatorLayout progress indicator,
 * the given layout params and optional clients, starts loading the URL and returns the built view.
 * The three shorter overloads forward to the full one. Each passes null for whichever client the
 * caller left out, so every call goes through the same builder chain.
 */
package com.telvalix.common.android.ui.h5;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.github.zenreno.nativeweb.NativeWebView;
import com.github.zenreno.progress.CoolIndicatorLayout;

public class NativeWebManage {

    public static NativeWebView addWebView(Activity activity, ViewGroup container,
                                           ViewGroup.LayoutParams lp, String url){
        return addWebView(activity,container,lp,url,null,null);
    }

    public static NativeWebView addWebView(Activity activity, ViewGroup container,
                                           ViewGroup.LayoutParams lp, String url,
                                           WebViewClient webViewClient){
        return addWebView(activity,container,lp,url,null,webViewClient);
    }

    public static NativeWebView addWebView(Activity activity, ViewGroup container,
                                           ViewGroup.LayoutParams lp, String url,
                                           WebChromeClient webChromeClient){
        return addWebView(activity,container,lp,url,webChromeClient,null);
    }

    public static NativeWebView addWebView(Activity activity, ViewGroup container,
                                           ViewGroup.LayoutParams lp, String url,
                                           WebChromeClient webChromeClient,
                                           WebViewClient webViewClient){
        // The builder sets the container, layout params, indicator and both clients before
        // createNativeWeb(), and loadUrl() follows it. Each call makes a fresh indicator tied to
        // the given activity, and the clients are passed on as received, including null.
        return NativeWebView.with(activity)
                .setViewGroup(container)
                .setWebViewLayoutParams(lp)
                .setBaseIndicatorView(new CoolIndicatorLayout(activity))
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createNativeWeb()
                .loadUrl(url)
                .build();
    }

}
