/*
 * Comment entity copied from a CommentVo. likeStatus carries the server's like state, while
 * likeType is left free for the screen to record the next like action. create copies each shared
 * field and turns a missing like count into 0.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.CommentVo;

import java.io.Serializable;

/**
 * 评论;likeStatus为服务端给出的点赞状态("1"表示已点赞),likeType为界面记录的下一次点赞操作
 */
public class AccountComment implements Serializable {
    private String id;
    private String content;
    private String nickname;
    private String avatarUrl;
    /**
     * Boxed Integer; create never leaves it null, but setLikeCount can.
     */
    private Integer likeCount;
    private String likeStatus;
    /**
     * create does not fill this, so it stays null until the screen sets the next like action.
     */
    private String likeType;
    /**
     * Kept as the server's string, with no parsing.
     */
    private String timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * likeCount为空时按0
     */
    public static AccountComment create(CommentVo vo) {
        AccountComment entity = new AccountComment();
        entity.setId(vo.getId());
        entity.setContent(vo.getContent());
        entity.setNickname(vo.getNickname());
        entity.setAvatarUrl(vo.getAvatarUrl());
        // A null count from the server becomes 0; any other value is copied unchanged.
        entity.setLikeCount(vo.getLikeCount() == null ? 0 : vo.getLikeCount());
        entity.setLikeStatus(vo.getLikeStatus());
        entity.setTimestamp(vo.getTimestamp());
        return entity;
    }
}
