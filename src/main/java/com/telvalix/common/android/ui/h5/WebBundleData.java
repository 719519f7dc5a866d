/*
 * Parameters for the built-in browser screen, carried as a BaseBundleData. The two create
 * factories fill it from a Content or from a banner item, and both turn on the bottom comment bar.
 * The display flags default to hidden share, close and bottom bar, and to a shown title image and
 * divider line. A banner that carries a content object is opened exactly as that content.
 */
package com.telvalix.common.android.ui.h5;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.widget.banner.BannerBean;

/**
 * <p>
 * 内置浏览器页面的参数
 *
 */
public class WebBundleData extends BaseBundleData {
    private String url;
    private String title;
    /**
     * 内容id,用于评论、点赞、收藏等请求
     */
    private String id;
    /**
     * Set from Content.getContentId; Content.create puts the id there when the server sends no
     * separate content id.
     */
    private String contentId;
    /**
     * 内容类型,随评论、收藏请求发送
     */
    private String type;
    /**
     * 分享的描述
     */
    private String description;
    /**
     * 分享的链接,为空时分享当前网页地址
     */
    private String shareUrl;
    private String userAgent;
    /**
     * 来源的内容
     */
    private Content content;
    /**
     * 是否显示底部评论栏
     */
    private boolean displayBottomBar = false;
    /**
     * 是否显示分享按钮
     */
    private boolean displayShare = false;
    /**
     * 是否显示关闭按钮
     */
    private boolean displayClose = false;
    /**
     * 标题栏是否显示标题图片
     */
    private boolean displayTitleImage = true;
    /**
     * 是否显示标题栏底部分割线
     */
    private boolean displayLine = true;

    /**
     * Public no-arg constructor; every display flag keeps its field default until it is set.
     */
    public WebBundleData() {
    }

    /**
     * 打开一条内容:带底部评论栏
     */
    public static WebBundleData create(Content content, String type) {
        WebBundleData bundleData = new WebBundleData();
        // Copies the url, title, both ids and the summary, used as the share description, from the
        // content; shareUrl and userAgent stay null.
        bundleData.setUrl(content.getUrl());
        bundleData.setTitle(content.getTitle());
        bundleData.setId(content.getId());
        bundleData.setContentId(content.getContentId());
        bundleData.setType(type);
        bundleData.setDescription(content.getSummary());
        bundleData.setContent(content);
        bundleData.setDisplayBottomBar(true);
        return bundleData;
    }

    /**
     * 打开banner的一页:有来源内容时按内容打开,否则只打开其链接
     */
    public static WebBundleData create(BannerBean bannerBean, String type) {
        // A banner linked to a content item is handed to the Content factory, so it gets the ids
        // and description that comments and sharing need.
        if (bannerBean.getContentObject() != null) {
            return create(bannerBean.getContentObject(), type);
        }
        // Without a content object only url, title and type are known; id, contentId, description
        // and content stay null, although the bottom bar is still turned on.
        WebBundleData bundleData = new WebBundleData();
        bundleData.setUrl(bannerBean.getUrl());
        bundleData.setTitle(bannerBean.getTitle());
        bundleData.setType(type);
        bundleData.setDisplayBottomBar(true);
        return bundleData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public boolean isDisplayBottomBar() {
        return displayBottomBar;
    }

    public void setDisplayBottomBar(boolean displayBottomBar) {
        this.displayBottomBar = displayBottomBar;
    }

    public boolean isDisplayShare() {
        return displayShare;
    }

    public void setDisplayShare(boolean displayShare) {
        this.displayShare = displayShare;
    }

    public void setDisplayClose(boolean displayClose) {
        this.displayClose = displayClose;
    }

    public boolean isDisplayTitleImage() {
        return displayTitleImage;
    }

    public void setDisplayTitleImage(boolean displayTitleImage) {
        this.displayTitleImage = displayTitleImage;
    }

    public boolean isDisplayLine() {
        return displayLine;
    }
}
