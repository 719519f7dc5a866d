/*
 * Shows short or long toasts with the application context from any thread; both public methods go
 * through show, which drops empty text and moves to the main looper when needed.
 */
package com.telvalix.common.utils.blankj;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvalix.common.utils.ApplicationHolder;

/**
 * 吐司工具,可在任意线程调用,空文本不显示
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ApplicationHolder.getContext(), text, duration).show();
        } else {
            // Off the main thread the toast is posted to a main-looper Handler, because a Toast
            // must be created on a thread with a Looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ApplicationHolder.getContext(), text, duration).show();
                }
            });
        }
    }
}
