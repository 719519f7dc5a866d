// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// the soft keyboard: hiding it and following its height.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Calls listener whenever the keyboard height changes: the part of the window the keyboard
     * covers, or 0 when it is closed (a covered strip below a fifth of the window, such as a
     * navigation bar, counts as closed).
     */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View decor = activity.getWindow().getDecorView();
        final int[] last = {0};
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            int height = decor.getBottom() - visible.bottom;
            // Blankj counts as closed a strip no taller than the status and navigation bars; this
            // stub's cut is a fifth of the window.
            if (height < decor.getHeight() / 5) {
                height = 0;
            }
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        });
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
