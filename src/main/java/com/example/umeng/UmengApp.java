/*
 * Holds process-wide share settings: a site id that ShareDialog reads to choose its layout, and
 * the UmengBean whose keys set up the Umeng SDK. newInstance creates the single instance lazily
 * under a class lock. getUmengApp returns null until newInstance or setUmengApp has run.
 */
package com.example.umeng;

import android.content.Context;

import com.example.umeng.bean.UmengBean;
import com.sina.weibo.sdk.utils.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class UmengApp {
    private String siteId;
    private UmengBean mUmengBean;
    private static UmengApp sUmengApp = null;

    public static UmengApp newInstance() {
        if (null == sUmengApp) {
            synchronized (UmengApp.class) {
                if (null == sUmengApp) {
                    sUmengApp = new UmengApp();
                }
            }
        }
        return sUmengApp;
    }

    /**
     * Stores only the site id; no SDK setup happens here.
     */
    public void init(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Turns on logging and initialises Umeng with the bean's app key on the phone device type. It
     * then registers the WeChat, Weibo and QQ ids and keys from the same bean, so the bean must be
     * non-null.
     */
    public void init(Context context, UmengBean umengBean) {
        this.mUmengBean = umengBean;
        LogUtil.enableLog();
        UMConfigure.setLogEnabled(true);
        UMShareAPI.get(context);
        //友盟的初始化
        UMConfigure.init(context, umengBean.getUmengKey(), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        /**
         * 微信的 appid与secret
         */
        PlatformConfig.setWeixin(umengBean.getWeiXinId(), umengBean.getWeiXinKey());

        /**
         * 微博的key，appkey 与 secret
         */
        PlatformConfig.setSinaWeibo(umengBean.getSinaWeiboId(),umengBean.getSinaWeiboKey(), "http://sns.whalecloud.com");

        /**
         * qq的id 与key
         */
        PlatformConfig.setQQZone(umengBean.getQqId(),umengBean.getQqKey());
    }

    public static UmengApp getUmengApp() {
        return sUmengApp;
    }

    public static void setUmengApp(UmengApp umengApp) {
        sUmengApp = umengApp;
    }

    public UmengBean getUmengBean() {
        return mUmengBean;
    }

    public void setUmengBean(UmengBean umengBean) {
        mUmengBean = umengBean;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
