/*
 * Constant string keys that name channels on the live event bus. Each constant's value equals its
 * own name. A message reaches an observer only when the sender and the observer use the same key,
 * so these shared constants keep both sides matched. ACTIVITY_KEY and FRAGMENT_KEY are the fixed
 * channels used by the event bus helper.
 */
package com.telvalix.common.utils.eventbus;

/**
 * Declared as an interface so every field is implicitly public static final and can be read
 * without an instance. Two constants with the same string value would share one channel, so each
 * value must stay unique.
 */
public interface LiveEventBusStrKey {

    /**
     * 切换Tab
     */
    String CHANGE_TAB = "CHANGE_TAB";

    String CHANGE_SHORT_AV = "CHANGE_SHORT_AV";

    /**
     * 跳转到回拍休界面
     */
    String CHANGE_HUIPAIXIU = "CHANGE_HUIPAIXIU";
    /**
     * 跳转到直播界面
     */
    String CHANGE_LIVE = "CHANGE_LIVE";

    /**
     * 更新我的界面UI
     */
    String UPDATE_MINE_UI = "UPDATE_MINE_UI";

    /**
     * 轮播图
     */
    String BANNER_VIEW_KEY = "BANNER_VIEW_KEY";

    /**
     * 启动轮播图
     */
    String BANNER_SECRET = "BANNER_SECRET";


    /**
     * 启动页播图
     */
    String BANNER_SECRET_SPLASH = "BANNER_SECRET_SPLASH";

    String BANNER_LOGIN_AFTER = "BANNER_LOGIN_AFTER";

    String SEARCH_LOGIN_AFTER = "SEARCH_LOGIN_AFTER";

    /**
     * 通知公告bannner等
     */
    String NOTICE_BANNAER = "NOTICE_BANNAER";

    /**
     * 用户登录成功
     */
    String LOGIN_SUCCESS = "LOGIN_SUCCESS";

    /**
     * 更新用户信息
     */
    String UPDATE_USER_SUCCESS = "UPDATE_USER_SUCCESS";

    /**
     * 更新阅读数
     */
    String UPDATE_READ_COUNT = "UPDATE_READ_COUNT";

    /**
     * 记录活动通知
     */
    String ACTIVITY_KEY = "ACTIVITY_KEY";

    /**
     * 记录碎片通知
     */
    String FRAGMENT_KEY = "FRAGMENT_KEY";

    /**
     * 圈子发布成功
     */
    String CIRCLE_SUCCESS = "CIRCLE_SUCCESS";

    /**
     * 选择了不同的圈子类型
     */
    String SELECT_CIRCLE_TYPE = "SELECT_CIRCLE_TYPE";

    /**
     * 选择圈子数据
     */
    String SELECT_CIRCLE_DATA = "SELECT_CIRCLE_DATA";

    /**
     * 选择圈子成功
     */
    String SELECT_CIRCLE_SUCCESS = "SELECT_CIRCLE_SUCCESS";

    /**
     * 选择话题成功
     */
    String SELECT_TOPIC_SUCCESS = "SELECT_TOPIC_SUCCESS";

    String OUT_OPEN = "OUT_OPEN";

    String ACTIVITY_OPEN = "ACTIVITY_OPEN";

    /**
     * 加载完成
     */
    String LOADING_FINISH = "LOADING_FINISH";

    /**
     * 重新刷新页面
     */
    String LOADING_REFRESH = "LOADING_REFRESH";

    /**
     * 圈子点赞该变数据
     */
    String CIRCLE_LIKE = "CIRCLE_LIKE";

    /**
     * 暂停视频
     */
    String PAUSE_VIDEO_KEY = "PAUSE_VIDEO_KEY";


}
