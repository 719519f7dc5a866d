// Stand-in for FlycoDialog_Lib 1.3.x (not served): the plain alert dialog. Style 0 puts the title
// on the left over a coloured line; style 1 centres title and content without the line.
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    private static final int STYLE_ONE = 0;
    private int mStyle = STYLE_ONE;
    private float mLineHeight = 1;

    public NormalDialog(Context context) {
        super(context);
        mTitleLineColor = 0xff61aedc;
    }

    public NormalDialog titleLineColor(int titleLineColor) {
        mTitleLineColor = titleLineColor;
        return this;
    }

    public NormalDialog titleLineHeight(float titleLineHeight_DP) {
        mLineHeight = titleLineHeight_DP;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        int gravity = style == STYLE_ONE ? Gravity.CENTER_VERTICAL | Gravity.START : Gravity.CENTER;
        mTitleGravity = gravity;
        mContentGravity = gravity;
        return this;
    }

    @Override
    protected View onCreateView() {
        mTitleLineHeight = mStyle == STYLE_ONE ? mLineHeight : 0;
        return super.onCreateView();
    }
}
