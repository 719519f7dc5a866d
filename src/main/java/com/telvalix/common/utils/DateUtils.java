/*
 * Formats a date as relative Chinese text when it lies within the last three days, otherwise as an
 * absolute yyyy-MM-dd date.
 */
package com.telvalix.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示工具
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 列表中显示的时间:一分钟内"刚刚",一小时内"x分钟前",一天内"x小时前",三天内"x天前",
     * 更早显示"yyyy-MM-dd";时间在未来时也显示日期
     */
    public static String getDisplayDate(Date date) {
        if (date == null) return "";
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 0 || diff >= 3 * DAY) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            // Integer division truncates: 90 minutes is 5,400,000 ms, divided by 3,600,000 gives
            // "1小时前".
            return diff / HOUR + "小时前";
        }
        // Reached only between one and three days, so this yields "1天前" or "2天前".
        return diff / DAY + "天前";
    }
}
