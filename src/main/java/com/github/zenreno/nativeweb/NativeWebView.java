/*
 * Builds an Android WebView in code, inserts it into a given container together with a progress
 * indicator, and wraps it for later control. Callers start with with(activity), set options on
 * NativeWebBuilder, then must call createNativeWeb before loadUrl or build. Only createNativeWeb
 * creates the WebView and installs the wrapping chrome and view clients around any clients given.
 * The resulting object just forwards reload, load, back navigation and teardown to that WebView.
 */
package com.github.zenreno.nativeweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.zenreno.nativeweb.client.NativeWebViewClient;
import com.github.zenreno.nativeweb.client.NativeWebWebChromeClient;
import com.github.zenreno.progress.BaseIndicatorView;
import com.github.zenreno.progress.WebIndicator;
import com.github.zenreno.utils.NativeWebViewUtils;
import com.github.zenreno.utils.X5WebViewUtils;

/**
 * @描述 用 简洁 强大功能的Webview 来构建
 */
public class NativeWebView {

    /**
     * Default user agent for every builder; createNativeWeb passes it, or the value from
     * setUserAgent, to NativeWebViewUtils.setWebSetting.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 8.1.0; Android SDK built for x86 Build/OSM1.180201.007; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36" + "chaxunfoshan/" + "FoShanVideoHide";

    public Activity mActivity;
    public ViewGroup mViewGroup;
    public BaseIndicatorView mBaseIndicatorView;
    public WebChromeClient mWebChromeClient;
    public WebViewClient mWebViewClient;
    public WebView mWebView;

    public static NativeWebBuilder with(Activity activity) {
        return new NativeWebBuilder(activity);
    }

    /**
     * Copies the builder's references, so it has a WebView only if createNativeWeb ran first;
     * mBaseIndicatorView is then the given indicator or the default WebIndicator.
     */
    public NativeWebView(NativeWebBuilder builder) {
        this.mActivity = builder.activity;
        this.mViewGroup = builder.viewGroup;
        this.mBaseIndicatorView = builder.baseIndicatorView;
        this.mWebChromeClient = builder.webChromeClient;
        this.mWebViewClient = builder.webViewClient;
        this.mWebView = builder.webView;
    }

    public void reload() {
        mWebView.reload();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Returns true when there is no history to go back to, so the caller can handle back itself;
     * otherwise it steps back one page and returns false.
     */
    public boolean iSgoBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stops and destroys the WebView; the instance must not be used afterwards.
     */
    public void onDestroy() {
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    public final static class NativeWebBuilder {
        public Activity activity;
        public ViewGroup viewGroup;
        public WebView webView;
        public String userAgent = USER_AGENT;
        public BaseIndicatorView baseIndicatorView;
        public WebChromeClient webChromeClient;
        public WebViewClient webViewClient;
        public String url;
        /**
         * The WebView fills its container unless setWebViewLayoutParams replaces this.
         */
        public ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        public NativeWebBuilder(Activity activity) {
            this.activity = activity;
        }

        public NativeWebBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public NativeWebBuilder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public NativeWebBuilder setWebViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public NativeWebBuilder setBaseIndicatorView(BaseIndicatorView baseIndicatorView) {
            this.baseIndicatorView = baseIndicatorView;
            return this;
        }

        public NativeWebBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public NativeWebBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public NativeWebBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public NativeWebBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * Needs activity and viewGroup set; the WebView is added before the indicator, so the
         * indicator is drawn above it.
         */
        public NativeWebBuilder createNativeWeb() {
            webView = new WebView(activity);
            NativeWebViewUtils.setWebSetting(webView, userAgent);
            viewGroup.addView(webView, layoutParams);
            if (null != baseIndicatorView) {
                // A caller-supplied indicator is added with the container's default layout params.
                viewGroup.addView(baseIndicatorView);
            } else {
                // The default indicator spans the full width, at a height of
                // WebIndicator.HEIGHT_DP converted to pixels by X5WebViewUtils.dp2px.
                baseIndicatorView = new WebIndicator(activity);
                viewGroup.addView(baseIndicatorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X5WebViewUtils.dp2px(activity, WebIndicator.HEIGHT_DP)));
            }
            // The caller's clients, possibly null, are passed into the wrappers rather than set
            // directly on the WebView.
            webView.setWebChromeClient(new NativeWebWebChromeClient(activity, baseIndicatorView, webChromeClient));
            webView.setWebViewClient(new NativeWebViewClient(activity, webView, viewGroup, webViewClient));
            return this;
        }

        /**
         * Uses the WebView from createNativeWeb, so call that first.
         */
        public NativeWebBuilder loadUrl(String url) {
            webView.loadUrl(url);
            return this;
        }

        public NativeWebView build() {
            return new NativeWebView(this);
        }
    }
}
