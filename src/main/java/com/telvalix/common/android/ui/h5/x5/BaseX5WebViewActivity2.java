/*
 * Hosts an X5 web page inside a title-bar activity, with an optional bottom bar for comments,
 * collection and sharing whose actions subclasses supply. initData must run before initView,
 * because initView reads mWebBundleData to set visibility, build the web view and load the URL
 * from getUrl. Pages can ask for the access token over the JS bridge, and file inputs go through a
 * storage-permission check, a document picker and activityResult, which replies through one of two
 * stored callbacks. Back presses walk the web history until the start page, then close the
 * activity.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.zenreno.jsbridge.BridgeHandler;
import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.jsbridge.CallBackFunction;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.R;
import com.telvalix.common.R2;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.widget.listener.SoftKeyBoardListener;

import java.io.File;
import java.io.IOException;

public abstract class BaseX5WebViewActivity2 extends BaseActivity
{

    /**
     * Handler name a page calls over the bridge to ask the host for its access token.
     */
    private static final String WEB_GETTOKEN = "getToken";// 获取宿主的token

    /**
     * Request code for the picker opened from onShowFileChooser; activityResult uses it to reply
     * through the Uri[] callback.
     */
    public final static int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP =
        103; // 上传 5.0以上
    /**
     * Request code for the picker opened from the single-Uri openFileChooser path; activityResult
     * replies through mUploadMessage.
     */
    public final static int RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP =
        102; // 上传5.0以下
    /**
     * An OK result with this request code makes activityResult reload the page.
     */
    public final static int REQUEST_CODE = 0x1111;

    /**
     * Taken from the builder before build so the client, the token handler and back() can reach
     * the bridge view directly.
     */
    protected BridgeWebView mBridgeWebView;
    /**
     * Built wrapper, used for loadUrl, reload and onDestroy.
     */
    protected X5WebView mX5WebView;

    // ----------------- text ------------------//

    protected WebBundleData mWebBundleData;
    /**
     * Bundle title; when it is empty, onReceivedTitle may fill the title bar from the page's own
     * title.
     */
    protected String mTitle;

    // ----------------- view ------------------//

    @BindView(R2.id.m_iv_back)
    protected QMUIAlphaImageButton mIvBack;

    @BindView(R2.id.m_tv_title)
    protected TextView mTvTitle;

    @BindView(R2.id.m_iv_close)
    protected ImageView mIvClose;

    @BindView(R2.id.m_iv_click_title)
    protected ImageView mIvClickTitle;

    @BindView(R2.id.m_fl_right)
    protected LinearLayout mFlRight;

    @BindView(R2.id.m_iv_click_right)
    protected ImageView mIvClickRight;

    @BindView(R2.id.m_view_line)
    protected View mViewLine;

    @BindView(R2.id.m_fl_add_webView)
    protected FrameLayout mFlAddWebView;

    @BindView(R2.id.m_ll_ytbw_bottom_menu)
    protected LinearLayout mllytBottomMenu;

    @BindView(R2.id.m_tv_click_sumit)
    protected TextView mTvClickSubmit;

    @BindView(R2.id.m_et_click_input_comment)
    protected TextView mEtClickInputComment;

    @BindView(R2.id.m_iv_icon_comment)
    protected ImageView mIvIconComment;

    @BindView(R2.id.m_tv_comment_count)
    protected TextView mTvCommentCount;//评论数量

    @BindView(R2.id.m_iv_share)
    protected QMUIAlphaImageButton mIvShare;

    @BindView(R2.id.m_btn_click_sc)
    protected ImageButton mBtnClickSc;

    @BindView(R2.id.m_ll_ytbwa_content)
    protected LinearLayout mllytContent;

    @BindView(R2.id.m_fl_share)
    FrameLayout mflShare;

    // ----------------- view ------------------//

    // 软键盘弹出时隐藏右侧菜单并显示发送按钮，收起时恢复
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener mOnSoftKeyBoardChangeListener =
        new SoftKeyBoardListener.OnSoftKeyBoardChangeListener()
        {
            // Switches only while the right menu is visible, so repeated show events leave the
            // state unchanged.
            @Override
            public void keyBoardShow(int height)
            {
                if (mFlRight.getVisibility() == View.VISIBLE)
                {
                    mFlRight.setVisibility(View.GONE);
                    mTvClickSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide()
            {
                // Mirror of keyBoardShow: restores the right menu only if it was hidden.
                if (mFlRight.getVisibility() == View.GONE)
                {
                    mFlRight.setVisibility(View.VISIBLE);
                    mTvClickSubmit.setVisibility(View.GONE);
                }
            }
        };

    @Override
    public int getLayoutId()
    {
        return R.layout.common_activity_h5_x5_web_view2;
    }

    @Override
    public StatusBarType getStatusBarType()
    {
        return StatusBarType.TRANSPARENT;
    }

    /**
     * Falls back to an empty WebBundleData so initView, getUrl and the chrome client can read it
     * without null checks.
     */
    @Override
    public void initData()
    {
        mWebBundleData = (WebBundleData) getBundleData();
        if (mWebBundleData != null)
        {
            mTitle = mWebBundleData.getTitle();
        }
        else
        {
            mWebBundleData = new WebBundleData();
            mTitle = "";
        }

        mTvTitle.setText(getValue(mTitle));
    }

    /**
     * Uses mWebBundleData from initData, so it must run after it.
     */
    @Override
    public void initView(Bundle savedInstanceState)
    {

        mViewLine.setVisibility(mWebBundleData.isDisplayLine() ? View.VISIBLE : View.GONE);

        // The two agreement page titles invert the rule: their title text shows when
        // isDisplayTitleImage is false, while other pages show it only when it is true.
        if ("隐私协议".equals(mWebBundleData.getTitle()) || "用户服务协议".equals(mWebBundleData.getTitle()))
        {
            mTvTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ? View.GONE
                : View.VISIBLE);
        }
        else
        {
            mTvTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ? View.VISIBLE
                : View.GONE);
        }

        mIvClickTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ? View.GONE : View.GONE);
        mllytBottomMenu.setVisibility(mWebBundleData.isDisplayBottomBar() ? View.VISIBLE : View.GONE);

        // The bridge view is read from the builder first because MyBridgeWebViewClient needs it
        // before build() runs.
        X5WebView.X5WebBuilder x5WebBuilder = X5WebView.with(this);
        mBridgeWebView = x5WebBuilder.bridgeWebView;
        mX5WebView = x5WebBuilder
            .setViewGroup(mFlAddWebView).setUserAgent(getUserAgent())
            .setWebViewLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT))
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
            .setBaseIndicatorView(new CoolIndicatorLayout(this)).createX5Web().loadUrl(getUrl())
            .build();

        // Registered after loadUrl has started the page load.
        initGetToken();

    }

    /**
     * 获取宿主的token
     */
    protected void initGetToken()
    {
        mBridgeWebView.registerHandler(WEB_GETTOKEN, new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {

                // 只把token交给本应用服务器上的页面
                String token = CacheUtils.getAccessToken();
                // Replies only when a token exists and the current page URL passes
                // FocusApi.isServerUrl; otherwise the callback is never called and the page gets
                // no answer.
                if (StringUtils.isNotBlank(token) && FocusApi.isServerUrl(mBridgeWebView.getUrl()))
                {
                    function.onCallBack(token);
                }
            }
        });
    }

    // 获取url
    public String getUrl()
    {
        // Only URLs ending in "token=" are changed. For example, "a.html?token=" becomes
        // "a.html?token=abc" when the token is "abc", or "a.html?token=logout" when no token is
        // stored. null, empty and other URLs are returned as they are. back() calls this again to
        // find the start page.
        String url = mWebBundleData.getUrl();
        if (!TextUtils.isEmpty(url) && url.endsWith("token="))
        {
            String token = CacheUtils.getAccessToken();
            if (StringUtils.isNotBlank(token))
            {
                url = String.format("%s%s", url, token);
            }
            else
            {
                url = String.format("%s%s", url, "logout");
            }
        }
        return url;
    }

    // 默认的userAgent
    public String getUserAgent()
    {

        // A non-empty custom agent is appended straight onto the fixed base string with no
        // separator. A null or empty one leaves the base string alone.
        String userAgent = mWebBundleData.getUserAgent();
        String webUserAgent = "Mozilla/5.0 (Linux; Android 8.1.0; Android SDK built for x86 Build/OSM1.180201.007; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36" +
                "chaxunfoshan/FoShanVideoHide/RongMeiApp";

        boolean hasCustom = (userAgent != null);

        if (!TextUtils.isEmpty(userAgent) & hasCustom)
        {
            webUserAgent ="Mozilla/5.0 (Linux; Android 8.1.0; Android SDK built for x86 Build/OSM1.180201.007; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36" +
                    "chaxunfoshan/FoShanVideoHide/RongMeiApp" + userAgent;
        }

        return webUserAgent;
    }

    @OnClick(R2.id.m_tv_click_sumit)
    void onClickSubmit()
    {
    }

    /**
     * The comment icon and the input box below both lead to onClickCommentImpl.
     */
    @OnClick(R2.id.m_iv_icon_comment)
    public void onClickComment(View view)
    {
        // 发起评论
        onClickCommentImpl();
    }

    @OnClick(R2.id.m_et_click_input_comment)
    public void onClickCommentEt(View view)
    {
        // 发起评论
        onClickCommentImpl();
    }

    @OnClick(R2.id.m_btn_click_sc)
    void onClickCollection()
    {
        onClickCollectionImpl();
    }

    @OnClick(R2.id.m_iv_share)
    void onClickShare()
    {
        onClickShareImpl();
    }

    @OnClick(R2.id.m_iv_click_right)
    void onClickRight()
    {
        onClickRightImpl();
    }

    /**
     * Hook for the right-hand icon; empty by default.
     */
    protected void onClickRightImpl()
    {

    }

    @OnClick(R2.id.m_iv_back)
    void onClickBack()
    {
        back();
    }

    // 关闭按钮
    @OnClick(R2.id.m_iv_close)
    void onClickClose()
    {
        // Closes the whole activity no matter how much web history there is.
        finish();
    }

    @OnClick(R2.id.m_iv_click_title)
    void onClickTitle()
    {
        // The title image reloads the current page.
        mX5WebView.reload();
    }

    /**
     * Goes back in web history unless the current page is the start URL or the fixed login page;
     * in those cases, or when there is no history, it finishes the activity. If the history has no
     * current item, url stays "" and does not match the start URL.
     */
    void back()
    {

        // -------- 如果是登入页面那就退出-----------//

        String url = "";
        if ((mBridgeWebView.copyBackForwardList() != null)
            && (mBridgeWebView.copyBackForwardList().getCurrentItem() != null))
        {
            url = mBridgeWebView.copyBackForwardList().getCurrentItem().getUrl();
        }
        // Compared against a fresh getUrl(), so a token that changed since the page loaded will
        // not match.
        boolean equals = url.equals(getUrl());

        // This login page counts as a start page, so back leaves the activity instead of going
        // back.
        if ("http://tyrz.gd.gov.cn/tif/sso/static/m/login".equals(url))
        {
            equals = true;
        }

        if (mBridgeWebView.canGoBack() && !equals)
        {
            mBridgeWebView.goBack();
        }
        else
        {
            finish();
        }
    }

    /**
     * Goes through the wrapper so loads use the builder's setup.
     */
    protected void loadUrl(String url)
    {
        mX5WebView.loadUrl(url);
    }

    /**
     * Hook for subclasses; MyBridgeWebViewClient calls it before its own page-finished handling.
     */
    public void onPageFinished(WebView webView, String url)
    {

    }

    protected abstract void onClickCommentImpl();

    protected abstract void onClickCollectionImpl();

    protected abstract void onClickShareImpl();

    protected abstract void onClickSubmitImpl(String content);

    /**
     * Adds two things to the bridge client: a bundled font served from assets, and the
     * page-finished hook.
     */
    public class MyBridgeWebViewClient extends BridgeWebViewClient
    {

        public MyBridgeWebViewClient(BridgeWebView webView)
        {
            super(webView);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url)
        {
            // Case-insensitive suffix match on the request URL. The asset file name comes from a
            // string resource. An IOException falls through to the default handling.
            if (StringUtils.endsWith(url.toLowerCase(), "SourceHanSerifCN-SemiBold.otf".toLowerCase()))
            {
                try
                {
                    //字体库添加
                    String name = getApplicationContext().getResources()
                        .getString(R.string.SiYuanSongTiSemiBold);

                    // Answers with the asset stream as font/otf and passes null for the encoding.
                    return new WebResourceResponse("font/otf",
                        null,
                        BaseX5WebViewActivity2.this.getAssets()
                            .open(name));
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url)
        {
            // Runs the activity hook first, then the bridge client's own handling.
            BaseX5WebViewActivity2.this.onPageFinished(webView, url);
            super.onPageFinished(webView, url);
        }
    }

    /**
     * Hook for subclasses; the chrome client calls it with each page title.
     */
    public void onReceivedTitle(WebView webView, String title) {

    }

    ; // 收到标题

    /**
     * Sends file inputs to the picker and page titles to the title bar and the bundle.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient()
    {

        /**
         * 处理网页input 标签的file类型；
         * 表单中的file上传控件，是由webview打开一个其他文件浏览器，来选择文件并上传的。
         * 当选择文件结束时，必须调用uploadFile.onReceiveValue方法，把获得的文件URI告诉WebView，不然WebView会一直等待回复。
         * 所以，不管有没有选到文件，都要调用该方法告诉WebView结果。
         */

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture)
        {
            openFileChooser(uploadMsg, acceptType);
        }

        // 5.0以上调用这个方法
        public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> valueCallback,
            FileChooserParams fileChooserParams)
        {
            // Any earlier callback is overwritten. Returning true tells the web view a reply will
            // come later through activityResult.
            mUploadCallbackAboveL = valueCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP);
            return true;
        }

        private void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType)
        {
            // In this path a second request is ignored while the first is still waiting for a
            // reply.
            if (mUploadMessage != null)
            {
                // Already a file picker operation in progress.
                return;
            }
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title)
        {

            super.onReceivedTitle(webView, title);

            // The page title fills the bar only when no bundle title was given and the title image
            // is off; a null title is shown as "".
            if (TextUtils.isEmpty(BaseX5WebViewActivity2.this.mTitle)
                && !mWebBundleData.isDisplayTitleImage())
            {
                title = TextUtils.isEmpty(title) ? "" : title;
                mTvTitle.setText(title);
            }
            // With no content set, the bundle title follows the page, trimmed; for example "  News
            // " is stored as "News".
            if (mWebBundleData.getContent() == null)
            {
                mWebBundleData.setTitle(getValue(title).trim());
            }
            BaseX5WebViewActivity2.this.onReceivedTitle(webView, title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key goes through the same history-aware back() as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The web view is torn down after the activity's own onDestroy.
        mX5WebView.onDestroy();
    }

    /**
     * Once storage permission is granted, opens the system document picker for any MIME type,
     * using the given code as the request code. A denial is answered like a cancel, so the web
     * view is not left waiting for a file.
     */
    private void selectImage(final int resultCode)
    {
        AndPermissionUtils.storage(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a URI that can be opened as a
            // stream, usually a content URI.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            thisActivity.startActivityForResult(intent,
                    resultCode);
        }

            @Override
            public void onDenied() {
                // 没有权限时按取消选择处理，回复网页
                activityResult(resultCode, Activity.RESULT_CANCELED, null);
            }
        });
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data)
    {
        super.activityResult(requestCode, resultCode, data);
        // Reload branch; other request codes fall through to the file-picker branches.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            mX5WebView.reload();
        }
        else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP)
        { // 5.0以下
            if (resultCode == Activity.RESULT_OK)
            {
                Uri uri = afterChosePic(data);
                // Replies only if a single-Uri request is still pending, then clears it so the
                // next request can start.
                if (mUploadMessage != null)
                {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
            }
            else
            {
                // On cancel or denial both callbacks get null and are cleared, so neither path is
                // left pending.
                if (mUploadMessage != null)
                    mUploadMessage.onReceiveValue(null);
                if (mUploadCallbackAboveL != null)
                    mUploadCallbackAboveL.onReceiveValue(null);
                mUploadMessage = null;
                mUploadCallbackAboveL = null;
            }
        }
        else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP)
        { // 5.0以上
            if (resultCode == Activity.RESULT_OK)
            {
                try
                {
                    Uri uri = afterChosePic(data);

                    // A null URI, such as one from a null intent, is sent as an empty array,
                    // meaning nothing was picked.
                    if (uri == null)
                    {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                    }
                    else if (mUploadCallbackAboveL != null)
                    {
                        mUploadCallbackAboveL.onReceiveValue(
                            new Uri[]{uri});
                        mUploadCallbackAboveL = null;
                    }
                }
                catch (Exception e)
                {
                    // If anything throws while building the reply, the page gets null and the
                    // callback is cleared.
                    if (mUploadCallbackAboveL != null)
                        mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }
            }
            else
            {

                // Same cancel handling as the single-Uri branch: both callbacks get null and are
                // cleared.
                if (mUploadMessage != null)
                    mUploadMessage.onReceiveValue(null);
                if (mUploadCallbackAboveL != null)
                    mUploadCallbackAboveL.onReceiveValue(null);
                mUploadMessage = null;
                mUploadCallbackAboveL = null;
            }
        }

    }

    /**
     * At most one request is pending on each path; the chrome client sets these and activityResult
     * clears them once it replies.
     */
    protected ValueCallback<Uri> mUploadMessage; // 5.0以下
    protected ValueCallback<Uri[]> mUploadCallbackAboveL; // 5.0以上

    private Uri afterChosePic(Intent data)
    {
        if (data == null)
        {
            return null;
        }
        String imagePath = getRealFilePath(data.getData());
        if (imagePath == null)
        {
            // 找不到文件路径时直接交给网页所选的Uri
            return data.getData();
        }
        File imageFile = new File(imagePath);
        return Uri.fromFile(imageFile);
    }

    /**
     * A URI with no scheme or a file scheme gives its path. A content URI goes through the
     * MediaStore lookup. Any other scheme, or a null URI, gives null.
     */
    public String getRealFilePath(final Uri uri)
    {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme))
        {
            data = uri.getPath();
        }
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
        {
            data = getRealPathFromUri_AboveApi19(thisActivity, uri);
        }
        return data;
    }

    /**
     * Looks up the file path of an image document in MediaStore by its document id. For example
     * "image:42" gives id "42", and the DATA column is read for _ID = 42. Ids without the "image:"
     * prefix return null, so the caller falls back to the content URI.
     */
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri)
    {
        String filePath = null;
        String wholeID = DocumentsContract.getDocumentId(uri);
        // 只有图片文档(形如 "image:42")在图片表里查路径
        if (!wholeID.startsWith("image:"))
        {
            return null;
        }

        // 使用':'分割
        String id = wholeID.split(":")[1];

        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {id};

        Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
            selectionArgs, null);
        // Only the first matching row is read; if there is no row, the path stays null.
        int columnIndex = cursor.getColumnIndex(projection[0]);
        if (cursor.moveToFirst())
        {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }
}
