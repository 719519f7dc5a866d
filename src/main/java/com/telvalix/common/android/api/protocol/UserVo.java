package com.telvalix.common.android.api.protocol;

/**
 * The user's profile as sent by the server. sex is "男" or "女"; birthday "yyyy-MM-dd";
 * inventionCode and unitName are set once the user has joined a unit with an invitation code.
 */
public class UserVo {
    /**
     * All fields are strings with getters only, so values come only from JSON mapping.
     */
    private String userId;
    private String mobile;
    private String nickname;
    private String avatarUrl;
    private String sex;
    /**
     * Kept as text in "yyyy-MM-dd" form; nothing here parses or checks it.
     */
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

    public String getSex() {
        return sex;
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
}
