/*
 * Serializable holder of seven String fields for a channel, with plain getters and setters that
 * neither check nor convert values. RmShHomeChannelTabLayout1 builds one tab and one
 * RmShHomeContentFragment per instance, passing the instance along with its tab index.
 */
package com.telvalix.shrmt.android.ui.home.bean;

import java.io.Serializable;

/**
 * Channel entry used to build home tabs; RmShHomeChannelTabLayout1 reads the name through
 * getChannelName.
 */
public class ModuleBeanNew implements Serializable {
    private String siteId;
    private String channelId;
    private String channelName;
    /**
     * Kept as raw text; its format is not parsed or checked here.
     */
    private String attrs;
    private String titleImageUrl;
    private String txt; //摘要
    /**
     * A flag held as a String, not a boolean, so readers must compare its text; it is null when
     * never set.
     */
    private String hasSubChannel;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getHasSubChannel() {
        return hasSubChannel;
    }

    public void setHasSubChannel(String hasSubChannel) {
        this.hasSubChannel = hasSubChannel;
    }
}
