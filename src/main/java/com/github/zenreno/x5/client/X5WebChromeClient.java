/*
 * Forwards X5 chrome callbacks: page progress drives the indicator given at construction, while
 * titles and file-chooser requests go to the caller's client when there is one and otherwise to
 * the default X5 behaviour. The indicator is called without a null check, so it must be given; the
 * caller's client may be null.
 */
package com.github.zenreno.x5.client;

import android.app.Activity;
import android.net.Uri;

import com.github.zenreno.progress.BaseIndicatorView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 twin of NativeWebWebChromeClient: drives the progress indicator and passes titles and file
 * choosers on to the caller's optional client.
 */
public class X5WebChromeClient extends WebChromeClient {
    private Activity mActivity;
    private WebChromeClient mWebChromeClient;
    private BaseIndicatorView mBaseIndicatorView;

    public X5WebChromeClient(Activity activity, BaseIndicatorView baseIndicatorView, WebChromeClient webChromeClient) {
        mActivity = activity;
        mWebChromeClient = webChromeClient;
        mBaseIndicatorView = baseIndicatorView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Same bands as NativeWebWebChromeClient.
        if (newProgress == 0) {
            mBaseIndicatorView.reset();
        } else if (newProgress > 0 && newProgress <= 10) {
            mBaseIndicatorView.show();
        } else if (newProgress > 10 && newProgress < 95) {
            mBaseIndicatorView.setProgress(newProgress);
        } else {
            mBaseIndicatorView.setProgress(newProgress);
            // CoolIndicatorLayout fades over 300 ms while its progress animation takes 200 ms, so
            // the bar is seen reaching the end before it disappears.
            mBaseIndicatorView.hide();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // When a caller client exists, its answer is returned as it is, even false, and the
        // default X5 chooser is not tried.
        if (mWebChromeClient != null) {
            return mWebChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The older single-file chooser callback is forwarded the same way.
        if (mWebChromeClient != null) {
            mWebChromeClient.openFileChooser(uploadMsg, acceptType, capture);
        } else {
            super.openFileChooser(uploadMsg, acceptType, capture);
        }
    }
}
