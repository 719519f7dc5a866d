/*
 * Base fragment that inflates the layout, binds ButterKnife and runs the init hooks in
 * onCreateView, but holds back initRequest until the fragment is both built and shown to the user.
 * isViewCreated tracks whether the bound views exist, and isRequested limits the request to at
 * most one run per instance, even when the view is rebuilt. Progress and status bar calls go to
 * the host only when it is a BaseActivity. Toasts are skipped when there is no context.
 */
package com.telvalix.common.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * <p>
 * Fragment基类:加载getLayoutId()的布局并绑定ButterKnife,然后依次调用
 * initData → initView → initPresenter → initLiveEventBus;
 * initRequest在布局创建之后第一次对用户可见时调用一次(懒加载)
 *
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    /**
     * Set on attach from getActivity, so it is ready for the init hooks that run later in
     * onCreateView.
     */
    protected Activity mActivity;

    /**
     * 布局已创建并初始化完成,此后才能使用绑定的View和presenter
     */
    protected boolean isViewCreated = false;

    /**
     * Never reset, not even in onDestroyView, so a rebuilt view does not run initRequest a second
     * time.
     */
    private boolean isRequested = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        initView(view, savedInstanceState);
        initPresenter();
        initLiveEventBus();
        // Set only after every hook has run, so setUserVisibleHint cannot start the request
        // against views that are only half set up.
        isViewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // initRequest runs here only when all three conditions hold; a visible hint that arrives
        // before onCreateView leaves isRequested false.
        if (isVisibleToUser && isViewCreated && !isRequested) {
            isRequested = true;
            initRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change between onDestroyView and the next onCreateView does
        // not reach the destroyed views.
        isViewCreated = false;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 读取页面参数等数据,在initView之前调用
     */
    public void initData() {
    }

    protected void initPresenter() {
    }

    /**
     * 第一次对用户可见时的请求
     */
    public void initRequest() {
    }

    public void initLiveEventBus() {
    }

    /**
     * 页面参数,由arguments中的BASE_BUNDLE_DATA取出
     */
    public BaseBundleData getBundleData() {
        Bundle arguments = getArguments();
        if (arguments == null) return null;
        // Gives null when there are no arguments or nothing is stored under BASE_BUNDLE_DATA.
        return (BaseBundleData) arguments.getSerializable(BaseBundleData.BASE_BUNDLE_DATA);
    }

    /**
     * null转为""
     */
    public String getValue(String value) {
        return value == null ? "" : value;
    }

    public int getColors(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public Drawable getDrawables(int drawableRes) {
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }

    public void setStatusBarThemeMode(boolean isDark) {
        // Does nothing when the host is not a BaseActivity or the fragment is detached, since
        // instanceof is false for null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setStatusBarThemeMode(isDark);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResult(requestCode, resultCode, data);
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    public void showMessage(String message) {
        showShortToast(message);
    }

    public void showErrorMessage(String message) {
        showShortToast(message);
    }

    public void showShortToast(String message) {
        // Skips empty messages and a detached fragment, where getContext returns null.
        if (TextUtils.isEmpty(message) || getContext() == null) return;
        Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        if (TextUtils.isEmpty(message) || getContext() == null) return;
        Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
