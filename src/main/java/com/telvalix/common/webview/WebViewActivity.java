/*
 * Full-screen page that loads one URL in a JS-bridge web view, with a back button and a title
 * taken from the page. startWebViewActivity wraps the URL in BundleData; initData reads it back
 * into url, and initView passes it to the web view builder. initView therefore depends on initData
 * having run first, or a null URL is loaded. A custom web view client serves one font file from
 * the app's assets and updates the title after each page finishes loading.
 */
package com.telvalix.common.webview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.R;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.blankj.StringUtils;

import java.io.IOException;

public class WebViewActivity extends BaseActivity {

    /**
     * mBridgeWebView is taken from the builder, and mX5WebView is the built wrapper; both are
     * protected so subclasses can reach them.
     */
    protected X5WebView mX5WebView;
    protected BridgeWebView mBridgeWebView;

    private FrameLayout common_fl_wv;
    private TextView common_tv_title;
    private ImageView common_iv_back;

    private BundleData bundleData;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_webview;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        common_fl_wv = findViewById(R.id.common_fl_wv);
        common_tv_title = findViewById(R.id.common_tv_title);
        common_iv_back = findViewById(R.id.common_iv_back);

        common_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The builder is created first so that its bridgeWebView can be passed to
        // MyBridgeWebViewClient before createX5Web is called.
        X5WebView.X5WebBuilder x5Web = X5WebView.with(this);
        mBridgeWebView = x5Web.bridgeWebView;
        mX5WebView = x5Web.setViewGroup(common_fl_wv)
                .setWebViewLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
                .setBaseIndicatorView(new CoolIndicatorLayout(WebViewActivity.this))
                .createX5Web()
                .loadUrl(url)
                .build();

        //设置WebView背景透明、不适配windowFitsSystem
        mBridgeWebView.setBackgroundColor(Color.TRANSPARENT);
        mBridgeWebView.setFitsSystemWindows(false);

    }


    public static void startWebViewActivity(Activity activity, String url) {
        // The URL travels as BundleData; initData casts it back, so this activity has to be
        // started with this class.
        BundleData bundleData = new BundleData(url);
        ActivityUtils.startActivity(activity, WebViewActivity.class, bundleData);
    }

    protected static class BundleData extends BaseBundleData {
        private String url;

        BundleData(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    protected void initData() {
        // The cast only works when the activity was opened through startWebViewActivity, which
        // attaches a BundleData.
        bundleData = (BundleData) getBundleData();
        url = bundleData.getUrl();
    }


    private class MyBridgeWebViewClient extends BridgeWebViewClient {
        MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            String suffix = "SourceHanSerifCN-SemiBold.otf";
            // Both sides are lowercased, so ".../SOURCEHANSERIFCN-SEMIBOLD.OTF" also matches; the
            // asset named by the string resource is returned as font/otf with no encoding.
            if (StringUtils.endsWith(url.toLowerCase(), suffix.toLowerCase())) {
                try {
                    String filename = getResources().getString(R.string.SiYuanSongTiSemiBold);
                    return new WebResourceResponse("font/otf", null, getAssets().open(filename));
                } catch (IOException e) {
                    // If the asset cannot be opened, control falls through to the normal network
                    // load below.
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each page load, including in-page navigations, so the header always shows
            // the current page's title.
            common_tv_title.setText(view.getTitle());
        }
    }

}
