/*
 * Presenter contract bound to an IBaseView type; extending LifecycleObserver lets a presenter be
 * registered with an Android Lifecycle.
 */
package com.telvalix.common.android.base;

import android.arch.lifecycle.LifecycleObserver;

/**
 * <p>
 * IPresenter基类,所有的IPresenter接口都必须继承该类
 *
 */
public interface IBasePresenter<V extends IBaseView> extends LifecycleObserver {

    V getView();

    /**
     * 注入save的视图
     */
    void addView(V v);

    /**
     * 清除v,m,p的引用
     */
    void detachView();
}
