/*
 * Hides the soft keyboard for an activity or view and reports keyboard height changes; height is
 * estimated from how far the window's visible frame falls short of the decor view's bottom, and a
 * global layout listener compares each new estimate with the last.
 */
package com.telvalix.common.utils.blankj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

    /**
     * 隐藏当前Activity中获得焦点的View的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view the decor view still supplies a window token, which is all
        // hideSoftInputFromWindow needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 监听软键盘高度变化,高度为0表示软键盘收起
     */
    public static void registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
        final View contentView = activity.findViewById(android.R.id.content);
        // A one-element array lets the anonymous listener update the last height, since captured
        // locals must be effectively final; seeding it with the current height means no callback
        // fires until the height actually changes.
        final int[] lastHeight = {getSoftInputHeight(activity)};
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getSoftInputHeight(activity);
                if (lastHeight[0] != height) {
                    lastHeight[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    /**
     * 根视图高度减去可见区域底部,超过状态栏高度的部分视为软键盘
     */
    private static int getSoftInputHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // Example: decor bottom 2400 and visible bottom 1500 give 900, reported as the keyboard
        // height; a gap no larger than the status bar height, such as 0, gives 0.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return delta <= statusBarHeight ? 0 : delta;
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
