/*
 * Null-tolerant string helpers covering emptiness, blankness, content equality, prefix and suffix
 * tests, and lenient integer parsing. The isNot variants negate their counterparts, and
 * parseInteger relies on isBlank to reject null and whitespace before it parses.
 */
package com.telvalix.common.utils.blankj;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * null、长度为0或只含空白字符
     */
    public static boolean isBlank(CharSequence s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /**
     * 内容相同即相等,两个null也相等
     */
    public static boolean equals(CharSequence s1, CharSequence s2) {
        if (s1 == s2) return true;
        if (s1 == null || s2 == null) return false;
        int length = s1.length();
        if (length != s2.length()) return false;
        // Two Strings use String.equals; any other CharSequence, such as a StringBuilder, goes
        // through the char loop below, so "ab" and a StringBuilder holding "ab" compare equal.
        if (s1 instanceof String && s2 instanceof String) {
            return s1.equals(s2);
        }
        for (int i = 0; i < length; i++) {
            if (s1.charAt(i) != s2.charAt(i)) return false;
        }
        return true;
    }

    /**
     * str为null时返回false
     */
    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean endsWith(String str, String suffix) {
        return str != null && suffix != null && str.endsWith(suffix);
    }

    /**
     * 解析整数(忽略首尾空白),为空或不是整数时返回defaultValue
     */
    public static int parseInteger(String value, int defaultValue) {
        if (isBlank(value)) return defaultValue;
        try {
            // trim() lets " 42 " parse to 42, while "4.2" or a value beyond int range throws and
            // yields defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
