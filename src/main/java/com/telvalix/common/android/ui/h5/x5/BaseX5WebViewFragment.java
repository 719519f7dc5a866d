/*
 * Shows a web page in an X5 web view placed inside a frame container, around a title bar, a
 * comment box and buttons for collect, share, back and reload, whose share, collect and submit
 * actions subclasses supply. initData has to run before initView, because getUrl reads the bundle
 * data that initData sets and appends a cached access token to URLs ending in "token=". When the
 * page asks for a file, its callback is stored in one of two fields and a document picker opens
 * after a storage permission check. activityResult then turns the pick into a Uri, answers the
 * waiting callback and clears it. The web view client sends one URL scheme to an outside activity
 * and serves a bundled font from the assets.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.R;
import com.telvalix.common.R2;
import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;

import java.io.File;
import java.io.IOException;

/**
 * Subclasses implement the share, collect and comment-submit hooks; loading, file picking, title
 * handling and the comment box are shared here.
 */
public abstract class BaseX5WebViewFragment extends BaseFragment {
    /**
     * 选择文件 Code
     */
    public static final int REQUEST_CODE = 4369;
    /**
     * Code for the single-Uri chooser path; selectImage uses it as the request code for
     * startActivityForResult, so activityResult can tell this path from the array path.
     */
    public static final int RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP = 102;
    /**
     * Code for the onShowFileChooser path, whose callback takes a Uri array.
     */
    public static final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP = 103;
    @BindView(R2.id.tv_comment_count)
    protected TextView mTvCommentCount;
    @BindView(R2.id.btn_click_sc)
    protected ImageButton mBtnClickSc;
    @BindView(R2.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R2.id.fl_add_web_view)
    protected FrameLayout mFlAddWebView;
    @BindView(R2.id.iv_click_title)
    protected ImageView mIvClickTitle;
    /**
     * Row of right-hand action buttons; it trades places with the submit text while a comment is
     * being typed.
     */
    @BindView(R2.id.fl_right)
    protected LinearLayout mFlRight;
    @BindView(R2.id.tv_click_submit)
    protected TextView mTvClickSubmit;
    @BindView(R2.id.et_click_input_comment)
    protected EditText mEtClickInputComment;
    /**
     * Waiting callback of the single-Uri chooser; while it is non-null, openFileChooser drops new
     * requests until activityResult clears it.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Waiting callback of the Uri-array chooser; each onShowFileChooser call overwrites it.
     */
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Title from the bundle; when it is non-empty it takes priority over page titles reported in
     * onReceivedTitle.
     */
    protected String mTitle;
    protected WebBundleData mWebBundleData;
    /**
     * Read from the builder before build, because MyBridgeWebViewClient needs it when it is
     * constructed.
     */
    protected BridgeWebView mBridgeWebView;
    protected X5WebView mX5WebView;
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means this fragment takes the callback and will answer it later, from
            // activityResult.
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP);
            return true;
        }

        private void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A second request while one is still waiting is dropped, so the first callback is the
            // one answered.
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // The page title fills the title bar only when no fixed title came with the bundle; a
            // null page title shows as empty text.
            if (TextUtils.isEmpty(mTitle)) {
                String title = TextUtils.isEmpty(s) ? "" : s;
                mTvTitle.setText(title);
            }


        }


    };

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_h5_x5_web_view;
    }

    @Override
    public void initData() {
        // Missing bundle data is replaced by an empty object, so getUrl can read mWebBundleData
        // directly.
        mWebBundleData = (WebBundleData) getBundleData();
        if (mWebBundleData != null) {
            mTitle = mWebBundleData.getTitle();

        } else {
            mWebBundleData = new WebBundleData();
            mTitle = "";


        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setStatusBarThemeMode(true);
        X5WebView.X5WebBuilder x5WebBuilder = X5WebView.with(mActivity);
        mBridgeWebView = x5WebBuilder.bridgeWebView;
        // loadUrl(getUrl()) runs inside this chain, so mTvTitle must already be bound and initData
        // must already have run.
        mX5WebView = x5WebBuilder
                .setViewGroup(mFlAddWebView)
                .setWebViewLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
                .setBaseIndicatorView(new CoolIndicatorLayout(mActivity))
                .createX5Web()
                .loadUrl(getUrl())
                .build();

    }

    /**
     * Sets the title bar from the bundle title, then builds the URL. For example, "a/b?token="
     * gets the cached token appended, or "logout" when the token is blank. Any other URL,
     * including null or empty, is returned unchanged.
     */
    public String getUrl() {

        String url = mWebBundleData.getUrl();
        String title = mWebBundleData.getTitle();
        mTvTitle.setText(getValue(title));
        if (!TextUtils.isEmpty(url) && url.endsWith("token=")) {
            String accessToken = CacheUtils.getAccessToken();
            if (StringUtils.isNotBlank(accessToken)) {
                url = String.format("%s%s", url, accessToken);
            } else {
                url = String.format("%s%s", url, "logout");
            }
        }
        return url;
    }

    protected abstract void onClickShareImpl();

    @OnClick(R2.id.btn_click_sc)
    void onClickCollection() {
        onClickCollectionImpl();
    }

    protected abstract void onClickCollectionImpl();

    @OnClick(R2.id.btn_click_share)
    void onClickShare() {
        onClickShareImpl();
    }

    @OnClick(R2.id.et_click_input_comment)
    void onClickInputComment() {

        // The first tap hides the button row and shows submit; taps while already in that state
        // change nothing.
        if (mFlRight.getVisibility() == View.VISIBLE) {
            mFlRight.setVisibility(View.GONE);
            mTvClickSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击评论
     */

    @OnClick(R2.id.tv_click_submit)
    void onClickSubmit() {
        // Restores the button row, then passes the trimmed text to the subclass before the field
        // is cleared; that text may be empty.
        mTvClickSubmit.setVisibility(View.GONE);
        mFlRight.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(mActivity);
        onClickSubmitImpl(mEtClickInputComment.getText().toString().trim());
        mEtClickInputComment.setText("");
        KeyboardUtils.hideSoftInput(getActivity());
    }

    protected abstract void onClickSubmitImpl(String comment);

    @OnClick(R2.id.iv_click_back)
    void onClickBack() {
        back();
    }


    @OnClick(R2.id.iv_click_title)
    void onClickTitle() {
        mX5WebView.reload();
    }

    /**
     * Finishes the host activity only when iSgoBack returns true; otherwise the activity stays
     * open.
     */
    void back() {
        boolean isBack = mX5WebView.iSgoBack();
        if (isBack) {
            mActivity.finish();
        }
    }

    protected void loadUrl(String url) {
        mX5WebView.loadUrl(url);

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        mX5WebView.onDestroy();

    }

    private void selectImage(final int resultCode) {
        // The picker opens only after storage permission is granted; a refusal answers the pending
        // file callback as a cancelled pick.
        AndPermissionUtils.storage(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted; only image documents are later looked up in the images
                // table.
                intent.setType("*/*");
                // Started from this fragment, so that the pick comes back to its activityResult.
                startActivityForResult(intent, resultCode);
            }

            @Override
            public void onDenied() {
                activityResult(resultCode, AppCompatActivity.RESULT_CANCELED, null);
            }
        });
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
        // A successful result for REQUEST_CODE only reloads the page and leaves the file callbacks
        // untouched.
        if (requestCode == REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK) {
            mX5WebView.reload();
            return;
        }
        //==========================上传图片====================//
        if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                // A picked file that cannot be resolved to a path is delivered as the picked Uri
                // itself; null only when nothing came back.
                Uri uri = afterChosePic(data);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }

            } else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }

            }
        } else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                try {
                    Uri uri = afterChosePic(data);
                    if (uri == null) {
                        // A result without a Uri is reported as an empty array instead of null.
                        mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                        mUploadCallbackAboveL = null;
                    } else {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                            mUploadCallbackAboveL = null;
                        }
                    }
                } catch (Exception e) {
                    // If resolving the pick throws, the callback is answered with null before it is
                    // dropped.
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }

            } else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }

        }
    }

    private Uri afterChosePic(Intent data) {
        if (data == null) {
            return null;

        }

        String path = getRealFilePath(data.getData());
        if (path == null) {
            // No path found: the page gets the picked Uri itself.
            return data.getData();
        }
        File newFile = new File(path);

        return Uri.fromFile(newFile);

    }

    /**
     * A Uri with no scheme or the file scheme gives its path directly, a content Uri goes through
     * the media lookup, and any other scheme gives null.
     */
    public String getRealFilePath(Uri uri) {

        if (null == uri) {
            return null;
        }

        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            data = getRealPathFromUri_AboveApi19(mActivity, uri);
        }
        return data;
    }

    /**
     * Reads the DATA column of external images for the row whose _ID matches; the result is null
     * when the id is not an image id or no row matches.
     */
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String filePath = null;
        // getDocumentId throws for a content Uri that is not a document Uri.
        String wholeID = DocumentsContract.getDocumentId(uri);

        // Only image documents are looked up; the part after the first ':' of the document id is
        // the media _ID, e.g. "image:42" gives "42".
        if (!wholeID.startsWith("image:")) {
            return null;
        }
        String id = wholeID.split(":")[1];

        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";

        String[] selectionArgs = {id};

        Cursor cursor = context.getContentResolver()
                .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, selectionArgs, null);

        // The column index is read before moving to the first row; an empty result leaves filePath
        // null.
        int columnIndex = cursor.getColumnIndex(projection[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Keeps the bridge client's handling and adds a hand-off for one URL scheme and a font
     * override.
     */
    public class MyBridgeWebViewClient extends BridgeWebViewClient {
        public MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs starting with this prefix, compared in lower case, open in an outside
            // ACTION_VIEW activity instead of the page; returning false lets every other URL load
            // in the view.
            if (StringUtils.startsWith(url.toLowerCase(), "alipays://platformapi/")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A request whose URL ends with this font file name, in any case, is served from an
            // asset whose name comes from a string resource, as font/otf with no encoding.
            if (StringUtils.endsWith(url.toLowerCase(), "SourceHanSerifCN-SemiBold.otf".toLowerCase())) {
                //Font文件
                try {
                    String fileName = mActivity.getResources().getString(R.string.SiYuanSongTiSemiBold);
                    return new WebResourceResponse("font/otf",
                            null, mActivity.getAssets().open(fileName));
                } catch (IOException e) {
                    // If the asset can't be opened, the request falls through to the normal
                    // handling below.
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }
    }
}
