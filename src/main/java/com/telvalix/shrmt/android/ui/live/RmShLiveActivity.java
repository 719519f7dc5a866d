/*
 * Hosts a web page in an X5 bridge web view and adjusts the native chrome around it. initView
 * builds the web view inside the frame layout, loads the launch URL and registers two JavaScript
 * handlers. getToken answers with the cached access token only while the page shares the launch
 * URL's scheme and host; showComment toggles the bottom menu. The web client serves one font file
 * from the app's assets. When a page finishes, a URL containing "/details/" switches to the second
 * header, takes the room id from its last path segment and asks the presenter to enter the room
 * and count a read. Back walks the web history until the launch URL is reached.
 */
package com.telvalix.shrmt.android.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.github.zenreno.jsbridge.BridgeHandler;
import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.jsbridge.CallBackFunction;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.photo.CameraUtils;
import com.telvalix.shrmt.R;

import java.io.IOException;
import java.util.Map;

public class RmShLiveActivity extends BaseActivity implements ILive {

    @BindView(R.id.fl_add_web_view)
    protected FrameLayout mFlAddWebView;

    /**
     * The builder's result; mBridgeWebView is the builder's bridge view, used for handlers,
     * history and URL checks.
     */
    protected X5WebView mX5WebView;
    protected BridgeWebView mBridgeWebView;
    private BundleData bundleData;
    /**
     * Launch URL, compared against the current page for token access and back handling.
     */
    private String url;
    @BindView(R.id.ll_header)
    protected LinearLayout ll_header;
    @BindView(R.id.ll_header2)
    protected LinearLayout ll_header2;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.iv_share)
    protected ImageView iv_share;
    @BindView(R.id.iv_share2)
    protected ImageView iv_share2;
    @BindView(R.id.ll_bottom_menu)
    protected LinearLayout ll_bottom_menu;

    /**
     * Last path segment of the most recently finished details page.
     */
    private String roomId;

    private LivePresenter mPresenter;

    /**
     * Replaced by a new instance each time a details page finishes loading.
     */
    private LivePopuwindow mPopuwindow;

    @Override
    protected void initData() {
        // The cast holds only when the activity was started with this class's BundleData, as
        // startRmShLiveActivity does.
        bundleData = (BundleData) getBundleData();
        url = bundleData.getUrl();
    }

    @Override
    protected void initPresenter() {
        // Created once, so repeated calls keep the same presenter.
        if (mPresenter == null) {
            mPresenter = new LivePresenter(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_live;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Stays visible until onPageFinished hides it.
        showProgress();

        TAG = "RmShLiveActivity___";

        X5WebView.X5WebBuilder x5WebBuilder = X5WebView.with(this);
        mBridgeWebView = x5WebBuilder.bridgeWebView;

        // Attaches a full-size web view to the frame, installs the client below and a progress
        // indicator, then starts loading the launch URL.
        mX5WebView = x5WebBuilder
                .setViewGroup(mFlAddWebView)
                .setWebViewLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
                .setBaseIndicatorView(new CoolIndicatorLayout(this))
                .createX5Web()
                .loadUrl(url)
                .build();

        //设置透明背景色
        mBridgeWebView.setBackgroundColor(Color.TRANSPARENT);
        //不使用系统窗口的内边距对视图中的内容进行定位。
        mBridgeWebView.setFitsSystemWindows(false);

        // Share icons are only ever made visible here, each according to its launch flag.
        if (bundleData.isShowShare1()) iv_share.setVisibility(View.VISIBLE);
        if (bundleData.isShowShare2()) iv_share2.setVisibility(View.VISIBLE);

        bridgeWebViewRegister();
    }


    /**
     * bridge webview handler
     */
    private void bridgeWebViewRegister() {
        // Each handler records its own type, which selects the branch in MyBridgeHandler.handler.
        mBridgeWebView.registerHandler("getToken", new MyBridgeHandler("getToken"));
        mBridgeWebView.registerHandler("showComment", new MyBridgeHandler("showComment"));
    }

    /**
     * whether the page currently shown has the same scheme and host as the launch url
     */
    private boolean isPageOnLaunchHost() {
        // Returns false if the launch URL, the view or its current URL is missing.
        if (url == null || mBridgeWebView == null || mBridgeWebView.getUrl() == null) {
            return false;
        }
        Uri launch = Uri.parse(url);
        Uri current = Uri.parse(mBridgeWebView.getUrl());
        // Host and scheme are compared ignoring case; the same host reached over http when
        // launched over https gives false.
        return launch.getHost() != null
                && launch.getHost().equalsIgnoreCase(current.getHost())
                && launch.getScheme() != null
                && launch.getScheme().equalsIgnoreCase(current.getScheme());
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // This local shadows the field and stays "" when the history has no current item.
        String url = "";
        if (mBridgeWebView.copyBackForwardList() != null
                && mBridgeWebView.copyBackForwardList().getCurrentItem() != null) {
            url = mBridgeWebView.copyBackForwardList().getCurrentItem().getUrl();
        }
        // With history launch→A→B, back from B goes to A; once the current entry equals the launch
        // URL, the activity finishes even if older history exists.
        if (mBridgeWebView.canGoBack() && !url.equals(this.url)) {
            mBridgeWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
        // Results are also passed to CameraUtils so it can handle requests it started.
        CameraUtils.onActivityResult(requestCode, resultCode, data);
    }


    public static void startRmShLiveActivity(Activity context, String url, boolean showShare1, boolean showShare2) {
        BundleData bundleData = new BundleData(url, showShare1, showShare2);
        ActivityUtils.startActivity(context, RmShLiveActivity.class, bundleData);
    }

    protected static class BundleData extends BaseBundleData {

        private String url;
        private boolean showShare1;
        private boolean showShare2;

        /**
         * Package-private, so instances come from startRmShLiveActivity.
         */
        BundleData(String url, boolean showShare1, boolean showShare2) {
            this.url = url;
            this.showShare1 = showShare1;
            this.showShare2 = showShare2;
        }

        public boolean isShowShare1() {
            return showShare1;
        }

        public void setShowShare1(boolean showShare1) {
            this.showShare1 = showShare1;
        }

        public boolean isShowShare2() {
            return showShare2;
        }

        public void setShowShare2(boolean showShare2) {
            this.showShare2 = showShare2;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * handles calls from the page's js: returns the access token to pages on the launch host or toggles the bottom menu
     */
    public class MyBridgeHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // The registered type, not the page's data, decides which action runs; a type outside
            // both cases sends no callback.
            LogUtils.i(TAG, "data=" + data + "  type= " + type);
            switch (type) {
                case "getToken":
                    // Pages on another host or scheme get an empty string instead of the token.
                    if (isPageOnLaunchHost()) {
                        String token = CacheUtils.getAccessToken();
                        function.onCallBack(token);
                    } else {
                        function.onCallBack("");
                    }
                    break;
                case "showComment":
                    //{"isShow":true}
                    Map<String, Object> map = GsonUtils.fromJson(data, Map.class);
                    // parseBoolean is true only for the text "true" in any case: {"isShow":true}
                    // shows the menu, while {"isShow":"yes"} or a missing key hides it.
                    if (map.containsKey("isShow") && Boolean.parseBoolean(map.get("isShow").toString())) {
                        ll_bottom_menu.setVisibility(View.VISIBLE);
                    } else {
                        ll_bottom_menu.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        private String type;

        public MyBridgeHandler(String type) {
            this.type = type;
        }

    }

    private class MyBridgeWebViewClient extends BridgeWebViewClient {

        MyBridgeWebViewClient(final BridgeWebView webView) {
            super(webView);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Case-insensitive suffix match on the requested URL, so any path ending in this font
            // file name is answered locally.
            if (StringUtils.endsWith(url.toLowerCase(), "SourceHanSerifCN-SemiBold.otf".toLowerCase())) {
                try {
                    String filename = getResources().getString(R.string.SiYuanSongTiSemiBold);
                    // The asset name comes from a string resource; the response uses MIME type
                    // font/otf and no encoding.
                    return new WebResourceResponse(
                            "font/otf", null,
                            getAssets().open(filename));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached for every other request and when opening the asset fails.
            return super.shouldInterceptRequest(view, url);
        }


        @Override
        public void onPageFinished(WebView webView, String pageUrl) {
            super.onPageFinished(webView, pageUrl);
            hideProgress();

            if (pageUrl.contains("/details/")) {
                String[] segments = pageUrl.split("/");

                // Takes the last "/" segment: ".../details/42" gives "42", and so does
                // ".../details/42/", because split drops trailing empty strings.
                roomId = segments[segments.length - 1];
                mPopuwindow = new LivePopuwindow(RmShLiveActivity.this, roomId);

                ll_header.setVisibility(View.GONE);
                ll_header2.setVisibility(View.VISIBLE);
                // Light status-bar mode is turned off for the details header and turned back on
                // for the standard header.
                BarUtils.setStatusBarLightMode(RmShLiveActivity.this, false);

                mPresenter.requestLiveEnter(roomId);
                mPresenter.requestAddReadCount(roomId);

            } else {
                // Any other page gets the standard header with the page title and the bottom menu
                // hidden.
                tv_title.setText(webView.getTitle());

                ll_header.setVisibility(View.VISIBLE);
                ll_header2.setVisibility(View.GONE);
                ll_bottom_menu.setVisibility(View.GONE);
                BarUtils.setStatusBarLightMode(RmShLiveActivity.this, true);
            }

        }
    }

}
