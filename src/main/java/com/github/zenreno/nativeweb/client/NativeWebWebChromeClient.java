/*
 * Passes page titles on to an optional wrapped WebChromeClient and turns WebView load progress
 * into calls on a BaseIndicatorView. Progress 0 resets the indicator and 1 to 10 shows it. From 11
 * to 94 it only updates the bar, and at 95 or more it sets the value and hides the bar.
 */
package com.github.zenreno.nativeweb.client;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.zenreno.progress.BaseIndicatorView;

public class NativeWebWebChromeClient extends WebChromeClient {
    private Activity mActivity;
    private WebChromeClient mWebChromeClient;
    private BaseIndicatorView mBaseIndicatorView;

    public NativeWebWebChromeClient(Activity activity, BaseIndicatorView baseIndicatorView, WebChromeClient webChromeClient) {
        mActivity = activity;
        mWebChromeClient = webChromeClient;
        mBaseIndicatorView = baseIndicatorView;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The wrapped client may be null, so title forwarding happens only when one was supplied.
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Every branch calls the indicator without a null check, so the constructor must receive a
        // non-null BaseIndicatorView.
        if (newProgress == 0) {
            mBaseIndicatorView.reset();
        } else if (newProgress > 0 && newProgress <= 10) {
            mBaseIndicatorView.show();
        } else if (newProgress > 10 && newProgress < 95) {
            mBaseIndicatorView.setProgress(newProgress);
        } else {
            mBaseIndicatorView.setProgress(newProgress);
            mBaseIndicatorView.hide();
        }
    }
}
