/*
 * Base activity that hosts an X5 web page with a title bar, an optional bottom comment bar and a
 * JS bridge, leaving the share, collection and comment-submit actions to subclasses. initData
 * reads the WebBundleData; initView builds the web view into mFlAddWebView and registers the
 * getToken bridge handler. Back navigation walks page history until it reaches the start URL. A
 * page's file-upload request is stored in one of two pending callbacks and passes through a
 * storage-permission check and a document picker. activityResult answers it, and also reloads the
 * page when a REQUEST_CODE screen returns OK.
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
import android.widget.EditText;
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
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.widget.listener.SoftKeyBoardListener;

import java.io.File;
import java.io.IOException;

public abstract class BaseX5WebViewActivity extends BaseActivity {

    /**
     * Request code for a screen whose RESULT_OK reply makes activityResult reload the page. The
     * two codes below double as picker request codes, one for each upload callback style.
     */
    public static final int REQUEST_CODE = 0x1111;
    public static final int RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP = 102;
    public static final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP = 103;

    /**
     * Bridge view read from the builder in initView; the getToken handler is registered on it, and
     * back() reads its history.
     */
    protected BridgeWebView mBridgeWebView;

    /**
     * Built X5 wrapper, used for load, reload and destroy.
     */
    protected X5WebView mX5WebView;
    /**
     * Pending single-Uri upload callback set by openFileChooser. While it is non-null, further
     * openFileChooser calls are ignored; activityResult clears it after replying.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array callback set by onShowFileChooser, replaced by each new request and
     * cleared once answered.
     */
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;
    protected WebBundleData mWebBundleData;
    /**
     * Title taken from the bundle. When it is empty, onReceivedTitle fills the bar with the page's
     * own title.
     */
    protected String mTitle;

    @BindView(R2.id.ib_click_titel)
    protected ImageView mIvClickTitle;
    @BindView(R2.id.ib_click_share)
    protected QMUIAlphaImageButton mIvShare;
    @BindView(R2.id.ib_click_back)
    protected QMUIAlphaImageButton mIvBack;
    @BindView(R2.id.iv_click_right)
    protected ImageView mIvClickRight;
    @BindView(R2.id.icon_comment)
    protected ImageView mIvIconComment;
    @BindView(R2.id.tv_comment_count)
    protected TextView mTvCommentCount;
    @BindView(R2.id.ib_click_collection)
    protected ImageButton mBtnClickSc;
    @BindView(R2.id.et_click_input_comment)
    protected EditText mEtClickInputComment;
    @BindView(R2.id.tv_click_submit)
    protected TextView mTvClickSubmit;
    @BindView(R2.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R2.id.fl_add_web_view)
    protected FrameLayout mFlAddWebView;
    @BindView(R2.id.ll_ytb)
    protected LinearLayout mllytContent;
    @BindView(R2.id.ll_bottom_menu)
    protected LinearLayout mllytBottomMenu;
    @BindView(R2.id.view_line)
    protected View mViewLine;
    @BindView(R2.id.fl_right)
    protected LinearLayout mFlRight;
    @BindView(R2.id.fl_share)
    FrameLayout mflShare;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_h5_x5_web_view;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public void initData() {
        // A missing bundle is replaced by a default WebBundleData and an empty title, so initView
        // and the other methods read mWebBundleData without null checks.
        mWebBundleData = (WebBundleData) getBundleData();
        if (null != mWebBundleData) {
            mTitle = mWebBundleData.getTitle();
        } else {
            mWebBundleData = new WebBundleData();
            mTitle = "";
        }
        mTvTitle.setText(getValue(mTitle));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //底部分割线
        mViewLine.setVisibility(mWebBundleData.isDisplayLine() ? View.VISIBLE : View.GONE);
        // The text title and the title image are shown one at a time, switched by the same flag.
        mTvTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ? View.GONE : View.VISIBLE);
        mIvClickTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ?  View.VISIBLE : View.GONE);
        mllytBottomMenu.setVisibility(mWebBundleData.isDisplayBottomBar() ? View.VISIBLE : View.GONE);
        // The builder is kept in a local so its bridgeWebView can be read before the chain runs.
        // MyBridgeWebViewClient in the chain is built around that same bridge view.
        X5WebView.X5WebBuilder x5WebBuilder = X5WebView.with(this);
        mBridgeWebView = x5WebBuilder.bridgeWebView;
        mX5WebView = x5WebBuilder
                .setViewGroup(mFlAddWebView)
                .setWebViewLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
                .setBaseIndicatorView(new CoolIndicatorLayout(this))
                .createX5Web()
                .loadUrl(getUrl())
                .build();
        // Keyboard show and hide swap the submit button with the right-side icons; see
        // mOnSoftKeyBoardChangeListener.
        SoftKeyBoardListener.setListener(this, mOnSoftKeyBoardChangeListener);
        // Runs after the web view is built, so the handler lands on the bridge view that the built
        // page uses.
        initGetToken();
    }

    private static final String WEB_GETTOKEN = "getToken";
    protected void initGetToken(){
        mBridgeWebView.registerHandler(WEB_GETTOKEN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 只把token交给本应用服务器上的页面
                String auth = CacheUtils.getAccessToken();
                // With no token, or when the current page is not a server URL, the callback is
                // never invoked and the page gets no reply.
                if(StringUtils.isNotBlank(auth) && FocusApi.isServerUrl(mBridgeWebView.getUrl())) {
                    function.onCallBack(auth);
                }
            }
        });
    }

    //设置地址
    public String getUrl(){
        String url = mWebBundleData.getUrl();
        // Only URLs ending with token= are changed. A page?token= URL becomes page?token=<access
        // token> when a token is cached, or page?token=logout when it is blank. The value is
        // recomputed on each call, so back() compares against the current token state.
        if (!TextUtils.isEmpty(url) && url.endsWith("token=")) {
            String auth = CacheUtils.getAccessToken();
            if(StringUtils.isNotBlank(auth)) {
                url = String.format("%s%s", url, auth);
            }else{
                url = String.format("%s%s", url, "logout");
            }
        }
        return url;
    }

    @OnClick(R2.id.ib_click_collection)
    void onClickCollection() {
        onClickCollectionImpl();
    }

    @OnClick(R2.id.ib_click_share)
    void onClickShare() {
        onClickShareImpl();
    }

    @OnClick(R2.id.tv_click_submit)
    void onClickSubmit() {
        // Submitting mirrors keyBoardHide: the submit button gives way to the right-side icons,
        // the trimmed text goes to the subclass, then the field is cleared and the keyboard
        // hidden.
        mTvClickSubmit.setVisibility(View.GONE);
        mFlRight.setVisibility(View.VISIBLE);
        String text = mEtClickInputComment.getText().toString().trim();
        onClickSubmitImpl(text);
        mEtClickInputComment.setText("");
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Receives the trimmed comment text, which may be empty.
     */
    protected abstract void onClickSubmitImpl(String comment);

    @OnClick(R2.id.iv_click_right)
    void onClickRight() {
        onClickRightImpl();
    }

    protected abstract void onClickShareImpl();

    protected abstract void onClickCollectionImpl();

    /**
     * Optional hook for the right icon; it does nothing unless overridden.
     */
    protected void onClickRightImpl() {
    }

    /**
     * Hook called by MyBridgeWebViewClient before the bridge client's own page-finished handling.
     */
    public void onPageFinished(WebView view, String url){}

    /**
     * Bridge client that serves one font file from assets and forwards page-finished events to the
     * activity.
     */
    public class MyBridgeWebViewClient extends BridgeWebViewClient {

        public MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 拦截自定义字体，并添加到请求中(文件放置在assets中)
            if (StringUtils.endsWith(url.toLowerCase(),
                    "SourceHanSerifCN-SemiBold.otf".toLowerCase())){
                try {
                    // The suffix match ignores case on both sides, and the asset name comes from a
                    // string resource. If opening the asset throws IOException, the request falls
                    // through to the default handling below.
                    String filename = getApplicationContext().getResources().getString(R.string.SiYuanSongTiSemiBold);
                    return new WebResourceResponse("font/otf", null,
                            getAssets().open(filename));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The activity hook runs before super, so subclasses see the event before the bridge
            // client handles it.
            BaseX5WebViewActivity.this.onPageFinished(view,url);
            super.onPageFinished(view, url);
        }
    }

    @OnClick(R2.id.ib_click_back)
    void onClickBack() {
        back();
    }

    @OnClick(R2.id.ib_click_titel)
    void onClickTitle() {
        // Tapping the title image reloads the current page.
        mX5WebView.reload();
    }

    /**
     * Goes back in history unless there is no history or the current entry's URL equals getUrl();
     * in either case the activity finishes. For example, after one link from the start page, the
     * first back returns to the start page and the second finishes.
     */
    void back() {
        String url = "";
        // The url stays an empty string when there is no history list or no current item, so
        // equals() below runs on a non-null value.
        if (null != mBridgeWebView.copyBackForwardList() && null != mBridgeWebView.copyBackForwardList().getCurrentItem()) {
            url = mBridgeWebView.copyBackForwardList().getCurrentItem().getUrl();
        }
        if (mBridgeWebView.canGoBack() && !url.equals(getUrl())) {
            mBridgeWebView.goBack();
        } else {
            finish();
        }
    }

    protected void loadUrl(String url) {
        mX5WebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always handled by back(), and false is returned after it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Web view teardown runs after the activity's own onDestroy.
        mX5WebView.onDestroy();
    }

    //选择图片
    private void selectImage(final int resultCode) {
        AndPermissionUtils.storage(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                thisActivity.startActivityForResult(intent, resultCode);
            }

            @Override
            public void onDenied() {
                //没有权限时按取消选择处理，回复网页
                activityResult(resultCode, Activity.RESULT_CANCELED, null);
            }
        });
    }

    //WebView 上传文件回调
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The three-argument variant drops capture and defers to the private two-argument
            // method.
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Any earlier array callback is replaced without being answered.
            mUploadCallbackAboveL = filePathCallback;
            selectImage(BaseX5WebViewActivity.RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP);
            return true;
        }

        private void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A request that arrives while an earlier single-Uri upload is pending is ignored.
            if (null != mUploadMessage) {
                return;
            }
            mUploadMessage = uploadMsg;
            selectImage(BaseX5WebViewActivity.RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is used only when the bundle gave none and the text title is visible;
            // a null title is shown as empty.
            if (TextUtils.isEmpty(mTitle) && !mWebBundleData.isDisplayTitleImage()) {
                title = TextUtils.isEmpty(title) ? "" : title;
                mTvTitle.setText(title);
            }
            // The subclass hook gets every title, whatever the branch above decided.
            BaseX5WebViewActivity.this.onReceivedTitle(view,title);
        }
    };

    public void onReceivedTitle(WebView webView, String title){}

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mX5WebView.reload();
        } else if(requestCode == BaseX5WebViewActivity.RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP){
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = afterChosePic(data);
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
            } else {
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != mUploadCallbackAboveL) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        }else if(requestCode == BaseX5WebViewActivity.RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP){
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri uri = afterChosePic(data);
                    // A null Uri, as from a null intent, is reported to the page as an empty array
                    // rather than null.
                    if (null == uri) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                    } else {
                        if (null != mUploadCallbackAboveL) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                            mUploadCallbackAboveL = null;
                        }
                    }
                } catch (Exception e) {
                    // If handling the pick throws, the page is answered with null and the callback
                    // cleared.
                    if (null != mUploadCallbackAboveL) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }
            } else {
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != mUploadCallbackAboveL) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        }
    }

    //再次处理照片
    private Uri afterChosePic(Intent data) {
        // A null intent means nothing was picked.
        if (null == data) {
            return null;
        }
        String path = getRealFilePath(data.getData());
        if (null == path) {
            //找不到文件路径时直接交给网页所选的Uri
            return data.getData();
        }
        // A resolved path is turned into a file Uri that replaces the picker's content Uri.
        File newFile = new File(path);
        return Uri.fromFile(newFile);
    }

    //获取真实路径
    public String getRealFilePath(final Uri uri) {
        // With no scheme or the file scheme, the Uri path is used directly, and the content scheme
        // goes through the media-store lookup. Any other scheme gives null, which afterChosePic
        // treats as keeping the original Uri.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            data = getRealPathFromUri_AboveApi19(thisActivity, uri);
        }
        return data;
    }

    /**
     * Looks up a document Uri's file path in the external images table by the numeric part of its
     * document id. Returns null for non-image documents or when no row matches.
     */
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String filePath = null;
        String wholeID = DocumentsContract.getDocumentId(uri);
        //只有图片文档(形如 "image:42")在图片表里查路径
        if (!wholeID.startsWith("image:")) {
            return null;
        }
        // For image:42 the split gives 42; it is matched against _ID, and the DATA column of the
        // first row is returned.
        String id = wholeID.split(":")[1];
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {id};
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Swaps the right-side icons and the submit button by keyboard state. Each branch first checks
     * current visibility, so repeated events of the same kind change nothing.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener mOnSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            //显示键盘
            if(mFlRight.getVisibility() == View.VISIBLE) {
                mFlRight.setVisibility(View.GONE);
                mTvClickSubmit.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void keyBoardHide() {
            //隐藏键盘
            if(mFlRight.getVisibility() == View.GONE) {
                mFlRight.setVisibility(View.VISIBLE);
                mTvClickSubmit.setVisibility(View.GONE);
            }
        }

    };

}
