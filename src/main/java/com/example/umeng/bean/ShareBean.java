/*
 * Serializable holder for the content of one share: title, text, link, an image given as a network
 * URL, a local drawable id or a drawable name, an optional video URL, and the target platform.
 * Values are set one by one through setters and nothing is checked here, so a consumer decides
 * which image field to use.
 */
package com.example.umeng.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

public class ShareBean implements Serializable {

    /**
     * Constant key string, also returned by the static getShareBeanKey.
     */
    public static final String SHARE_BEAN_KEY = "SHARE_BEAN_KEY";

    /**
     * Kind of share content; a new bean starts as WEB until setShareType is called.
     */
    public enum SHARE_TYPE {
        Video,
        WEB
    }

    private String title;
    private String content;
    private String url;          //网页url
    private String imgUrl;             //网络图片url
    /**
     * Left unset it stays 0, which is not a valid resource id on Android.
     */
    private int drawableId;       //本地图片资源id
    private String drawableName; // 图片名称(是本地图片)
    private String jsonName;
    //视频url
    private String videoUrl;

    private SHARE_TYPE shareType = SHARE_TYPE.WEB;
    /**
     * Platform to share to; null until setShareMedia is called.
     */
    private SHARE_MEDIA shareMedia;

    private String targetUrl;

    private String clickType;// 点击类型

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    /**
     * Static accessor for the same key, so callers need no instance.
     */
    public static String getShareBeanKey() {
        return SHARE_BEAN_KEY;
    }

    public SHARE_TYPE getShareType() {
        return shareType;
    }

    public void setShareType(SHARE_TYPE shareType) {
        this.shareType = shareType;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public void setDrawableName(String drawableName) {
        this.drawableName = drawableName;
    }

    public String getJsonName() {
        return jsonName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }
}
