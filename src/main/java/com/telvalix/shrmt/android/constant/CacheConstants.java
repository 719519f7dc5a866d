/*
 * Holds time spans in seconds, so MIN is 60 and DAY is 86400.
 */
package com.telvalix.shrmt.android.constant;

public interface CacheConstants {
    /**
     * 秒
     */
    int SEC = 1;
    /**
     * 分钟
     */
    int MIN = 3600 / 60;
    /**
     * 小时
     */
    int HOUR = 3600;
    /**
     * 天
     */
    int DAY = 3600 * 24;
}
