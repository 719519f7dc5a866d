/*
 * Wraps RxJava 2 to build one-shot timers, polling streams, background tasks and second-by-second
 * countdowns, with results delivered on the Android main thread. timer, intervalMinutes and
 * newThread return the subscription's Disposable. countDown returns nothing and instead passes its
 * Disposable to the caller through a consumer. The interval-based streams never stop by themselves
 * except through take, so callers must dispose them to end the work.
 */
package com.telvalix.common.utils.rxjava;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * timer
 * interval
 * subscribe
 */

public class RxjavaUtis {

    public static final int SECONDS_60 = 60;
    public static final int MINUTES_5 = 60;

    public static final int TIMEUNIT_1000 = 1000;
    public static final int TIMEUNIT_2000 = 2000;
    public static final int TIMEUNIT_3000 = 3000;
    public static final int TIMEUNIT_5000 = 5000;
    public static final int TIMEUNIT_30000 = 30000;

    /**
     * Time
     * 等待
     *
     * @param times    入参 （单位毫秒）
     * @param consumer 接收回调
     */
    public static Disposable timer(long times, Consumer consumer) {
        // Emits a single 0L once the delay in milliseconds has passed and then completes; the
        // consumer runs on the main thread.
        return Flowable.timer(times, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * 轮询
     *
     * @param times    入参 （单位毫秒）
     * @param consumer 接收回调
     */
    public static Disposable intervalMinutes(long times, Consumer consumer) {
        // Emits 0, 1, 2 and so on every times milliseconds, the first one after one full period,
        // and never completes, so the returned Disposable is the only way to stop it.
        return Observable.interval(times, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * The source runs on a new thread, and each emitted item is handed to the consumer on the main
     * thread.
     */
    public static <T> Disposable newThread(ObservableOnSubscribe<T> observableOnSubscribe, Consumer<T> consumer) {
        return Observable.create(observableOnSubscribe)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * 代码倒计时
     *
     * @param codeTimes   几秒倒计时
     * @param consumer    invoke onSubscribe
     * @param observer    接收剩余秒数
     */
    public static void countDown(int codeTimes, Consumer<Disposable> consumer, Observer observer) {
        final long finalCodeTimes = codeTimes;
        // Worked example: for codeTimes 3, the first tick fires at once and then one per second;
        // take(4) keeps ticks 0 to 3, map turns them into 3, 2, 1, 0, and the stream then
        // completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(finalCodeTimes + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return finalCodeTimes - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        consumer.accept(disposable);
                    }
                })
                .subscribe(observer);
    }

}
