package com.github.zenreno.nativeweb.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client NativeWebView sets on its WebView: urls go to the caller's optional client first;
 * links of other apps (tel:, weixin:, ...) that it does not take are handed to the system.
 */
public class NativeWebViewClient extends WebViewClient {
    private Activity mActivity;
    private WebViewClient mWebViewClient;

    /**
     * The web view and container are not needed here; they are taken so both builders create
     * their clients alike.
     */
    public NativeWebViewClient(Activity activity, WebView webView, ViewGroup viewGroup, WebViewClient webViewClient) {
        mActivity = activity;
        mWebViewClient = webViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The caller's client comes first: when it returns true, nothing below runs, not even the
        // scheme check.
        if (mWebViewClient != null && mWebViewClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // These schemes stay in the web view; returning false lets it load them itself.
        if (url == null || url.startsWith("http:") || url.startsWith("https:")
                || url.startsWith("file:") || url.startsWith("about:") || url.startsWith("javascript:")) {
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
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebViewClient != null) {
            mWebViewClient.onPageFinished(view, url);
        }
    }
}
