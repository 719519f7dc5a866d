// Stand-in for QMUI 1.x (not served): lays a window out under a coloured (e.g. transparent) status bar.
package com.qmuiteam.qmui.util;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class QMUIStatusBarHelper {

    /** Lets the window's content reach under the status bar and paints the bar with colorOn5x. */
    public static void translucent(Window window, int colorOn5x) {
        // Unlike QMUI, no API level check here.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorOn5x);
    }
}
