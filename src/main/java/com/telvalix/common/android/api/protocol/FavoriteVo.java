package com.telvalix.common.android.api.protocol;

/**
 * One favourite of the user: the content's id, title, image and url, and when it was added.
 */
public class FavoriteVo {
    /**
     * The field names must match the server's JSON keys for Gson to fill them.
     */
    private String contentId;
    private String title;
    private String titleImageUrl;
    private String url;
    private String createDate;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateDate() {
        return createDate;
    }
}
