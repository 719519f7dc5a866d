/*
 * Wraps LiveEventBus so that messages carrying LiveEventBusData go out on string-keyed channels.
 * Activity and fragment helpers fix the key to ACTIVITY_KEY or FRAGMENT_KEY. The general methods
 * take any key. Lifecycle-bound observers are detached with their owner. Observers added without
 * an owner stay attached until removed with the same key and observer instance.
 */
package com.telvalix.common.utils.eventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class LiveEventBusUtils {
    /**
     * 注册消息到主Activity
     */
    public static void registerActivityLiveEventBus(LifecycleOwner lifecycleOwner, Observer<LiveEventBusData> observer) {
        registerLiveEventBus(LiveEventBusStrKey.ACTIVITY_KEY, lifecycleOwner, observer);
    }
    /**
     * 注册消息到Fragment
     */
    public static void registerFragmentLiveEventBus(LifecycleOwner lifecycleOwner, Observer<LiveEventBusData> observer) {
        registerLiveEventBus(LiveEventBusStrKey.FRAGMENT_KEY, lifecycleOwner, observer);
    }
    /**
     * 发送消息
     */
    public static void postActivityLiveEventBus(LiveEventBusData eventBusData) {
        postLiveEventBus(LiveEventBusStrKey.ACTIVITY_KEY, eventBusData);
    }
    /**
     * 发送消息
     */
    public static void postFragmentLiveEventBus(LiveEventBusData eventBusData) {
        postLiveEventBus(LiveEventBusStrKey.FRAGMENT_KEY, eventBusData);
    }
    /**
     * 发送消息
     */
    public static void postLiveEventBus(String strKey, LiveEventBusData eventBusData) {
        // Sent with postValue, so this can be called from any thread and is delivered to observers
        // later rather than during this call.
        LiveEventBus.get().with(strKey).postValue(eventBusData);
    }
    /**
     * 注册消息总线，随生命周期自动解除
     */
    public static void registerLiveEventBus(String strKey, LifecycleOwner lifecycleOwner, Observer<LiveEventBusData> observer) {
        // Delivery follows the owner's lifecycle, and the observer is removed automatically when
        // the owner is destroyed.
        LiveEventBus
                .get()
                .with(strKey, LiveEventBusData.class)
                .observe(lifecycleOwner, observer);
    }

    /**
     * 注册消息总线
     */
    public static void registerLiveEventBus(String strKey, Observer<LiveEventBusData> observer) {
        // Not tied to any lifecycle. The observer keeps receiving until unregisterLiveEventBus is
        // called with this same key and observer object.
        LiveEventBus
                .get()
                .with(strKey, LiveEventBusData.class)
                .observeForever(observer);
    }

    /**
     * 取消注册消息
     */
    public static void unregisterLiveEventBus(String strKey, Observer observer) {
        // Removal matches the exact observer instance registered under this key. Passing a
        // different instance or key leaves the original observer attached.
        LiveEventBus
                .get()
                .with(strKey, LiveEventBusData.class)
                .removeObserver(observer);
    }
}
