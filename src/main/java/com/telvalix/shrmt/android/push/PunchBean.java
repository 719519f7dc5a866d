/*
 * Carries the extras of a push notification once Gson has parsed them, and defines the linkType
 * codes that decide which screen a tap opens. The receiver reads linkType first and then only the
 * fields its branch needs, so most fields stay null for any one push. All fields are strings,
 * including dates and codes, matching the string-valued extras the push SDK hands over.
 */
package com.telvalix.shrmt.android.push;

/**
 * 推送专用Bean
 */
public class PunchBean {
    /**
     * 新闻详情
     */
    public static final String NEWS_DETAILS = "1";
    /**
     * 新闻列表
     */
    public static final String TOPIC_LIST = "2";
    /**
     * 专题详情
     */
    public static final String THEMATIC_DETAILS = "3";
    /**
     * 视频详情
     */
    public static final String VIDEO_DETAILS = "4";
    /**
     * 图集详情
     */
    public static final String ATLAS_DETAILS = "5";
    /**
     * 外链
     */
    public static final String OUTER_CHAIN = "6";
    /**
     * 纯文
     */
    public static final String TEXT = "7";
    /**
     * 论坛文章
     */
    public static final String COMMUNITY_ARTICLE = "8";
    /**
     * 论坛话题
     */
    public static final String COMMUNITY_TOPIC = "9";
    /**
     * 活动
     */
    public static final String ACTIVITY = "10";

    /**
     * 直播
     */
    public static final String LIVE = "12";
    /**
     * 阿里推送的通知优先级
     */
    private String _ALIYUN_NOTIFICATION_PRIORITY_;
    /**
     * Gson fills fields by their exact names, so this field and the other underscore fields must
     * keep names that match the payload keys.
     */
    private String _ALIYUN_NOTIFICATION_ID_;
    /**
     * 链接跳转类型，取值见上方常量
     */
    private String linkType;
    /**
     * 频道类型
     */
    private String channelType;
    /**
     * Used as both content id and id for news and topic web pages, and as the only argument for
     * the video and picture screens.
     */
    private String contentId; // contenId
    private String title; // 标题
    /**
     * Together with content and titleImageUrl, this is passed to the special list screen when
     * linkType is TOPIC_LIST.
     */
    private String subChannelId; // 子频道ID
    /**
     * Also becomes the message body on the text detail screen when linkType is TEXT.
     */
    private String content; // 内容
    /**
     * Target page for every web view branch, and the first argument for single-mode live.
     */
    private String url; // 链接
    private String hotspotId; // 专题id
    private String titleImageUrl; // 图片链接
    private String releaseDate; // 发布时间
    private String terminalChannelId;
    private String channelId;

    /*直播专属*/
    /**
     * 1 单聊模式
     * 2 多人模式
     * 2_list 多人列表模式
     */
    private String live_type;
    /**
     * Only read for live type "2", where it opens the multi-person room.
     */
    private String roomId;
    private String attrs;

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The getter and setter use camel case, but Gson binds the field live_type itself, so the
     * payload key stays live_type.
     */
    public String getLiveType() {
        return live_type;
    }

    public void setLiveType(String liveType) {
        live_type = liveType;
    }

    /**
     * Copied into the message record handed to the text detail screen.
     */
    private String sendDate; // 发送时间
    /**
     * The receiver compares this with a fixed marker string to decide whether to pass show as
     * false for single-mode live.
     */
    private String originalTitle; // 网页里面的图文详情使用的，所以用了这个字段

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String get_ALIYUN_NOTIFICATION_PRIORITY_() {
        return _ALIYUN_NOTIFICATION_PRIORITY_;
    }

    public void set_ALIYUN_NOTIFICATION_PRIORITY_(String _ALIYUN_NOTIFICATION_PRIORITY_) {
        this._ALIYUN_NOTIFICATION_PRIORITY_ = _ALIYUN_NOTIFICATION_PRIORITY_;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public String get_ALIYUN_NOTIFICATION_ID_() {
        return _ALIYUN_NOTIFICATION_ID_;
    }

    public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
        this._ALIYUN_NOTIFICATION_ID_ = _ALIYUN_NOTIFICATION_ID_;
    }

    public String getTerminalChannelId() {
        return terminalChannelId;
    }

    public void setTerminalChannelId(String terminalChannelId) {
        this.terminalChannelId = terminalChannelId;
    }

    public String getHotspotId() {
        return hotspotId;
    }

    public void setHotspotId(String hotspotId) {
        this.hotspotId = hotspotId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
