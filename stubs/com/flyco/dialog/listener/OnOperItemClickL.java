// Stand-in for FlycoDialog_Lib 1.3.x (not served): called when an item of an action sheet is clicked.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
