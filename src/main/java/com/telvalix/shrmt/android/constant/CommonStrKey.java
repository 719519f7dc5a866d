/*
 * Collects string keys shared across screens: one for the subscribed channels of the news home
 * page, one for the push setting switch, and the action and query names used with pages shown in a
 * WebView. Each name is matched as an exact string, so its case and spelling matter as much as its
 * meaning.
 */
package com.telvalix.shrmt.android.constant;

public interface CommonStrKey {
    String SUBSCRIBED_CHANNELS_ONE = "SUBSCRIBED_CHANNELS_ONE"; // 新闻首页的频道
    String SETTING_PUSH_SWITCH = "SETTING_PUSH_SWITCH";

    /*****************************************************webview key**********************************************/
    String WEB_IS_ACTIVITY = "isActivity"; // 是否活动详情页

    String WEB_OPEN_NEW_URL = "opennewurl"; // 开启新地址
    /**
     * Has the same comment as the line above but a distinct value, so the two names must stay
     * separate strings.
     */
    String WEB_FU_OPEN_NEW_URL = "fuopennewurl"; // 开启新地址
    String WEB_GO_LOGIN = "gologin"; // 去登录页面
    String WEB_GOSHARE = "goshare"; // 分享
    String WEB_GETTOKEN = "getToken"; // 获取token
    String WEB_GO_FU_SRCEEN_URL = "gofusrceenurl"; // 横屏
    String WEB_CLOSE_VIEW = "closeview"; // 关闭页面
    String WEB_GO_SCREEN_SHOT = "go_screen_shot"; // 截屏
    String WEB_OPEN_INPUT_DIALOG = "openinputdialog"; // 开启编辑对话框

    /**
     * Names from here down are mixed case, unlike most of the lowercase ones above, so each must
     * be matched exactly as written.
     */
    String WEB_IS_NATIVE = "isNative"; // 是否是原生
    String WEB_GET_ROOMID = "getRoomId"; // 获取房间id
    String WEB_GET_NET_WORK_STATE = "getNetworkState"; // 获取网络状态
    String WEB_GET_USER_TOKEN = "getusertoken"; // 获取用户信息
    String WEB_GO_TO_LOGIN_FORMTHEAPP = "goToLoginFormTheApp"; // 去登录页面

    String WEB_SHOW_COMMENT = "showComment"; // 评论
    String WEB_SHOW_REPORT_VIEW = "showReportView"; // 举报
    String WEB_SHOW_DANMU = "showDanmu"; // 显示弹幕
    String WEB_ADD_DANMU = "addDanmu"; // 添加弹幕
    String WEB_SAVE_IMAGE_URL = "savePhotoToPhotos"; // 保存图片
    String WEB_SHOW_IMAGE_DETAILS = "showImageDetails"; // 展示图片详情
    String WEB_HUIFUJUBAO = "huifuJubao"; // 回复举报
    String WEB_ADD_BLACK = "addblack"; // 添加黑名单
    String WEB_SHOW_COLLECT = "showCollect"; // 收藏
    String WEB_SHOW_SHARE = "showShare"; // 分享
}
