// Stand-in for FlycoDialog_Lib 1.3.x (not served): called when a dialog button is clicked.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
