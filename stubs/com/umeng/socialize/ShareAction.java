// Stand-in for Umeng share SDK (share and sign-in host, not served): one share of a web link or a
// video on one platform. It ends as UMShareAPI.setShareResult says for that platform, else in
// onError "没有安装应用" (app not installed); onStart comes at once, the end on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private BaseMediaObject mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        mMedia = video;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        final Boolean shared = UMShareAPI.shareResult(platform);
        // Without a callback this stub does nothing, whereas Umeng still opens the platform to
        // share.
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shared == null) {
                listener.onError(platform, new Throwable(UMShareAPI.NOT_INSTALLED));
            } else if (shared) {
                listener.onResult(platform);
            } else {
                listener.onCancel(platform);
            }
        });
    }
}
