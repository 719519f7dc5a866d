/*
 * Keys for shared LiveData events: a dialog and the current item on the home page.
 */
package com.telvalix.shrmt.android.constant;

public interface StrLiveDataKey {
    String LIVE_DATA_KEY_DIALOG = "1"; // dialog
    String LIVE_DATA_KEY_MAIN_CURRENT_ITEM = "2"; // 首页的ITEM位置

}
