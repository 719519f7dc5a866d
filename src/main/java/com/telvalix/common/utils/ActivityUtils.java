/*
 * Starts activities from any Context: it falls back to the application context when given null,
 * attaches an optional BaseBundleData extra under BASE_BUNDLE_DATA, and adds
 * FLAG_ACTIVITY_NEW_TASK whenever findActivity cannot reach an Activity behind the context.
 */
package com.telvalix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.telvalix.common.android.base.BaseBundleData;

/**
 * 页面跳转工具,页面参数以BaseBundleData放入Intent,由BaseActivity.getBundleData()取出
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<? extends Activity> clazz) {
        startActivity(context, clazz, null);
    }

    public static void startActivity(Context context, Class<? extends Activity> clazz, BaseBundleData bundleData) {
        // 没有可用的页面(如应用在后台时的推送)时由Application启动
        if (context == null) {
            context = ApplicationHolder.getContext();
        }
        Intent intent = new Intent(context, clazz);
        if (bundleData != null) {
            intent.putExtra(BaseBundleData.BASE_BUNDLE_DATA, bundleData);
        }
        // 非Activity的Context(如Application、广播)启动页面需要新任务栈
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 找到Context背后的Activity,找不到时返回null
     */
    public static Activity findActivity(Context context) {
        // Walks the ContextWrapper chain through getBaseContext, since a view's context may be a
        // wrapper around the Activity rather than the Activity itself; a context that is neither
        // an Activity nor a wrapper ends the search.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
