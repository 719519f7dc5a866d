/*
 * Hosts an H5 page in an X5 WebView on top of the shared base web activity, restyling its chrome
 * and wiring the page to native code. Pages call native code through named bridge handlers:
 * report, login token, native check, network state and photo saving. After each page load,
 * injected scripts read meta tags and pass them back through the java_obj interface, filling
 * title, description and share URL in mWebBundleData, which the share buttons later read. The last
 * bridge callback is kept in a field so later answers (network state, token after login) can be
 * sent through it.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NetworkUtils.NetworkType;
import com.github.zenreno.jsbridge.BridgeHandler;
import com.github.zenreno.jsbridge.CallBackFunction;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.android.ui.h5.x5.BaseX5WebViewActivity2;
import com.telvalix.common.entity.Content;
import com.telvalix.common.interfaces.ILoadData;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.share.ShareModel;
import com.telvalix.shrmt.android.utils.SaveImageUtils;

import java.io.File;

/**
 * 说明：自定义H5页面 x5
 */
public class WebX5ViewActivity extends BaseX5WebViewActivity2 implements IWebView {
    /**
     * Created on the first comment click and reused, so later clicks show the same popup with the
     * current bundle data.
     */
    private WebX5ViewPopuwindow mPopuwindow;
    /**
     * Built in initPresenter; collection and comment clicks call it directly, so they depend on
     * initPresenter having run first.
     */
    private WebViewPresenter mWebViewPresenter;
    /**
     * Holds the callback of the most recent bridge call of any type, replaced on every call;
     * networkType and the login observer answer through whichever call came last.
     */
    private CallBackFunction mCallBackFunction;

    @Override
    public void initView(Bundle savedInstanceState) {
        // 如果是活动
        if (mWebBundleData != null) {
            // Both the content and its original title are checked for null before the title test
            // below reads them.
            if (mWebBundleData.getContent() != null && mWebBundleData.getContent().getOriginalTitle() != null) {
                String originalTitle = mWebBundleData.getContent().getOriginalTitle();
                // Pages whose original title is "活动" or whose title is "读报" get the share icon in
                // the right slot, a black close button, no bottom bar, no title image and a null
                // mTitle.
                if ("活动".equals(originalTitle) || "读报".equals(mWebBundleData.getContent().getTitle())) {
                    mIvClickRight.setImageResource(R.drawable.rmsh_icon_share_copy);
                    mIvClickRight.setVisibility(View.VISIBLE);
                    mIvClose.setImageResource(R.drawable.rmsh_icon_close_black);
                    mIvClose.setVisibility(View.VISIBLE);
                    mWebBundleData.setDisplayBottomBar(false);
                    mWebBundleData.setDisplayTitleImage(false);
                    mTitle = null;
                }
            }

            // Runs after the block above, so when both match, the title from the bundle replaces
            // the null mTitle set there.
            if (mWebBundleData.isDisplayShare()) {
                mIvClickRight.setImageResource(R.drawable.rmsh_icon_share_copy);
                mIvClickRight.setVisibility(View.VISIBLE);
                mWebBundleData.setDisplayBottomBar(false);
                mWebBundleData.setDisplayTitleImage(false);
                mTitle = mWebBundleData.getTitle();
            }
        }
        // The bottom bar and title image flags are changed before this call, so the base setup
        // runs with the adjusted values.
        super.initView(savedInstanceState);

        mIvClickTitle.setImageResource(R.drawable.rmsh_icon_title);

        //通用
        mIvBack.setImageResource(R.drawable.common_icon_back_gray);
        mBtnClickSc.setImageResource(R.drawable.common_icon_sc_3);
        mIvShare.setImageResource(R.drawable.common_icon_share_1);
        mTvCommentCount.setBackgroundResource(R.drawable.shape_circle_4);
        mIvIconComment.setImageResource(R.drawable.common_icon_comment_gray);
        mTvTitle.setTextColor(UIHelper.getColor(R.color.color_text_333333));
        mTvCommentCount.setVisibility(View.GONE);

        // Handlers are registered only after the base initialisation has finished.
        bridgeWebViewRegister();
    }

    @Override
    protected void onClickCommentImpl() {
        if (mPopuwindow == null) {
            mPopuwindow = WebX5ViewPopuwindow.newInstance(thisActivity);
        }
        mPopuwindow.showPopuwindow(mWebBundleData);
    }

    private void bridgeWebViewRegister() {
        // Each handler name gets its own MyBridgeHandler carrying that same string, which the
        // switch in handler uses to pick the action.
        mBridgeWebView.registerHandler("showReportView", new MyBridgeHandler("showReportView"));
        mBridgeWebView.registerHandler("goToLoginFormTheApp", new MyBridgeHandler("goToLoginFormTheApp"));
        mBridgeWebView.registerHandler("isNative", new MyBridgeHandler("isNative"));
        mBridgeWebView.registerHandler("getNetworkState", new MyBridgeHandler("getNetworkState"));
        mBridgeWebView.registerHandler("savePhotoToPhotos", new MyBridgeHandler("savePhotoToPhotos"));
        // The name "java_obj" must match the window.java_obj used by the scripts injected in
        // onPageFinished.
        mBridgeWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

    }

    /**
     * One instance per registered name; the type string decides the action, and names not in the
     * switch do nothing.
     */
    public class MyBridgeHandler implements BridgeHandler {
        private String type;

        public MyBridgeHandler(String type) {
            this.type = type;
        }

        @Override
        public void handler(String data, CallBackFunction function) {
            // Stored before dispatch, even for types that answer at once, so networkType and the
            // login observer can reach it later.
            mCallBackFunction = function;
            LogUtils.i(TAG, "data=" + data + "  type= " + type);
            switch (type) {
                case "showReportView":
                    showReport(data);
                    break;
                case "goToLoginFormTheApp":
                    // 只把token交给本应用服务器上的页面
                    if (checkLogin() || !FocusApi.isServerUrl(mBridgeWebView.getUrl())) {
                        return;
                    }
                    mCallBackFunction.onCallBack(CacheUtils.getAccessToken());
                    break;
                case "isNative":
                    // Always answers with a fixed string, letting the page detect it runs inside
                    // the Android app.
                    function.onCallBack("安卓原生");
                    break;
                case "getNetworkState":
                    networkType();
                    break;
                case "savePhotoToPhotos":
                    saveImage(data);
                    break;
            }
        }
    }

    private void saveImage(String url) {
        // A null or empty URL returns without asking for permission or answering the page.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The image is fetched only after storage permission is granted; a denial does nothing
        // here.
        AndPermissionUtils.storage(thisActivity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                SaveImageUtils.getBitmap(url, new ILoadData<Bitmap>() {
                    @Override
                    public void loadComplete(Bitmap bitmap) {
                        if (bitmap != null) {
                            final File cacheFile = SaveImageUtils.getSaveCacheFile();
                            // The bitmap is written as JPEG to a cache file, and the album is
                            // updated only when that write succeeded.
                            boolean hasSave = ImageUtils.save(bitmap, cacheFile, Bitmap.CompressFormat.JPEG, false);
                            if (hasSave) {
                                SaveImageUtils.updateToAlbum(thisActivity, cacheFile.getAbsolutePath());
                                showMessage("保存成功!");
                            } else {
                                showMessage("保存失败!");
                            }
                        } else {
                            LogUtils.i(TAG, "bitmap is  null !");
                            showMessage("保存失败!");
                        }
                    }
                });

            }
        });

    }

    /**
     * Maps the connection to a code string: unknown gives "-1", Wi-Fi "2", 2G/3G/4G "1", and any
     * other type stays "0"; on Wi-Fi the page receives "2".
     */
    private void networkType() {
        NetworkType networkType = NetworkUtils.getNetworkType();
        String state = "0";
        if (NetworkType.NETWORK_UNKNOWN == networkType) {
            state = "-1";
        } else if (NetworkType.NETWORK_WIFI == networkType) {
            state = "2";
        } else if (NetworkType.NETWORK_2G == networkType || NetworkType.NETWORK_3G == networkType || NetworkType.NETWORK_4G == networkType) {
            state = "1";
        }
        // Answers through the stored callback, which handler set just before calling this method.
        mCallBackFunction.onCallBack(state);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // If a meta tag is missing, querySelector yields null and getAttribute throws inside the
        // page script, so that interface method is not called and the bundle keeps its earlier
        // value.
        view.loadUrl("javascript:window.java_obj.showTitle(" + "document.querySelector('meta[name=\"slogan\"]').getAttribute('content'));");//可以获取网页标题
        view.loadUrl("javascript:window.java_obj.showContent(" + "document.querySelector('meta[name=\"intro\"]').getAttribute('content'));");//可以获取网页 简介
        view.loadUrl("javascript:window.java_obj.shareUrl(" + "document.querySelector('meta[name=\"shareurl\"]').getAttribute('content'));");//可以获取网页 分享的链接

    }

    //供网页调用的JS对象
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String html) {
            System.out.println("====>html=" + html);
        }

        @JavascriptInterface
        public void showTitle(String value) {
            LogUtils.i(TAG, "====>showTitle=" + value);
            // Updates only when the original title is "活动" or there is no content; the two tests
            // cannot both pass, so the title is set at most once per call.
            if (mWebBundleData.getContent() != null && TextUtils.equals("活动", mWebBundleData.getContent().getOriginalTitle())) {
                mWebBundleData.setTitle(getValue(value).trim());
            }
            if (mWebBundleData.getContent() == null) {
                mWebBundleData.setTitle(getValue(value).trim());
            }

        }

        @JavascriptInterface
        public void showContent(String value) {
            LogUtils.i(TAG, "====>showContent=" + value);
            // Same rule as showTitle: the description changes only for "活动" content or when there
            // is no content.
            if (mWebBundleData.getContent() != null && TextUtils.equals("活动", mWebBundleData.getContent().getOriginalTitle())) {
                mWebBundleData.setDescription(getValue(value).trim());
            }
            if (mWebBundleData.getContent() == null) {
                mWebBundleData.setDescription(getValue(value).trim());
            }
        }

        @JavascriptInterface
        public void shareUrl(String value) {
            LogUtils.i(TAG, "====>shareUrl=" + value);
            // Same rule again; the stored share URL is what getShareUrl prefers over the current
            // page URL.
            if (mWebBundleData.getContent() != null && TextUtils.equals("活动", mWebBundleData.getContent().getOriginalTitle())) {
                mWebBundleData.setShareUrl(getValue(value).trim());
            }
            if (mWebBundleData.getContent() == null) {
                mWebBundleData.setShareUrl(getValue(value).trim());
            }
        }

    }

    private void showReport(String json) {
        // A new ShareModel is made for each report request.
        ShareModel.newInstance(thisActivity).showReport(json);
    }

    @Override
    protected void initLiveEventBus() {
        super.initLiveEventBus();
        // After login, the presenter requests are re-run with the new token, and a waiting page
        // gets the token only if the current URL belongs to the app's server.
        LiveEventBusUtils.registerLiveEventBus("LOGIN_SUCCESS", this, new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                initPresenter();
                if (mCallBackFunction != null && FocusApi.isServerUrl(mBridgeWebView.getUrl())) {
                    mCallBackFunction.onCallBack(CacheUtils.getAccessToken());
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The presenter is created once; calls after login reuse it.
        if (mWebViewPresenter == null) {
            mWebViewPresenter = new WebViewPresenter(this);
        }
        // The collection state is requested only when an access token exists.
        if (!TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            mWebViewPresenter.requestIsCollectionArticle(mWebBundleData.getId(), mWebBundleData.getType());
        }
        //显示评论数，阅读数
        mWebViewPresenter.requestContentDashboard(mWebBundleData.getId());

        //增加阅读量
        if (!TextUtils.isEmpty(mWebBundleData.getId())) {
            // The read count is increased only when the bundle has an id.
            mWebViewPresenter.requestAddReadCount(mWebBundleData.getId());
        }

        //积分提交
        mWebViewPresenter.requestAddUserIntegral("2");
    }

    @Override
    protected void onClickCollectionImpl() {
        //收藏
        if (CacheUtils.isNotLogin()) {
            ActivityUtils.startActivity(this, RmShLoginActivity.class);
        } else {
            // The button tag holds the current collection state and is passed to the request;
            // onCollectionSuccess flips it afterwards.
            mWebViewPresenter.requestCollectionCancelArticle(mWebBundleData.getId(), (String) mBtnClickSc.getTag(), "2");
        }
    }

    @Override
    protected void onClickRightImpl() {
        onClickShareImpl();
    }

    @Override
    protected void onClickShareImpl() {
        // "活动" or "读报" pages and pages flagged to display share pass the extra share JSON string
        // from resources; all other pages use the four-argument share call.
        if (mWebBundleData != null && mWebBundleData.getContent() != null && mWebBundleData.getContent().getOriginalTitle() != null) {
            if ("活动".equals(mWebBundleData.getContent().getOriginalTitle()) || "读报".equals(mWebBundleData.getContent().getTitle())) {
                String json =thisActivity.getString(R.string.assets_share_1);
                ShareModel.newInstance(thisActivity).showShare(mWebBundleData.getId(), getShareUrl(), mWebBundleData.getTitle(), mWebBundleData.getDescription(), json);
            } else {
                ShareModel.newInstance(thisActivity).showShare(mWebBundleData.getId(), getShareUrl(), mWebBundleData.getTitle(), mWebBundleData.getDescription());
            }
        } else if (mWebBundleData != null && mWebBundleData.isDisplayShare()) {
            String json =thisActivity.getString(R.string.assets_share_1);
            ShareModel.newInstance(thisActivity).showShare(mWebBundleData.getId(), getShareUrl(), mWebBundleData.getTitle(), mWebBundleData.getDescription(), json);
        } else {
            ShareModel.newInstance(thisActivity).showShare(mWebBundleData.getId(), getShareUrl(), mWebBundleData.getTitle(), mWebBundleData.getDescription());
        }
    }

    public String getShareUrl() {
        // Falls back to the URL currently loaded in the WebView when no share URL was set by the
        // page or the bundle.
        if (mWebBundleData.getShareUrl() == null || TextUtils.isEmpty(mWebBundleData.getShareUrl())) {
            return mBridgeWebView.getUrl();
        }
        return mWebBundleData.getShareUrl();
    }

    @Override
    protected void onClickSubmitImpl(String comment) {
        //提交
        if (CacheUtils.isNotLogin()) {
            ActivityUtils.startActivity(this, RmShLoginActivity.class);
        } else {
            mWebViewPresenter.requestAddComments(mWebBundleData.getId(), mWebBundleData.getType(), mWebBundleData.getTitle(), comment);
        }
    }

    @Override
    public void onCollectionSuccess() {
        // The tag read here is the state sent with the request, with "1" meaning not collected; if
        // it was "1", the toast reads "收藏成功", the filled icon is shown and the tag becomes "2".
        String isCollection = (String) mBtnClickSc.getTag();
        String toast = "1".equals(isCollection) ? "收藏成功" : "取消收藏";
        showLongToast(toast);

        int resId = "1".equals(isCollection) ? R.mipmap.common_icon_sc_5 : R.drawable.common_icon_sc_3;
        String tag = "1".equals(isCollection) ? "2" : "1"; //1 未收藏 2 收藏
        mBtnClickSc.setImageResource(resId);
        mBtnClickSc.setTag(tag);
    }

    @Override
    public void onCollectionSuccess(boolean isCollection) {
        // Sets icon and tag straight from the server state: true gives tag "2" and the filled
        // icon, false gives "1".
        String tag = isCollection ? "2" : "1"; //1 未收藏 2 收藏
        int resId = isCollection ? R.mipmap.common_icon_sc_5 : R.drawable.common_icon_sc_3;
        mBtnClickSc.setImageResource(resId);
        mBtnClickSc.setTag(tag);
    }

    @Override
    public void onContentDashboardArrived(Content data) {
        int commentCount = data.getCommentCount();
        String strCommentCount;
        // Counts above 99 show as "99+", so 150 displays "99+", 42 shows "42", and 0 hides the
        // badge.
        if (commentCount > 99) {
            strCommentCount = String.format("99+");
        } else {
            strCommentCount = String.valueOf(commentCount);
        }
        mTvCommentCount.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
        mTvCommentCount.setText(strCommentCount);
    }

    /**
     * Returns true when the user is not logged in, after opening the login screen; false means the
     * caller may continue.
     */
    private boolean checkLogin() {
        if (!CacheUtils.isLogin()) {
            ActivityUtils.startActivity(thisActivity, RmShLoginActivity.class);
            return true;
        }
        return false;
    }

    public static void startWebViewActivity(Activity packageContext, WebBundleData bundleData) {
        String url = bundleData.getUrl().toLowerCase();
        if (StringUtils.startsWith(url, "alipays://platformapi/")) {
            try {
                Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bundleData.getUrl()));
                packageContext.startActivity(alipayIntent);

            } catch (ActivityNotFoundException e) {
                // With no app able to handle the alipays link, the user is told to install Alipay
                // instead of the app crashing.
                ToastUtils.showLong("请安装支付宝！");
            }

        } else {
            // Every other URL opens in this activity with the bundle data passed along.
            ActivityUtils.startActivity(packageContext, WebX5ViewActivity.class, bundleData);
        }
    }
}
