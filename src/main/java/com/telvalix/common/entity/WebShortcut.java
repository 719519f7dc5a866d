/*
 * Serializable model of a web shortcut entry, built by create from a WebShortcutVo and built
 * recursively for the nested contentlist and pagecontent entries. create chooses between
 * alternative VO fields (url1/url, title/title1, imgUrl1/imgUrl2), splits info by its runtime
 * type, and copies a few fields unconditionally. Fields create never touches, such as id, content,
 * index and the image id fields, keep their defaults unless set through setters.
 */
package com.telvalix.common.entity;

import android.text.TextUtils;

import com.telvalix.common.android.api.protocol.WebShortcutVo;
import com.telvalix.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes listValue and both child lists with the object, so the List instances
 * stored there must themselves be serializable or writing fails with NotSerializableException.
 */
public class WebShortcut implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String content;
    private String resourceImageId;
    private String url;
    private String resourceBgId;
    private String color;
    private int index;
    /**
     * Not set by create; changed only through setSelection.
     */
    private boolean isSelection;
    private String selectionImgId;
    private String uncheckedImgId;
    private String type;
    private String bannerType;
    private String colorId;
    private String imgUrl;
    private List<String> listValue;

    private String buttoncolor;

    private String titleimage;

    private String QRcode;

    /**
     * create fills these only when the VO list is non-empty, so otherwise they are null rather
     * than empty and callers must null-check.
     */
    private List<WebShortcut> listContentWebShortcut;
    private List<WebShortcut> listPageWebShortcut;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResourceImageId() {
        return resourceImageId;
    }

    public void setResourceImageId(String resourceImageId) {
        this.resourceImageId = resourceImageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResourceBgId() {
        return resourceBgId;
    }

    public void setResourceBgId(String resourceBgId) {
        this.resourceBgId = resourceBgId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSelectionImgId() {
        return selectionImgId;
    }

    public void setSelectionImgId(String selectionImgId) {
        this.selectionImgId = selectionImgId;
    }

    public String getUncheckedImgId() {
        return uncheckedImgId;
    }

    public void setUncheckedImgId(String uncheckedImgId) {
        this.uncheckedImgId = uncheckedImgId;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setSelection(boolean selection) {
        isSelection = selection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public List<WebShortcut> getListContentWebShortcut() {
        return listContentWebShortcut;
    }

    public void setListContentWebShortcut(List<WebShortcut> listContentWebShortcut) {
        this.listContentWebShortcut = listContentWebShortcut;
    }

    public List<WebShortcut> getListPageWebShortcut() {
        return listPageWebShortcut;
    }

    public void setListPageWebShortcut(List<WebShortcut> listPageWebShortcut) {
        this.listPageWebShortcut = listPageWebShortcut;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getListValue() {
        return listValue;
    }

    public void setListValue(List<String> listValue) {
        this.listValue = listValue;
    }

    public String getButtoncolor() {
        return buttoncolor;
    }

    public void setButtoncolor(String buttoncolor) {
        this.buttoncolor = buttoncolor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitleimage() {
        return titleimage;
    }

    public void setTitleimage(String titleimage) {
        this.titleimage = titleimage;
    }

    public String getQRcode() {
        return QRcode;
    }

    public void setQRcode(String QRcode) {
        this.QRcode = QRcode;
    }

    /**
     * webShortcutVo must be non-null, because its getters are called directly.
     */
    public static WebShortcut create(WebShortcutVo webShortcutVo) {
        WebShortcut webShortcut = new WebShortcut();
        // url1 wins over url. If both are empty, url stays null.
        if (!TextUtils.isEmpty(webShortcutVo.getUrl1())) {
            webShortcut.setUrl(webShortcutVo.getUrl1());
        } else if (!TextUtils.isEmpty(webShortcutVo.getUrl())) {
            webShortcut.setUrl(webShortcutVo.getUrl());
        }
        // Here the plain title wins over title1, the opposite of the url order above.
        if (!TextUtils.isEmpty(webShortcutVo.getTitle())) {
            webShortcut.setTitle(webShortcutVo.getTitle());
        } else if (!TextUtils.isEmpty(webShortcutVo.getTitle1())) {
            webShortcut.setTitle(webShortcutVo.getTitle1());
        }
        Object info = webShortcutVo.getInfo();
        // info 可能是列表（存入 listValue），也可能是字符串（作为副标题）
        if (info instanceof List) {
            // The cast is unchecked: element types are not verified, so a list holding non-strings
            // fails with ClassCastException only when an element is later read as a String. An
            // info of any other type, or null, leaves both listValue and subtitle unset.
            webShortcut.setListValue((List<String>) info);
        } else if (info instanceof String) {
            webShortcut.setSubtitle((String) info);
        }
        // An empty QRcode from the VO is not copied, so the field is null rather than "".
        if(!TextUtils.isEmpty(webShortcutVo.getQRcode())){
            webShortcut.setQRcode(webShortcutVo.getQRcode());
        }
        // imgUrl1 wins over imgUrl2. If both are empty, imgUrl stays null.
        if (!TextUtils.isEmpty(webShortcutVo.getImgUrl1())) {
            webShortcut.setImgUrl(webShortcutVo.getImgUrl1());
        } else if (!TextUtils.isEmpty(webShortcutVo.getImgUrl2())) {
            webShortcut.setImgUrl(webShortcutVo.getImgUrl2());
        }
        // Unlike the fields above, these three are copied as is, even when null or empty.
        webShortcut.setTitleimage(webShortcutVo.getTitleimage());
        webShortcut.setColor(webShortcutVo.getColor());
        webShortcut.setButtoncolor(webShortcutVo.getButtoncolor());
        // Each child goes through create again, so children can carry their own nested lists;
        // nesting depth is bounded only by the VO data.
        if (CollectionUtils.isNotEmpty(webShortcutVo.getContentlist())) {
            webShortcut.setListContentWebShortcut(CollectionUtils.mapList(webShortcutVo.getContentlist(), WebShortcut::create));
        }
        if (CollectionUtils.isNotEmpty(webShortcutVo.getPagecontent())) {
            webShortcut.setListPageWebShortcut(CollectionUtils.mapList(webShortcutVo.getPagecontent(), WebShortcut::create));
        }
        return webShortcut;
    }

}
