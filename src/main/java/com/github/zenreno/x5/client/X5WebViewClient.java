package com.github.zenreno.x5.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * The client X5WebView sets on its BridgeWebView: bridge urls go to the bridge, everything else to
 * the caller's optional client; links of other apps (tel:, weixin:, ...) that neither takes are
 * handed to the system.
 */
public class X5WebViewClient extends BridgeWebViewClient {
    private Activity mActivity;
    private BridgeWebViewClient mWebViewClient;

    /**
     * The container is not needed here; it is taken so both builders create their clients alike.
     */
    public X5WebViewClient(Activity activity, BridgeWebView bridgeWebView, ViewGroup viewGroup, BridgeWebViewClient webViewClient) {
        super(bridgeWebView);
        mActivity = activity;
        mWebViewClient = webViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Bridge urls first: a caller's override need not call super.
        if (handleBridgeUrl(url)) {
            return true;
        }
        // The caller's own bridge check never sees bridge urls here, because they were taken
        // above.
        if (mWebViewClient != null && mWebViewClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // Only what neither the bridge nor the caller took is offered to other apps.
        return openOtherApp(url);
    }

    private boolean openOtherApp(String url) {
        if (url == null || url.startsWith("http:") || url.startsWith("https:")
                || url.startsWith("file:") || url.startsWith("about:") || url.startsWith("javascript:")) {
            // These schemes stay in the web view; false lets it load them itself.
            return false;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app takes it: the page stays where it is.
        }
        // The result is true even when no app was found, so the web view never tries to load such
        // a url itself.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mWebViewClient != null) {
            // When a caller's client is given, its answer is final, and its own super decides for
            // it.
            return mWebViewClient.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * The caller's client is a BridgeWebViewClient too, so its super call gives the page the
     * bridge; without one this class does it.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Only one branch runs. A caller's client that skips super leaves the page without the
        // bridge.
        if (mWebViewClient != null) {
            mWebViewClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }
}
