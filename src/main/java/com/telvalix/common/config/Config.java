/*
 * Holds app-wide settings in one lazily created private instance, reached only through static
 * getters and setters, so a value set by any code is seen by every later reader in the process.
 * String settings read null and int ids read 0 until something sets them; the head icon width
 * starts at 400.
 */
package com.telvalix.common.config;

public class Config {

    private String siteId;
    private String affairArea;
    private String weatherKey;
    private String weatherCity;
    private String weixinAppId;
    private int webTitleBarId;
    //logo
    private int defaultLargeLogoId;
    private int defaultSmallLogoId;
    //最大头像宽度
    private int maxHeadIconWidth = 400;

    private Config(){}

    private static Config INSTANCE;

    /**
     * Creates the instance on first use by any accessor, so callers never see a null INSTANCE and
     * need no setup call before reading.
     */
    private static Config instance(){
        if (INSTANCE == null){
            INSTANCE = new Config();
        }
        return INSTANCE;
    }

    /**
     * Returns null until setSiteId has been called.
     */
    public static String getSiteId() {
        return  instance().siteId;
    }

    public static void setSiteId(String siteId) {
        instance(). siteId = siteId;
    }

    public static int getDefaultLargeLogoId() {
        return instance().defaultLargeLogoId;
    }

    public static void setDefaultLargeLogoId(int defaultLargeLogoId) {
        instance(). defaultLargeLogoId = defaultLargeLogoId;
    }

    public static int getDefaultSmallLogoId() {
        return instance().defaultSmallLogoId;
    }

    public static int getMaxHeadIconWidth() {
        return instance().maxHeadIconWidth;
    }

    public static void setMaxHeadIconWidth(int maxHeadIconWidth) {
        instance().maxHeadIconWidth = maxHeadIconWidth;
    }

    public static void setDefaultSmallLogoId(int defaultSmallLogoId) {
        instance().defaultSmallLogoId = defaultSmallLogoId;
    }

    public static String getAffairArea() {
        return instance().affairArea;
    }

    public static void setAffairArea(String affairArea) {
        instance().affairArea = affairArea;
    }

    public static String getWeatherKey() {
        return instance().weatherKey;
    }

    public static void setWeatherKey(String weatherKey) {
        instance().weatherKey = weatherKey;
    }

    public static String getWeatherCity() {
        return instance().weatherCity;
    }

    public static void setWeatherCity(String weatherCity){
        instance().weatherCity = weatherCity;
    }

    /**
     * Defaults to 0 like the logo ids, so a reader cannot tell an unset id from one explicitly set
     * to 0.
     */
    public static int getWebTitleBarId() {
        return instance().webTitleBarId;
    }

    public static void setWebTitleBarId(int webTitleBarId) {
        instance().webTitleBarId = webTitleBarId;
    }
}
