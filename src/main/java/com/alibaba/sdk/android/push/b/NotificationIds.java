/*
 * Keeps the ids of posted notifications in one shared list so they can all be cancelled together.
 * getInstance must run before addId or cancelAll, because the list is created only in the
 * constructor. cancelAll then cancels each recorded id, newest first, and empties the list.
 */
package com.alibaba.sdk.android.push.b;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于记录使用过的通知的id，以便统一清除这些通知
 */
public final class NotificationIds {

    private static NotificationIds instance = null;

    private static List<Integer> ids = null;

    private NotificationIds() {
        ids = new ArrayList<Integer>();
    }

    /**
     * 获取单例
     */
    public static NotificationIds getInstance() {
        if (instance == null) {
            instance = new NotificationIds();
        }
        return instance;
    }

    /**
     * 添加使用的id
     */
    public static void addId(int id) {
        ids.add(id);
    }

    /**
     * 清除所有用到的通知
     */
    public static void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        while (!ids.isEmpty()) {
            notificationManager.cancel(ids.get(ids.size() - 1));
            ids.remove(ids.size() - 1);
        }
    }

}
