package com.github.zenreno.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Hands the bridge's yy:// urls to the BridgeWebView and gives every finished page the bridge;
 * subclasses override the rest and call super for these two.
 */
public class BridgeWebViewClient extends WebViewClient {

    private BridgeWebView mBridgeWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mBridgeWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Bridge urls are consumed here and never loaded by the web view.
        if (handleBridgeUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns true when the url belongs to the bridge (and has been handled).
     */
    protected boolean handleBridgeUrl(String url) {
        // A null url, or no bridge view, is treated as not a bridge url and is left to normal
        // loading.
        if (url == null || mBridgeWebView == null) {
            return false;
        }
        if (url.startsWith(BridgeWebView.URL_RETURN_DATA)) {
            mBridgeWebView.handlerReturnData(url);
            return true;
        } else if (url.startsWith(BridgeWebView.URL_QUEUE_HAS_MESSAGE)) {
            mBridgeWebView.flushMessageQueue();
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs on every finished load, so each new page gets the script again.
        if (mBridgeWebView != null) {
            mBridgeWebView.onPageLoaded();
        }
    }
}
