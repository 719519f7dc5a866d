/*
 * Starts third-party sign-in through the Umeng UMShareAPI for WeChat, QQ or Sina Weibo, and
 * reports the outcome as LiveEventBus events rather than return values. newInstance ties the
 * object to an AppCompatActivity lifecycle. Each login method asks Umeng for that platform's user
 * info. A fresh MyUMAuthListener per call turns the callback into a success, failed or cancel
 * event, keyed by the constants below. Subscribers must observe those keys to receive an
 * UmengLoginBean. When the activity is destroyed, the Umeng instance is released and the activity
 * reference dropped.
 */
package com.example.umeng;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.example.umeng.bean.UmengLoginBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengLogin implements LifecycleObserver {
    /**
     * Event keys on LiveEventBus; each posted value is an UmengLoginBean, which carries only the
     * platform type on cancel and failure.
     */
    public static final String EVENT_KEY_LOGIN_CANCEL = "UMENG_LOGIN_CANCEL";
    public static final String EVENT_KEY_LOGIN_SUCCESS = "UMENG_LOGIN_SUCCESS";
    public static final String EVENT_KEY_LOGIN_FAILED = "UMENG_LOGIN_FAILED";

    private Activity mActivity;

    /**
     * Registering as a lifecycle observer is what makes onDestroy run without the caller invoking
     * it, and the private constructor ensures every instance registers.
     */
    private UmengLogin(AppCompatActivity activity) {
        mActivity = activity;
        activity.getLifecycle().addObserver(this);
    }

    public static UmengLogin newInstance(AppCompatActivity activity) {
        return new UmengLogin(activity);
    }

    /**
     * 微信登录
     */
    public void weixinLogin() {
        // The listener records which platform was asked for, because onComplete builds the bean
        // from mType rather than from the SHARE_MEDIA argument.
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new MyUMAuthListener(UmengLoginBean.SHARE_TYPE.WEI_XIN));

    }

    /**
     * qq登录
     */
    public void qqLogin() {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new MyUMAuthListener(UmengLoginBean.SHARE_TYPE.QQ));
    }

    /**
     * 微博登录
     */
    public void weiBoLogin() {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.SINA, new MyUMAuthListener(UmengLoginBean.SHARE_TYPE.WEI_BO));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        UMShareAPI.get(mActivity).release();
        mActivity = null;
    }


    private class MyUMAuthListener implements UMAuthListener {

        private final UmengLoginBean.SHARE_TYPE mType;

        public MyUMAuthListener(UmengLoginBean.SHARE_TYPE type) {
            mType = type;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only WEI_XIN and QQ fill a bean, both reading the openid, iconurl and name keys; for
            // any other type it stays null and nothing is posted.
            UmengLoginBean loginBean = null;
            if (mType == UmengLoginBean.SHARE_TYPE.WEI_XIN) {
                String userId = data.get("openid");
                String userImgUrl = data.get("iconurl");
                String userName = data.get("name");
                loginBean = new UmengLoginBean(mType,userId,userImgUrl,userName);
            } else if (mType == UmengLoginBean.SHARE_TYPE.QQ) {
                String userId = data.get("openid");
                String userImgUrl = data.get("iconurl");
                String userName = data.get("name");
                loginBean = new UmengLoginBean(mType,userId,userImgUrl,userName);
            }
            if (loginBean!=null) {
                sendEvent(EVENT_KEY_LOGIN_SUCCESS,loginBean);
            } else {
                Log.i("UmengLogin","授权失败!");
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            sendEvent(EVENT_KEY_LOGIN_FAILED,new UmengLoginBean(mType));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            sendEvent(EVENT_KEY_LOGIN_CANCEL,new UmengLoginBean(mType));
        }

        /**
         * Posts to the bus channel named by eventKey, so only observers of that same key receive
         * the bean.
         */
        private void sendEvent(String eventKey, UmengLoginBean umengLoginBean) {
            LiveEventBus.get()
                    .with(eventKey)
                    .postValue(umengLoginBean);
        }

    }


}
