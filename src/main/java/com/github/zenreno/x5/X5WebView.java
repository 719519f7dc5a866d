/*
 * Wraps a BridgeWebView behind a builder that configures it, adds it and a progress indicator to a
 * parent ViewGroup, and wires up the chrome and view clients. The builder creates the
 * BridgeWebView in its constructor. Callers set the parent and options, then call createX5Web,
 * then loadUrl and build. build copies the builder's fields into an X5WebView, which forwards
 * reload, navigation and teardown to that same web view.
 */
package com.github.zenreno.x5;

import android.app.Activity;
import android.view.ViewGroup;

import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.progress.BaseIndicatorView;
import com.github.zenreno.progress.WebIndicator;
import com.github.zenreno.sonic.SonicImpl;
import com.github.zenreno.utils.X5WebViewUtils;
import com.github.zenreno.x5.client.X5WebChromeClient;
import com.github.zenreno.x5.client.X5WebViewClient;
import com.tencent.smtt.sdk.WebChromeClient;

public class X5WebView {

    /**
     * Default for X5WebBuilder.userAgent; createX5Web applies it through setWebSetting unless
     * setUserAgent replaced it.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 8.1.0; Android SDK built for x86 Build/OSM1.180201.007; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36chaxunfoshan/FoShanVideoHide/RongMeiApp";

    public Activity mActivity;

    public BridgeWebViewClient mWebViewClient;
    public WebChromeClient mWebChromeClient;
    public BaseIndicatorView mBaseIndicatorView;
    public ViewGroup mViewGroup;
    public BridgeWebView mBridgeWebView;
    public SonicImpl mSonicImpl;

    /**
     * Copies the builder's references, so reassigning builder fields afterwards does not affect
     * this instance; url, userAgent and layoutParams are not kept.
     */
    public X5WebView(X5WebBuilder builder) {
        mActivity = builder.activity;
        mViewGroup = builder.viewGroup;
        mBaseIndicatorView = builder.baseIndicatorView;
        mWebChromeClient = builder.webChromeClient;
        mWebViewClient = builder.bridgeWebViewClient;
        mBridgeWebView = builder.bridgeWebView;
        mSonicImpl = builder.sonicImpl;
    }

    public static X5WebBuilder with(Activity activity) {
        return new X5WebBuilder(activity);
    }

    public void reload() {
        mBridgeWebView.reload();
    }

    public void loadUrl(String url) {
        mBridgeWebView.loadUrl(url);
    }

    /**
     * Inverted sense: when history exists it steps back and returns false; it returns true only
     * when there is nothing to go back to.
     */
    public boolean iSgoBack() {
        if (mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
            return false;
        } else {
            return true;
        }
    }

    public boolean canGoBack() {
        return mBridgeWebView.canGoBack();
    }

    /**
     * Stops loading and clears child views before destroy. The web view stays attached to
     * mViewGroup, and this instance must not load pages afterwards.
     */
    public void onDestroy() {
        mBridgeWebView.stopLoading();
        mBridgeWebView.removeAllViews();
        mBridgeWebView.destroy();
    }

    public final static class X5WebBuilder {
        public BridgeWebView bridgeWebView;
        public String url;
        public String userAgent = USER_AGENT;
        public Activity activity;
        public ViewGroup viewGroup;
        public WebChromeClient webChromeClient;
        public BridgeWebViewClient bridgeWebViewClient;
        public BaseIndicatorView baseIndicatorView;
        /**
         * Default makes the web view fill the parent unless setWebViewLayoutParams replaces it.
         */
        public ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        public SonicImpl sonicImpl;

        /**
         * The web view is built here, so its context is the activity passed to this constructor,
         * not any later setActivity value.
         */
        public X5WebBuilder(Activity activity) {
            this.activity = activity;
            bridgeWebView = new BridgeWebView(activity);
        }

        public X5WebBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public X5WebBuilder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public X5WebBuilder setWebViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public X5WebBuilder setBaseIndicatorView(BaseIndicatorView baseIndicatorView) {
            this.baseIndicatorView = baseIndicatorView;
            return this;
        }

        public X5WebBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public X5WebBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public X5WebBuilder setWebViewClient(BridgeWebViewClient webViewClient) {
            this.bridgeWebViewClient = webViewClient;
            return this;
        }

        public X5WebBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * viewGroup must be set first. The indicator is added after the web view, so it is drawn
         * above it. A supplied indicator gets no explicit params; otherwise a full-width
         * WebIndicator of WebIndicator.HEIGHT_DP height is created.
         */
        public X5WebBuilder createX5Web() {
            bridgeWebView.setFitsSystemWindows(true);
            X5WebViewUtils.setWebSetting(bridgeWebView, userAgent);
            viewGroup.addView(bridgeWebView, layoutParams);
            if (baseIndicatorView != null) {
                viewGroup.addView(baseIndicatorView);
            } else {
                baseIndicatorView = new WebIndicator(activity);
                viewGroup.addView(baseIndicatorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X5WebViewUtils.dp2px(activity, WebIndicator.HEIGHT_DP)));
            }
            // The caller's clients are handed to the X5 wrappers rather than set directly; the
            // chrome wrapper receives the indicator chosen above.
            bridgeWebView.setWebChromeClient(new X5WebChromeClient(activity, baseIndicatorView, webChromeClient));
            bridgeWebView.setWebViewClient(new X5WebViewClient(activity, bridgeWebView, viewGroup, bridgeWebViewClient));
            return this;
        }

        /**
         * Loads at once on the builder's web view; the url stored by setUrl is not used here.
         */
        public X5WebBuilder loadUrl(String url) {
            bridgeWebView.loadUrl(url);
            return this;
        }

        /**
         * Call after createX5Web, so the result holds the indicator created there; called before
         * it, mBaseIndicatorView may be null.
         */
        public X5WebView build() {
            return new X5WebView(this);
        }
    }

}
