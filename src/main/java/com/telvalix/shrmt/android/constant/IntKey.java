/*
 * Names small integer values for indexes, current pager items, a status bar type and grid span
 * counts, so each constant equals the number in its name.
 */
package com.telvalix.shrmt.android.constant;

public interface IntKey {
    int INDEX_KEY_0 = 0;
    int INDEX_KEY_1 = 1;
    int INDEX_KEY_2 = 2;


    int STATUS_BAR_TYPE_2 = 2;

    int CURRENT_ITEM_KEY_0 = 0;
    int CURRENT_ITEM_KEY_1 = 1;
    int CURRENT_ITEM_KEY_2 = 2;
    int CURRENT_ITEM_KEY_3 = 3;
    int CURRENT_ITEM_KEY_4 = 4;

    int GRIDLAYOUTMANAGER_COUNT_1 = 1; // 数量
    int GRIDLAYOUTMANAGER_COUNT_2 = 2;
    int GRIDLAYOUTMANAGER_COUNT_3 = 3;
    int GRIDLAYOUTMANAGER_COUNT_4 = 4;
}
