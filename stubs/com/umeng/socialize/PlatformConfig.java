// Stand-in for Umeng share SDK (share and sign-in host, not served): the app's keys for the
// WeChat, Weibo and QQ platforms. They are kept only; the stand-in reaches no platform.
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinId;
    private static String sSinaWeiboKey;
    private static String sSinaRedirectUrl;
    private static String sQQZoneId;

    /**
     * Secret ignored here, unlike Umeng.
     */
    public static void setWeixin(String id, String secret) {
        sWeixinId = id;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sSinaWeiboKey = key;
        sSinaRedirectUrl = redirectUrl;
    }

    public static void setQQZone(String id, String key) {
        sQQZoneId = id;
    }
}
