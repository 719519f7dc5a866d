/*
 * Serializable holder for the URL of one image or video attached to a piece of content.
 */
package com.telvalix.common.entity;

import java.io.Serializable;

/**
 * 内容附带的一个资源(图片或视频),由服务端images/videos的JSON数组解析而来
 */
public class ContentResource implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
