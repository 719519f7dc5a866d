/*
 * Mutable serializable bundle of one video's id, stream URL, cover image URL, list position and a
 * TAG string, with a plain getter and setter per field and no logic of its own.
 */
package com.telvalix.common.entity;

import java.io.Serializable;

/**
 * 列表中视频控件的播放参数,作为控件的tag使用
 */
public class Video implements Serializable {
    private String id;
    private String videoUrl;
    private String videoImgUrl;
    /**
     * 在列表中的位置
     */
    private int position;
    /**
     * 播放标识,区分不同列表的播放器
     */
    private String TAG;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Position defaults to 0 until set, which is also a valid position, so an unset instance looks
     * like the first item.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }
}
