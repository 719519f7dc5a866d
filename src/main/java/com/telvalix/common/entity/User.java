/*
 * Serializable snapshot of the signed-in user, built from the server's UserVo by create or
 * restored from JSON by CacheUtils; it has no setters, so its values only change by building a new
 * instance.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.UserVo;

import java.io.Serializable;

/**
 * 当前登录的用户,由CacheUtils缓存
 */
public class User implements Serializable {
    private String userId;
    private String mobile;
    private String nickname;
    private String avatarUrl;
    /**
     * "男"或"女"
     */
    private String sex;
    private String birthday;
    private String inventionCode;
    private String unitName;

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Only the exact value "女" counts as female; "男", null or anything else returns false.
     */
    public boolean isFemale() {
        return "女".equals(sex);
    }

    public String getBirthday() {
        return birthday;
    }

    public String getInventionCode() {
        return inventionCode;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Copies each field from the view object one to one; a null vo throws NullPointerException.
     */
    public static User create(UserVo vo) {
        User entity = new User();
        entity.userId = vo.getUserId();
        entity.mobile = vo.getMobile();
        entity.nickname = vo.getNickname();
        entity.avatarUrl = vo.getAvatarUrl();
        entity.sex = vo.getSex();
        entity.birthday = vo.getBirthday();
        entity.inventionCode = vo.getInventionCode();
        entity.unitName = vo.getUnitName();
        return entity;
    }
}
