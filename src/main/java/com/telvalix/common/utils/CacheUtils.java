/*
 * Wraps SPUtils to persist session and preference data: the access token whose presence defines
 * login, the current User and other objects as Gson JSON, the push switch, search keywords and a
 * de-duplicated list of opened content ids. Readers go through fromJson, which turns missing or
 * malformed JSON into null, and list readers then substitute an empty list. logout removes only
 * the token and user, leaving every other key in place.
 */
package com.telvalix.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.blankj.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存:登录凭证、用户、推送开关、搜索记录、已读记录及通用的字符串/整数/对象,
 * 保存在应用默认的SharedPreferences中,对象以Gson转成JSON保存
 */
public class CacheUtils {

    private static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String KEY_USER = "USER";
    private static final String KEY_PUSH_SWITCHER = "PUSH_SWITCHER";
    private static final String KEY_SEARCH_KEYWORDS = "SEARCH_KEYWORDS";
    private static final String KEY_DOWN_LIST = "DOWN_LIST";

    /**
     * 登录凭证,未登录时为""
     */
    public static String getAccessToken() {
        return SPUtils.getInstance().getString(KEY_ACCESS_TOKEN, "");
    }

    public static void putAccessToken(String accessToken) {
        // Storing "" for null keeps the token a non-null string, so isLogin becomes false after
        // putting null.
        SPUtils.getInstance().put(KEY_ACCESS_TOKEN, accessToken == null ? "" : accessToken);
    }

    /**
     * 有登录凭证即为已登录
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static boolean isNotLogin() {
        return !isLogin();
    }

    /**
     * 退出登录:清除登录凭证与用户
     */
    public static void logout() {
        SPUtils.getInstance().remove(KEY_ACCESS_TOKEN);
        SPUtils.getInstance().remove(KEY_USER);
    }

    /**
     * 已登录时总有用户:登录凭证已保存而用户信息尚未返回时(如绑定手机号后)为空的用户
     */
    public static User getUser() {
        User user = getObject(KEY_USER, User.class);
        // When logged out, whatever is stored is returned as is, which is null after logout
        // because logout removes the user key.
        return user == null && isLogin() ? new User() : user;
    }

    public static void putUser(User user) {
        putObject(KEY_USER, user);
    }

    /**
     * 推送开关,默认打开
     */
    public static boolean getPushSwitcher() {
        return SPUtils.getInstance().getBoolean(KEY_PUSH_SWITCHER, true);
    }

    public static void putPushSwitcher(boolean isOpen) {
        SPUtils.getInstance().put(KEY_PUSH_SWITCHER, isOpen);
    }

    /**
     * 搜索记录,按保存时的顺序返回;没有时为空列表
     */
    public static List<String> getSearchKeywords() {
        // A null default makes fromJson return null for a missing key, which is then replaced by a
        // new empty ArrayList the caller may modify.
        List<String> keywords = fromJson(SPUtils.getInstance().getString(KEY_SEARCH_KEYWORDS, null),
                new TypeToken<List<String>>() {
                }.getType());
        return keywords == null ? new ArrayList<String>() : keywords;
    }

    public static void putSearchKeywords(List<String> keywords) {
        // A null list is saved as "[]", so later reads give an empty list rather than null.
        SPUtils.getInstance().put(KEY_SEARCH_KEYWORDS, new Gson().toJson(keywords == null ? new ArrayList<String>() : keywords));
    }

    /**
     * 记录已打开过的内容id(不重复)
     */
    public static void putDownList(String contentId) {
        if (TextUtils.isEmpty(contentId)) return;
        // Read-modify-write of the whole JSON list: the id is appended at the end and written back
        // only when new, so repeating an id causes no write.
        List<String> downList = fromJson(SPUtils.getInstance().getString(KEY_DOWN_LIST, null),
                new TypeToken<List<String>>() {
                }.getType());
        if (downList == null) downList = new ArrayList<>();
        if (!downList.contains(contentId)) {
            downList.add(contentId);
            SPUtils.getInstance().put(KEY_DOWN_LIST, new Gson().toJson(downList));
        }
    }

    public static String getString(String key) {
        return SPUtils.getInstance().getString(key, "");
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * 没有保存过时返回null
     */
    public static Integer getInteger(String key) {
        // The contains check is needed because getInt's default of 0 could not be told apart from
        // a stored 0.
        if (!SPUtils.getInstance().contains(key)) return null;
        return SPUtils.getInstance().getInt(key, 0);
    }

    public static void putInteger(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * 没有保存过或无法解析时返回null
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        return fromJson(SPUtils.getInstance().getString(key, null), clazz);
    }

    /**
     * object为null时删除该键
     */
    public static void putObject(String key, Object object) {
        if (object == null) {
            SPUtils.getInstance().remove(key);
        } else {
            SPUtils.getInstance().put(key, new Gson().toJson(object));
        }
    }

    private static <T> T fromJson(String json, java.lang.reflect.Type type) {
        // Empty or missing JSON short-circuits to null and JsonSyntaxException is caught, so the
        // null result covers both absent and malformed data.
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
