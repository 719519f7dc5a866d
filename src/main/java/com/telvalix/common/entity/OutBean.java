/*
 * Carries the query parameters of an incoming URI as plain strings, filled in one step by create.
 * Every field that create sets ends up non-null, holding an empty string when the parameter is
 * absent or empty. The constants list the names that the module field can be compared with.
 */
package com.telvalix.common.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

public class OutBean implements Serializable {
    public static final String LIVE_1_DETAIL = "live_1_detail";
    public static final String LIVE_2_DETAIL = "live_2_detail";
    public static final String CONTENT = "content";
    public static final String ACTIVITY = "activity";
    public static final String IMAGES = "images";
    public static final String MALL = "mall";
    public static final String VIDEO = "video";
    public static final String URL = "url";
    public static final String MY_HOME_CIRCLE = "my_home_circle";

    private String module;
    private String url;
    private String need_share;
    private String room_id;
    private String content_id;
    private String author;
    private String memberId;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNeed_share() {
        return need_share;
    }

    public void setNeed_share(String need_share) {
        this.need_share = need_share;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Example: a URI whose query is module=video&content_id=12 gives module "video", content_id
     * "12" and "" for the other five fields. getQueryParameter returns decoded values and throws
     * UnsupportedOperationException for an opaque URI such as one starting with mailto:.
     */
    public static OutBean create(Uri uri){
        OutBean outBean = new OutBean();
        outBean.setModule(getValue(uri.getQueryParameter("module")));
        outBean.setUrl(getValue(uri.getQueryParameter("url")));
        outBean.setNeed_share(getValue(uri.getQueryParameter("need_share")));
        outBean.setRoom_id(getValue(uri.getQueryParameter("room_id")));
        outBean.setContent_id(getValue(uri.getQueryParameter("content_id")));
        outBean.setAuthor(getValue(uri.getQueryParameter("author")));
        // This parameter key is camel case, unlike the others, so the incoming link must spell it
        // exactly as memberId.
        outBean.setMemberId(getValue(uri.getQueryParameter("memberId")));
        return outBean;
    }

    /**
     * Turns null and "" alike into "", so callers need no null check.
     */
    private static String getValue(String value){
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
