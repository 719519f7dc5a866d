/*
 * Gathers string keys used to pass or store values such as login name and password, titles, URLs,
 * push payload content and the push device id. Each value is the literal key text, which in
 * several cases differs from the name of its constant.
 */
package com.telvalix.shrmt.android.constant;

public interface StrKey {

    String STR_KEY_COUNT = "Count";
    String STR_KEY_MAP_LINE_NAME = "line_name"; // 线路名称

    String STR_KEY_CHANGE_MAIN = "STR_KEY_CHANGE_MAIN"; // 首页顶部改变

    String STR_KEY_BACK = "STR_KEY_BACK";

    String STR_KEY_HUO_DONG = "STR_KEY_HUO_DONG"; // 返回活动

    String USERNAME = "username";
    String USERPWD = "userpwd"; // 登录key

    String REGTOKEN = "regToken";
    String SAVED = "saved";//下载key

    String TITLE = "title";

    String URL = "url";
    /**
     * Unlike its neighbours, this is an XML namespace URI rather than a lookup key.
     */
    String PT_NAME_SPACE = "http://schemas.android.com/android/qlres"; // 自定义属性

    /************************************************不一样的apkkey********************************************/
    String SHORTCUT_NAME = "SHORTCUT_NANE"; // 快捷

    /************************************************推送********************************************/
    String RESULT_CONTENT = "RESULT_CONTENT"; // 推送返回的内容

    String PUSHMSG_INFO = "PUSHMSG_INFO";
    String PUSHMSG_JUBAO = "PUSHMSG_JUBAO";
    String PUSHMSG_SYSTEM = "PUSHMSG_SYSTEM";
    String PUSHMSG_XINGZHENGFUYI = "PUSHMSG_XINGZHENGFUYI";
    String PUSHMSG_ZIXUN = "PUSHMSG_ZIXUN"; // 消息

    String JPUSH_DEVICEID = "jpush_device"; // 推送的deviceid
}
