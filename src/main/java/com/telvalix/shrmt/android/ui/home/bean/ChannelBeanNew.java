package com.telvalix.shrmt.android.ui.home.bean;

import java.io.Serializable;

/**
 * One shortcut button of the home grid (and of the service screens): title, summary, icon url and
 * the page it opens.
 */
public class ChannelBeanNew implements Serializable {
    /**
     * No constructor or setter is shown, so every field can be null and callers must handle that.
     */
    private String title;
    private String summary; //摘要
    private String titleImageUrl;
    private String originUrl;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }
}
