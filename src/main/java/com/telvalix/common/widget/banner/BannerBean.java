/*
 * Serializable data for one banner page. create copies the image, title, link, content and display
 * type from a Content and also keeps the Content itself, so callers can reach fields that are not
 * copied here.
 */
package com.telvalix.common.widget.banner;

import com.telvalix.common.entity.Content;

import java.io.Serializable;

/**
 * Description: banner的一页
 */
public class BannerBean implements Serializable {
    /**
     * 图片
     */
    private String imgUrl;
    private String title;
    private String url;
    /**
     * 内容(启动页为跳转参数的json)
     */
    private String content;
    private int displayType;
    private String originalTitle;
    /**
     * 来源的内容
     */
    private Content contentObject;

    /**
     * A null content throws NullPointerException at the first getter call.
     */
    public static BannerBean create(Content content) {
        BannerBean bannerBean = new BannerBean();
        bannerBean.setImgUrl(content.getTitleImageUrl());
        bannerBean.setTitle(content.getTitle());
        bannerBean.setUrl(content.getUrl());
        bannerBean.setContent(content.getContent());
        bannerBean.setDisplayType(content.getDisplayType());
        // originalTitle and contentObject have getters but no setters, so create is the only code
        // shown that fills them.
        bannerBean.originalTitle = content.getOriginalTitle();
        bannerBean.contentObject = content;
        return bannerBean;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public Content getContentObject() {
        return contentObject;
    }
}
