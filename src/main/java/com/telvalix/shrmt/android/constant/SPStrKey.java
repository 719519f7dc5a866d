/*
 * Holds keys for saved preference entries on guides and home search history.
 */
package com.telvalix.shrmt.android.constant;

public interface SPStrKey {
    String SP_HOME_GUIDE_KEY = "SP_HOME_GUIDE_KEY";
    String SP_SUBSCRIBE_GUIDE_KEY = "SP_SUBSCRIBE_GUIDE_KEY";

    /**
     * 首页搜索历史记录
     */
    String SP_SEARCH_HISTORY = "SP_SEARCH_HISTORY";
}
