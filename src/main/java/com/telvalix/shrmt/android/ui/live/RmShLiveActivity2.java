/*
 * Shows one live room whose id arrives in the launch bundle. Startup asks the presenter for the
 * room's access type. The presenter then calls back either onCheck, which opens a
 * verification-code dialog, or onLiveSuccess, which records entry and requests the room detail.
 * When onLiveDetailSuccess receives that detail, it starts the danmaku player for the room's
 * state, builds an X5 bridge web view for the room page, and registers named JavaScript handlers
 * that all dispatch through one handler class. Page calls and the bottom buttons drive the comment
 * bar, danmaku overlay, image saving, image viewer and sharing, and lifecycle callbacks pause,
 * resume and release the player.
 */
package com.telvalix.shrmt.android.ui.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.github.zenreno.jsbridge.BridgeHandler;
import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.jsbridge.CallBackFunction;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.interfaces.ILoadData;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.utils.photo.CameraUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.live.bean.LiveDetail;
import com.telvalix.shrmt.android.ui.live.widget.DanmakuVideoPlayer;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.share.ShareModel;
import com.telvalix.shrmt.android.utils.SaveImageUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RmShLiveActivity2 extends BaseActivity implements ILive {

    @BindView(R.id.ll_bottom_menu)
    protected LinearLayout ll_bottom_menu;
    @BindView(R.id.iv_share)
    protected ImageView iv_share;

    @BindView(R.id.fl_add_web_view)
    protected FrameLayout mFlAddWebView;

    @BindView(R.id.danmaku_player)
    DanmakuVideoPlayer danmakuVideoPlayer;
    /**
     * Built in initView with roomId, so initData must have run first; clicking the comment bar
     * opens it.
     */
    private LivePopuwindow mPopuwindow;
    protected X5WebView mX5WebView;
    protected BridgeWebView mBridgeWebView;

    private LivePresenter mPresenter;
    /**
     * Stays null until onLiveDetailSuccess, which is why the share click checks it before use.
     */
    private LiveDetail mLiveDetail;
    private BundleData bundleData;
    private String roomId;
    /**
     * Verification-code dialog built once in initDialog; set back to null once access succeeds or
     * the activity is destroyed.
     */
    private AlertDialog alertDialog;


    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_live2;
    }

    @Override
    protected void initData() {
        bundleData = (BundleData) getBundleData();
        roomId = bundleData.getRoomId();
        initDialog();
    }

    /**
     * Builds a dialog that cannot be cancelled by back or outside touches. Confirm sends the typed
     * code to the presenter, or shows the empty-code message and stays open if nothing was typed.
     * Cancel closes the whole activity, since the room is unusable without a code.
     */
    private void initDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.rmsh_dialog_edittext, null);
        EditText et_val = contentView.findViewById(R.id.et_val);
        View tv_confirm = contentView.findViewById(R.id.tv_confirm);
        View tv_cancel = contentView.findViewById(R.id.tv_cancel);
        alertDialog = new AlertDialog.Builder(this).setCancelable(false).setView(contentView).create();
        tv_confirm.setOnClickListener(v -> {
            String val = et_val.getText().toString();
            if (val == null || val.isEmpty()) {
                showMessage("校验码不能为空");
                return;
            }
            mPresenter.requestLiveAuthCheck(roomId, val);
        });
        tv_cancel.setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new LivePresenter(this);
        }
    }

    /**
     * Needs roomId from initData and mPresenter from initPresenter to be set before it runs.
     */
    @Override
    protected void initRequest() {
        super.initRequest();
        mPresenter.requestLiveAuthType(roomId);
    }

    /**
     * Closes the code dialog if it is still up. It then fires four independent presenter requests;
     * only requestLiveDetail leads back here, through onLiveDetailSuccess.
     */
    @Override
    public void onLiveSuccess() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
            alertDialog = null;
        }
        mPresenter.requestLiveEnter(roomId);
        mPresenter.requestAddReadCount(roomId);
        mPresenter.requestLiveDetail(roomId);
        mPresenter.requestAddUserIntegral("3");
    }

    /**
     * Relies on the dialog built in initDialog not yet having been cleared by onLiveSuccess or
     * onDestroy.
     */
    @Override
    public void onCheck() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
            // Set after show() so the size applies to the dialog's live window; width is three
            // quarters of the screen, e.g. 1080 px wide gives 810.
            alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TAG = "RmShLiveActivity___";
        BarUtils.setStatusBarLightMode(this, false);
        mPopuwindow = new LivePopuwindow(this, roomId);
    }

    /**
     * Picks the stream from the room state: 2 uses the RTMP address, 3 uses the recorded video
     * URL, and any other state leaves an empty URL. For example, state 3 with a URL ending in
     * ".mp3" sets up audio artwork and starts playback. Danmaku starts hidden until the page asks
     * to show it.
     */
    private void initDanmaku() {
        danmakuVideoPlayer.setFullStatus();
        danmakuVideoPlayer.loadCoverImage(mLiveDetail.getPlayerImageUrl());
        String url = "";
        if (mLiveDetail.getState() == 2) {
            url = mLiveDetail.getRtmpPlay();
        } else if (mLiveDetail.getState() == 3) {
            url = mLiveDetail.getVideoUrl();
        }
        // Called even with an empty URL, so the player is always set up before the empty-URL and
        // mp3 checks below adjust its look.
        danmakuVideoPlayer.setUp(url, true, null,"");
        if (StringUtils.isEmpty(url)) {
            danmakuVideoPlayer.setVideoNull();
        }
        if (StringUtils.isNotEmpty(url) && url.contains(".mp3")) {
            danmakuVideoPlayer.setMp3Image();
        }
        danmakuVideoPlayer.hideDanmu();
        // Playback only auto-starts for states 2 and 3 that actually have a URL.
        if ((mLiveDetail.getState() == 2 || mLiveDetail.getState() == 3) && StringUtils.isNotEmpty(url)) {
            danmakuVideoPlayer.startPlayLogic();
        }
    }

    /**
     * Each JavaScript name gets its own handler instance that carries the same name, so the switch
     * in MyBridgeHandler can tell the calls apart; the names must match the cases there exactly.
     */
    private void bridgeWebViewRegister() {
        mBridgeWebView.registerHandler("getToken", new MyBridgeHandler("getToken"));
        mBridgeWebView.registerHandler("getRoomId", new MyBridgeHandler("getRoomId"));
        mBridgeWebView.registerHandler("showComment", new MyBridgeHandler("showComment"));
        mBridgeWebView.registerHandler("showDanmu", new MyBridgeHandler("showDanmu"));
        mBridgeWebView.registerHandler("addDanmu", new MyBridgeHandler("addDanmu"));
        mBridgeWebView.registerHandler("savePhotoToPhotos", new MyBridgeHandler("savePhotoToPhotos"));
        mBridgeWebView.registerHandler("showImageDetails", new MyBridgeHandler("showImageDetails"));
    }

    /**
     * One bridge callback per registered name; `type` is fixed at construction and selects which
     * branch of handler runs.
     */
    public class MyBridgeHandler implements BridgeHandler {
        private String type;

        public MyBridgeHandler(String type) {
            this.type = type;
        }

        @Override
        public void handler(String data, CallBackFunction function) {
            Log.i(TAG, "data=" + data + "  type= " + type);
            switch (type) {
                // Handlers that never call function.onCallBack give the page no reply; only
                // getToken and getRoomId answer.
                case "getToken":
                    // 只把token交给本应用服务器上的页面，其他页面得到空串
                    function.onCallBack(FocusApi.isServerUrl(mBridgeWebView.getUrl()) ? CacheUtils.getAccessToken() : "");
                    break;
                case "getRoomId":
                    function.onCallBack(roomId);
                    break;
                // Gson reads a JSON true as a Boolean, whose string form parses back as true.
                // {"isShow":true} or {"isShow":"true"} shows the bar; a missing key or any other
                // value hides it.
                case "showComment":
                    Map<String, Object> map = GsonUtils.fromJson(data, Map.class);
                    if (map.containsKey("isShow") && Boolean.parseBoolean(map.get("isShow").toString())) {
                        ll_bottom_menu.setVisibility(View.VISIBLE);
                    } else {
                        ll_bottom_menu.setVisibility(View.GONE);
                    }
                    break;
                case "showDanmu":
                    Map<String, Object> map1 = GsonUtils.fromJson(data, Map.class);
                    if (map1.containsKey("isShow") && Boolean.parseBoolean(map1.get("isShow").toString())) {
                        danmakuVideoPlayer.showDanmu();
                    } else {
                        danmakuVideoPlayer.hideDanmu();
                    }
                    break;
                // Each item's "text" becomes one danmaku. While the danmaku view is on screen,
                // item i is fired by its own Timer after i*500 ms, so three items appear at 0, 500
                // and 1000 ms. Otherwise the text goes to history instead of being shown at once.
                case "addDanmu": {
                    Type listType = new TypeToken<List<Map<String, String>>>() {
                    }.getType();
                    List<Map<String, String>> list = GsonUtils.fromJson(data, listType);
                    Log.i(TAG, "list: " + list);
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> item = list.get(i);
                        if (danmakuVideoPlayer.getDanmakuView().isShown()) {
                            Timer timer = new Timer();
                            int finalI = i;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the timer's background thread, not the UI thread.
                                    danmakuVideoPlayer.addDanmaku(item.get("text"));
                                }
                            }, finalI * 500);
                        } else {
                            danmakuVideoPlayer.addHistory(item.get("text"));
                        }
                    }
                }
                break;
                // The data string itself is used as the image URL.
                case "savePhotoToPhotos":
                    saveImage(data);
                    break;
                // Gson parses untyped JSON numbers as Double, so an index of 2 arrives as "2.0"
                // and is converted through parseDouble. A missing or empty index defaults to 0,
                // and no screen opens unless the "images" list is non-empty.
                case "showImageDetails": {
                    Type mapType = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    Map<String, Object> result = GsonUtils.fromJson(data, mapType);
                    List<String> images = (List<String>) result.get("images");
                    int index = 0;
                    if (result.containsKey("index") && StringUtils.isNotEmpty(result.get("index").toString()))
                        index = (int) Double.parseDouble(result.get("index").toString());
                    Log.i(TAG, "result: " + result);
                    if (images != null && images.size() > 0) {
                        RmShImageDetailsActivity.startRmShImageDetailsActivity(RmShLiveActivity2.this, images, index);
                    }
                }
                break;
            }
        }
    }


    /**
     * Only the comment bar needs a login; without one it opens the login screen instead of the
     * popup. Share does nothing until the room detail has loaded, and it falls back to a default
     * title when the detail has none.
     */
    @OnClick({R.id.iv_back, R.id.cv_comment, R.id.iv_share})
    void onClickWeb(final View view) {

        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.cv_comment) {

            if (CacheUtils.isLogin()) {
                mPopuwindow.show();
                mPresenter.requestAddShareCount(roomId);
            } else {
                ActivityUtils.startActivity(RmShLiveActivity2.this, RmShLoginActivity.class);
            }
        } else if (id == R.id.iv_share) {
            if (mLiveDetail != null) {
                String jsonName = getString(R.string.assets_share_1);
                String title = mLiveDetail.getTitle();
                if (StringUtils.isEmpty(title)) title = "直播";
                ShareModel.newInstance(RmShLiveActivity2.this)
                        .showShare("", getValue(mLiveDetail.getShareUrl()), title, getValue(mLiveDetail.getSummary()), jsonName);
            }
        }
    }


    /**
     * Asks for storage permission, then loads the bitmap asynchronously. It writes the bitmap as
     * JPEG to a cache file and registers that path with the album so the gallery shows it. A null
     * bitmap or a failed write both report failure to the user.
     */
    private void saveImage(String url) {
        if (url == null || TextUtils.isEmpty(url))
            return;
        AndPermissionUtils.storage(thisActivity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                SaveImageUtils.getBitmap(url, new ILoadData<Bitmap>() {
                    @Override
                    public void loadComplete(Bitmap bitmap) {
                        if (bitmap != null) {

                            File cacheFile = SaveImageUtils.getSaveCacheFile();
                            boolean isSaveSuccess = ImageUtils.save(bitmap, cacheFile, Bitmap.CompressFormat.JPEG, false);
                            if (isSaveSuccess) {
                                SaveImageUtils.updateToAlbum(RmShLiveActivity2.this.thisActivity, cacheFile.getAbsolutePath());//更新相册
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
     * Web view client that serves one font file from the app's assets instead of the network and
     * leaves every other request to the bridge client.
     */
    private class MyBridgeWebViewClient extends BridgeWebViewClient {

        MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            //拦截思源宋体
            String siyuanSongTi = "SourceHanSerifCN-SemiBold.otf";
            // Matches case-insensitively on the URL's ending, so any host or path serving that
            // file name is answered locally.
            if (StringUtils.endsWith(url.toLowerCase(), siyuanSongTi.toLowerCase())) {
                try {
                    String name = getResources().getString(R.string.SiYuanSongTiSemiBold);
                    // The asset file name comes from a string resource; if opening it throws, the
                    // request falls through to normal loading below.
                    return new WebResourceResponse("font/otf", null, getAssets().open(name));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
        // Passes every activity result on to CameraUtils as well, after the base handling.
        CameraUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The share icon is only ever made visible here, never hidden, and only when the detail allows
     * sharing. State 3 (recorded) also turns on the seek bar. The web view is created only now, so
     * page handlers cannot run before mLiveDetail is set.
     */
    @Override
    public void onLiveDetailSuccess(LiveDetail liveDetail) {
        mLiveDetail = liveDetail;
        if (liveDetail.isShareOpen()) {
            iv_share.setVisibility(View.VISIBLE);
        }
        initDanmaku();
        if (liveDetail.getState() == 3) danmakuVideoPlayer.setShowProgress(true);
        //添加web
        X5WebView.X5WebBuilder x5WebBuilder = X5WebView.with(this);
        // The bridge view is taken from the builder before build(), so the client passed below and
        // the handlers registered afterwards all use the same view.
        mBridgeWebView = x5WebBuilder.bridgeWebView;
        mX5WebView = x5WebBuilder
                .setViewGroup(mFlAddWebView)
                .setWebViewLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
                .setBaseIndicatorView(new CoolIndicatorLayout(this))
                .createX5Web()
                .loadUrl(getValue(liveDetail.getUrl()))
                .build();

        mBridgeWebView.setBackgroundColor(Color.TRANSPARENT);
        mBridgeWebView.setFitsSystemWindows(false);
        // Registered after loadUrl was issued; the page's handler calls rely on this registration.
        bridgeWebViewRegister();
    }

    /**
     * Launch payload carrying only the room id, read back by initData.
     */
    protected static class BundleData extends BaseBundleData {
        private String roomId;

        BundleData(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }

    public static void startRmShLiveActivity(Activity activity, String roomId) {
        ActivityUtils.startActivity(activity, RmShLiveActivity2.class, new BundleData(roomId));
    }

    /**
     * Releases the player and its danmaku view and cancels the code dialog before the base class
     * tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (danmakuVideoPlayer != null) {
            danmakuVideoPlayer.release();
            danmakuVideoPlayer.getDanmakuView().release();
        }
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
        }
        super.onDestroy();
    }

    /**
     * The player pauses before the base pause, and the base pause runs only when the player is
     * bound.
     */
    @Override
    protected void onPause() {
        if (danmakuVideoPlayer != null) {
            danmakuVideoPlayer.onVideoPause();
            super.onPause();
        }
    }

    @Override
    protected void onResume() {
        if (danmakuVideoPlayer != null) {
            danmakuVideoPlayer.onVideoResume();
        }
        super.onResume();
    }
}
