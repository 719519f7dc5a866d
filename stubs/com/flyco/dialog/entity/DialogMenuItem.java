// Stand-in for FlycoDialog_Lib 1.3.x (not served): one item of a list dialog or action sheet.
package com.flyco.dialog.entity;

public class DialogMenuItem {
    /** The item's text. */
    public String operName;
    /** A drawable shown before the text, or 0 for none. */
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
