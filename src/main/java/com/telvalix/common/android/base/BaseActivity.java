/*
 * Base screen that puts every subclass through a fixed start-up sequence. onCreate takes the
 * layout from getLayoutId, binds ButterKnife views and styles the status bar. It then calls the
 * init hooks in order, so page data is read before views are set up and a presenter exists before
 * the opening requests run. The status bar is drawn over a full-screen layout, and
 * getStatusBarType chooses whether the content root fits the system windows or a view of the
 * subclass is stretched to the bar height. Subclasses also get one lazily built progress dialog,
 * toasts that ignore empty text, and the page parameters passed in the Intent.
 */
package com.telvalix.common.android.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * <p>
 * Activity基类:设置getLayoutId()的布局并绑定ButterKnife,设置状态栏,然后依次调用
 * initData → initView → initPresenter → initRequest → initLiveEventBus
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 状态栏样式
     */
    public enum StatusBarType {
        /**
         * 透明状态栏,布局从状态栏下方开始
         */
        TRANSPARENT,
        /**
         * 透明状态栏,由getStatusBarView()返回的View占住状态栏的高度
         */
        VIEW
    }

    /**
     * Log tag taken from the runtime subclass's simple name, so each screen logs under its own
     * name.
     */
    protected String TAG = getClass().getSimpleName();

    protected AppCompatActivity thisActivity;

    /**
     * Created by the first showProgress call and reused after that; onDestroy dismisses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout check, so it is non-null even when initialisation stops at a zero
        // layout id.
        thisActivity = this;
        int layoutId = getLayoutId();
        // 0表示该页面不需要布局(如已经finish),不再初始化
        if (layoutId == 0) return;
        setContentView(layoutId);
        // ButterKnife.bind must come after setContentView, since it looks the annotated views up
        // in the layout just set; initStatusBar also needs that layout for the content root's
        // first child.
        ButterKnife.bind(this);
        initStatusBar();
        // initData runs before initView so views can be filled from parameters read there, and
        // initRequest runs after initPresenter so a request made there can use the presenter
        // created in initPresenter.
        initData();
        initView(savedInstanceState);
        initPresenter();
        initRequest();
        initLiveEventBus();
    }

    /**
     * 页面布局
     */
    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * 读取页面参数等数据,在initView之前调用
     */
    protected void initData() {
    }

    protected void initPresenter() {
    }

    /**
     * 页面打开时的网络请求,在initPresenter之后调用
     */
    protected void initRequest() {
    }

    /**
     * 注册消息总线
     */
    protected void initLiveEventBus() {
    }

    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    /**
     * 状态栏文字图标是否为深色(用于浅色背景)
     */
    public boolean getStatusBarThemeMode() {
        return true;
    }

    /**
     * 状态栏背景色
     */
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    /**
     * StatusBarType.VIEW时占住状态栏高度的View
     */
    public View getStatusBarView() {
        return null;
    }

    private void initStatusBar() {
        // Window.setStatusBarColor and the flags below need API 21, so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = getWindow();
        // Clearing the translucent flag and letting the window draw system bar backgrounds makes
        // setStatusBarColor take effect; the two layout flags then let the content extend under
        // the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(getStatusBarColor());
        // In VIEW mode the subclass's placeholder view is given the status bar's pixel height, so
        // the rest of the layout starts below it; a null view leaves the layout as it is.
        if (getStatusBarType() == StatusBarType.VIEW) {
            View statusBarView = getStatusBarView();
            if (statusBarView != null) {
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = getStatusBarHeight();
                statusBarView.setLayoutParams(layoutParams);
            }
        } else {
            // 布局从状态栏下方开始,状态栏透出窗口背景
            ViewGroup contentView = findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root of the layout set by
            // setContentView; fitting system windows pads it by the status bar height.
            View rootView = contentView == null ? null : contentView.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
            }
        }
        // This runs last because setStatusBarThemeMode reads the current visibility and only adds
        // or removes the light status bar bit on top of the layout flags set above.
        setStatusBarThemeMode(getStatusBarThemeMode());
    }

    /**
     * @param isDark true时状态栏文字图标为深色
     */
    public void setStatusBarThemeMode(boolean isDark) {
        // Dark status bar icons exist only from API 23, so older devices ignore this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (isDark) {
            // Only the light status bar bit changes, so the fullscreen and stable layout flags
            // from initStatusBar are kept; isDark false clears just that one bit.
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    private int getStatusBarHeight() {
        // Reads the platform dimension status_bar_height; if the resource is not found the id is 0
        // and the height falls back to 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 页面参数,由ActivityUtils.startActivity放入
     */
    public BaseBundleData getBundleData() {
        Intent intent = getIntent();
        if (intent == null) return null;
        // Gives null when the Intent has no extra stored under BASE_BUNDLE_DATA.
        return (BaseBundleData) intent.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
    }

    /**
     * null转为""
     */
    public String getValue(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to activityResult, an empty hook that subclasses override
        // instead of onActivityResult.
        activityResult(requestCode, resultCode, data);
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // A finishing activity cannot show a dialog window, so nothing is shown then.
        if (isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // An empty or null message shows the default loading text; calling again while the dialog
        // is showing only updates the message.
        mProgressDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        showShortToast(message);
    }

    public void showErrorMessage(String message) {
        showShortToast(message);
    }

    public void showShortToast(String message) {
        // Empty or null messages are dropped. The application context keeps the toast from holding
        // on to this activity.
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        hideProgress();
        super.onDestroy();
    }
}
