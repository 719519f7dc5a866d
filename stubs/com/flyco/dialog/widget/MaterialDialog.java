// Stand-in for FlycoDialog_Lib 1.3.x (not served): the Material-look alert dialog, with its text
// buttons at the lower right.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context);
        mButtonsFillWidth = false;
        mTitleTextColor = 0xde000000;
        mTitleTextSize = 20;
        mContentTextColor = 0x8a000000;
        mContentTextSize = 16;
        mCornerRadius = 2;
    }
}
