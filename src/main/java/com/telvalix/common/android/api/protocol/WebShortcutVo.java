package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * A shortcut tile as configured in JSON: titles, urls, images, colours, a QR code, an info value
 * (a string or a list of strings) and two nested lists of tiles.
 */
public class WebShortcutVo {
    /**
     * Field names must match the JSON keys exactly, casing included, because there are no name
     * annotations.
     */
    private String title;
    private String title1;
    private String url;
    private String url1;
    private String imgUrl1;
    private String imgUrl2;
    private String titleimage;
    private String color;
    private String buttoncolor;
    private String QRcode;
    /**
     * Declared as Object because the JSON holds either a string or an array. Gson turns an array
     * into a list, so check with instanceof before use.
     */
    private Object info;
    /**
     * Both lists hold the same type, so tiles can nest to any depth. Either list may be null.
     */
    private List<WebShortcutVo> contentlist;
    private List<WebShortcutVo> pagecontent;

    public String getTitle() {
        return title;
    }

    public String getTitle1() {
        return title1;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl1() {
        return url1;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public String getTitleimage() {
        return titleimage;
    }

    public String getColor() {
        return color;
    }

    public String getButtoncolor() {
        return buttoncolor;
    }

    public String getQRcode() {
        return QRcode;
    }

    public Object getInfo() {
        return info;
    }

    public List<WebShortcutVo> getContentlist() {
        return contentlist;
    }

    public List<WebShortcutVo> getPagecontent() {
        return pagecontent;
    }
}
