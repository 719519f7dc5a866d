package com.telvalix.common.android.api.protocol;

/**
 * One boot image: url, pixel width and height (as strings), the tap type and its JSON parameters.
 */
public class ImageVo {
    private String url;
    /**
     * Width and height are strings. Parse them before comparing sizes, and expect empty or
     * non-numeric values.
     */
    private String width;
    private String height;
    private String type;
    private String typeJson;

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }

    public String getTypeJson() {
        return typeJson;
    }
}
