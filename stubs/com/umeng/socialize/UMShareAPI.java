// Stand-in for Umeng share SDK (share and sign-in host, not served). No platform app (WeChat,
// QQ, Weibo) is reachable, so a sign-in ends in onError "没有安装应用" (app not installed) and so
// does a share (ShareAction), unless a test has set, with the static calls below, the account a
// platform signs in with or how a share on it ends. Outcomes arrive on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    static final String NOT_INSTALLED = "没有安装应用";
    private static final String TAG = "UMShareAPI";
    /** The action numbers a removal of the sign-in and a sign-in (profile request) report. */
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;
    private static final Map<SHARE_MEDIA, Map<String, String>> sAccounts = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Boolean> sShareResults = new EnumMap<>(SHARE_MEDIA.class);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * For tests: the account fields ("openid", "name", "iconurl", ...) a sign-in with this
     * platform completes with; null: the platform app is not installed again.
     */
    public static synchronized void setPlatformAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            sAccounts.remove(platform);
        } else {
            sAccounts.put(platform, new HashMap<>(account));
        }
    }

    /**
     * For tests: how a share on this platform ends: true shared (onResult), false cancelled by the
     * user (onCancel); null: the platform app is not installed again (onError).
     */
    public static synchronized void setShareResult(SHARE_MEDIA platform, Boolean shared) {
        if (shared == null) {
            sShareResults.remove(platform);
        } else {
            sShareResults.put(platform, shared);
        }
    }

    static synchronized Boolean shareResult(SHARE_MEDIA platform) {
        return sShareResults.get(platform);
    }

    /**
     * Signs in with the platform's account: onStart now, then onComplete with the account, or
     * onError when the platform app is not installed.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account;
        synchronized (UMShareAPI.class) {
            account = sAccounts.containsKey(platform) ? new HashMap<>(sAccounts.get(platform)) : null;
        }
        listener.onStart(platform);
        mMainHandler.post(() -> {
            if (account != null) {
                listener.onComplete(platform, ACTION_GET_PROFILE, account);
            } else {
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED));
            }
        });
    }

    /**
     * Forgets this app's sign-in with the platform: onStart now, then onComplete. The stand-in
     * keeps no sign-in, so there is never anything to fail.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        mMainHandler.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
    }

    /**
     * What a platform app hands back; with no platform app nothing waits for it, so it is logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }

    public void release() {
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
