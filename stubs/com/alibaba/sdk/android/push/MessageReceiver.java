// Stand-in for Aliyun push SDK (push host, not served): the receiver an app subclasses to hear
// about pushes. It is a BroadcastReceiver (the app declares it with the three actions below) and
// turns a received intent into the matching callback:
//   ACTION_RECEIVE, EXTRA_TYPE "message"        -> onMessage (EXTRA_MESSAGE_ID, EXTRA_TITLE, EXTRA_CONTENT)
//   ACTION_RECEIVE, otherwise (a notification)  -> onNotification, or onNotificationReceivedInApp
//                                                  when EXTRA_IN_APP is true
//   ACTION_NOTIFICATION_OPENED                  -> onNotificationOpened, or
//                                                  onNotificationClickedWithNoAction when
//                                                  EXTRA_OPEN_TYPE is OPEN_TYPE_NO_ACTION
//   ACTION_NOTIFICATION_REMOVED                 -> onNotificationRemoved (EXTRA_MESSAGE_ID)
// A notification has EXTRA_TITLE, EXTRA_SUMMARY and EXTRA_EXTRA_MAP, the extra fields as a JSON
// object (handed on as a Map, or as the JSON text where the callback takes a String).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_MESSAGE = "message";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_IN_APP = "inApp";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";

    /** Open types of a notification: 1 opens the app (the default here), 4 opens nothing. */
    public static final int OPEN_TYPE_APP = 1;
    public static final int OPEN_TYPE_NO_ACTION = 4;

    private static final String TAG = "MessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_EXTRA_MAP);
        if (ACTION_RECEIVE.equals(action)) {
            if (TYPE_MESSAGE.equals(intent.getStringExtra(EXTRA_TYPE))) {
                onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title,
                        intent.getStringExtra(EXTRA_CONTENT)));
            } else if (intent.getBooleanExtra(EXTRA_IN_APP, false)) {
                onNotificationReceivedInApp(context, title, summary, toMap(extraMap),
                        intent.getIntExtra(EXTRA_OPEN_TYPE, OPEN_TYPE_APP),
                        intent.getStringExtra(EXTRA_OPEN_ACTIVITY), intent.getStringExtra(EXTRA_OPEN_URL));
            } else {
                onNotification(context, title, summary, toMap(extraMap));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (intent.getIntExtra(EXTRA_OPEN_TYPE, OPEN_TYPE_APP) == OPEN_TYPE_NO_ACTION) {
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
            } else {
                onNotificationOpened(context, title, summary, extraMap);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        }
    }

    /**
     * The JSON object's fields as strings; empty when there is none or it is not JSON.
     */
    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Log.w(TAG, "extraMap is not a JSON object: " + json);
        }
        return map;
    }

    /** A message (no notification) has arrived. */
    protected void onMessage(Context context, CPushMessage message) {
    }

    /** A notification has arrived. */
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    /** The user opened a notification; extraMap is its extra fields as JSON text. */
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /** The user tapped a notification that opens nothing; extraMap is JSON text. */
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    /** A notification has arrived while the app is in front, for the app to show itself. */
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    /** The user dismissed a notification. */
    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
