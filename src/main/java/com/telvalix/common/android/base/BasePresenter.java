/*
 * Holds the view that a presenter drives. When built with a Lifecycle, the presenter registers
 * itself as an observer, so its annotated onCreate and onDestroy run together with the page. On
 * ON_DESTROY it stops observing the lifecycle. getActivity finds the host activity whether the
 * page is an Activity or a Fragment.
 */
package com.telvalix.common.android.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.Fragment;

/**
 * <p>
 * Presenter基类;传入Lifecycle时随页面生命周期回调onCreate,页面销毁时解除观察
 *
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected String TAG = getClass().getSimpleName();

    private V mView;

    private Lifecycle mLifecycle;

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        addView(view);
    }

    public BasePresenter(V view, Lifecycle lifecycle) {
        addView(view);
        this.mLifecycle = lifecycle;
        // With a null lifecycle nothing is observed, so onCreate and onDestroy run only when
        // something calls them directly.
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    /**
     * 页面创建时回调(需在构造时传入Lifecycle)
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        detachView();
    }

    @Override
    public V getView() {
        return mView;
    }

    @Override
    public void addView(V v) {
        this.mView = v;
    }

    /**
     * 解除对页面生命周期的观察
     */
    @Override
    public void detachView() {
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
            // Cleared so that a second detachView call does nothing.
            mLifecycle = null;
        }
    }

    /**
     * 页面所在的Activity:页面是Activity时为它本身,是Fragment时为其所在的Activity,否则为null
     */
    public Activity getActivity() {
        V view = getView();
        if (view instanceof Activity) {
            return (Activity) view;
        }
        if (view instanceof Fragment) {
            // A fragment that is not attached yet gives null here.
            return ((Fragment) view).getActivity();
        }
        return null;
    }
}
