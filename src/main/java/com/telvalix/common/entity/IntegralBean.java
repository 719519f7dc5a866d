/*
 * Read-only title, URL and info; the class never assigns these fields, so they stay null unless
 * set from outside by reflection, as a JSON parser does.
 */
package com.telvalix.common.entity;

import java.io.Serializable;

/**
 * 积分商城入口,从配置的JSON地址读取
 */
public class IntegralBean implements Serializable {
    private String title;
    private String url;
    private String info;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getInfo() {
        return info;
    }
}
