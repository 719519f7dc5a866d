/*
 * Formats a Date with a caller-supplied DateFormat, turning a null date into an empty string.
 */
package com.telvalix.common.utils.blankj;

import java.text.DateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 按format格式化日期,date为null时返回""
     */
    public static String date2String(Date date, DateFormat format) {
        if (date == null) return "";
        return format.format(date);
    }
}
