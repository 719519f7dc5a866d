/*
 * Serializable result of a social sign-in, tagged with the platform it came from. Which fields are
 * filled depends on the constructor used: success events from UmengLogin fill the type, user id,
 * avatar URL and name, while cancel and failure events carry only the type.
 */
package com.example.umeng.bean;

import java.io.Serializable;

public class UmengLoginBean implements Serializable {

    /**
     * Platform tag; UmengLogin sets it from the login method that was called, not from what Umeng
     * reports.
     */
    public enum SHARE_TYPE {
        WEI_XIN,//微信
        QQ,//qq
        WEI_BO//微博
    }


    private UmengLoginBean.SHARE_TYPE type;

    private String userName;
    private String userId;
    private String accesstoken;
    private String expirationTime;
    private String gender;               //性别
    private String userImgUrl;


    /**
     * Note the parameter order: userName comes before userId here, but after userImgUrl in the
     * four-argument form.
     */
    public UmengLoginBean(SHARE_TYPE type,String userName, String userId, String accesstoken,String expirationTime,String gender, String userImgUrl) {
        this.type = type;
        this.userName = userName;
        this.userId = userId;
        this.accesstoken = accesstoken;
        this.expirationTime = expirationTime;
        this.gender = gender;
        this.userImgUrl = userImgUrl;
    }

    /**
     * Only the type is set and every other field stays null; UmengLogin uses this form for cancel
     * and failure events.
     */
    public UmengLoginBean(SHARE_TYPE type) {
        this.type = type;
    }

    public UmengLoginBean(SHARE_TYPE type, String userId, String accesstoken) {
        this.type = type;
        this.userId = userId;
        this.accesstoken = accesstoken;
    }

    /**
     * Arguments go userId, userImgUrl, userName, matching how UmengLogin passes openid, iconurl
     * and name.
     */
    public UmengLoginBean(SHARE_TYPE type, String userId, String userImgUrl,String userName) {
        this.type = type;
        this.userImgUrl = userImgUrl;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Null fields print as the text null, inside single quotes for the string fields.
     */
    @Override
    public String toString() {
        return "UmengLoginBean{" +
                "type=" + type +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", accesstoken='" + accesstoken + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                ", gender='" + gender + '\'' +
                ", userImgUrl='" + userImgUrl + '\'' +
                '}';
    }

    public SHARE_TYPE getType() {
        return type;
    }

    public void setType(SHARE_TYPE type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }
}
