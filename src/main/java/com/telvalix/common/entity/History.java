/*
 * Serializable browsing-history record holding an id, title, URL, release date, optional Content
 * and a type string; the type can only be written, and is read back solely through the isContent
 * and isVideo checks.
 */
package com.telvalix.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 浏览记录;type为"content"(图文)、"video"(视频)或"images"(图集)
 */
public class History implements Serializable {
    private String id;
    private String title;
    private String url;
    private String type;
    private Date releaseDate;
    private Content content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setType(String type) {
        this.type = type;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Matches the exact lowercase string, so an "images" record, a null type or any other value is
     * neither content nor video.
     */
    public boolean isContent() {
        return "content".equals(type);
    }

    public boolean isVideo() {
        return "video".equals(type);
    }
}
