// Stand-in for QMUI 1.x (not served): makes a view half transparent while pressed or disabled.
package com.qmuiteam.qmui.alpha;

import android.view.View;

public class QMUIAlphaViewHelper {

    /**
     * These alphas are fixed here, whereas QMUI reads the pressed and disabled alpha from theme
     * attributes.
     */
    private static final float NORMAL_ALPHA = 1f;
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private final View mTarget;
    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;

    public QMUIAlphaViewHelper(View target) {
        mTarget = target;
    }

    public void onPressedChanged(View current, boolean pressed) {
        if (!current.isEnabled()) {
            mTarget.setAlpha(mChangeAlphaWhenDisable ? DISABLED_ALPHA : NORMAL_ALPHA);
        } else {
            mTarget.setAlpha(mChangeAlphaWhenPress && pressed ? PRESSED_ALPHA : NORMAL_ALPHA);
        }
    }

    public void onEnabledChanged(View current, boolean enabled) {
        mTarget.setAlpha(mChangeAlphaWhenDisable && !enabled ? DISABLED_ALPHA : NORMAL_ALPHA);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        onEnabledChanged(mTarget, mTarget.isEnabled());
    }
}
