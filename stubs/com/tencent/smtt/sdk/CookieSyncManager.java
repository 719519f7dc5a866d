// Stand-in for Tencent X5 (TBS) web engine (not served): cookie syncing, handed to the platform
// android.webkit.CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;

@SuppressWarnings("deprecation")
public class CookieSyncManager {

    private static CookieSyncManager sInstance;

    private final android.webkit.CookieSyncManager mManager;

    private CookieSyncManager(android.webkit.CookieSyncManager manager) {
        mManager = manager;
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
        }
        return sInstance;
    }

    public void startSync() {
        mManager.startSync();
    }
}
