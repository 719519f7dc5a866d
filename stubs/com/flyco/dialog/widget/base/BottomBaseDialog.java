// Stand-in for FlycoDialog_Lib 1.3.x (not served): a dialog across the bottom of the screen.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    /** animateView is the page behind the dialog; this stand-in leaves it as it is. */
    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mWidthScale = 1;
        mGravity = Gravity.BOTTOM;
    }
}
