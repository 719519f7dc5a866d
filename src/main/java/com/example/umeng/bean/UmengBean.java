/*
 * Plain holder for the Umeng app key plus the id and key pairs of QQ, WeChat and Sina Weibo, read
 * and written only through getters and setters.
 */
package com.example.umeng.bean;

public class UmengBean {
    /**
     * Every field starts as an empty string, so a getter returns null only after a setter has been
     * given null.
     */
    private String umengKey="";
    private String qqId="";
    private String qqKey="";
    private String weiXinId="";
    private String weiXinKey="";
    private String sinaWeiboId="";
    private String sinaWeiboKey="";

    public String getUmengKey() {
        return umengKey;
    }

    public void setUmengKey(String umengKey) {
        this.umengKey = umengKey;
    }

    public String getQqId() {
        return qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public String getQqKey() {
        return qqKey;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }

    public String getWeiXinId() {
        return weiXinId;
    }

    public void setWeiXinId(String weiXinId) {
        this.weiXinId = weiXinId;
    }

    public String getWeiXinKey() {
        return weiXinKey;
    }

    public void setWeiXinKey(String weiXinKey) {
        this.weiXinKey = weiXinKey;
    }

    public String getSinaWeiboId() {
        return sinaWeiboId;
    }

    public void setSinaWeiboId(String sinaWeiboId) {
        this.sinaWeiboId = sinaWeiboId;
    }

    public String getSinaWeiboKey() {
        return sinaWeiboKey;
    }

    public void setSinaWeiboKey(String sinaWeiboKey) {
        this.sinaWeiboKey = sinaWeiboKey;
    }
}
