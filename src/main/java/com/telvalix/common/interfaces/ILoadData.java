/*
 * Generic callback that receives the result once an asynchronous load finishes.
 */
package com.telvalix.common.interfaces;

/**
 * 异步加载完成的回调
 */
public interface ILoadData<T> {

    void loadComplete(T t);
}
