package com.example.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class UmengUtils {
    private static final String TAG = "UmengUtils";

    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String[] PACKAGES_QQ = {"com.tencent.mobileqq", "com.tencent.tim"};
    private static final String PACKAGE_WEIBO = "com.sina.weibo";

    public static String getAppName(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        return pm.getApplicationLabel(activity.getApplicationInfo()).toString();
    }

    /**
     * As ShareDialog uses it: true means WeChat is NOT installed (after telling the user), so the
     * caller stops.
     */
    public static boolean isWeiXinMissing(Activity activity) {
        if (isInstalled(activity, PACKAGE_WEIXIN)) {
            return false;
        }
        showToastLong(activity, "请先安装微信客户端");
        return true;
    }

    /**
     * True means neither QQ nor TIM is installed (after telling the user).
     */
    public static boolean isQQMissing(Activity activity) {
        // QQ counts as present when either package is installed; the toast shows only when none of
        // them is.
        for (String packageName : PACKAGES_QQ) {
            if (isInstalled(activity, packageName)) {
                return false;
            }
        }
        showToastLong(activity, "请先安装QQ客户端");
        return true;
    }

    /**
     * True means Weibo is NOT installed (after telling the user).
     */
    public static boolean isWeiboMissing(Activity activity) {
        if (isInstalled(activity, PACKAGE_WEIBO)) {
            return false;
        }
        showToastLong(activity, "请先安装微博客户端");
        return true;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flags 0 ask for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whole asset file as text; a missing file throws, so the caller's list stays empty.
     */
    public static String readAssetsFile(Activity activity, String fileName, String charsetName) throws IOException {
        // A missing file throws here, before the try, so there is nothing to close yet.
        InputStream in = activity.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are gathered in 4096-byte chunks and decoded once at the end, so a multi-byte
            // character split across two chunks still decodes whole.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it reaches the caller like a read error.
            return out.toString(charsetName);
        } finally {
            in.close();
        }
    }

    /**
     * Id of the mipmap of that name, 0 when there is none.
     */
    public static int getMipMapDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static void showToastLong(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * On logout: drops the WeChat, QQ and Weibo authorisations the share SDK keeps, so the next
     * third-party login asks again.
     */
    public static void deleteOauth(Activity activity) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // There is one delete per platform, each with its own listener. Results only go to the
        // log; start and cancel are ignored.
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA}) {
            umShareAPI.deleteOauth(activity, media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                    Log.i(TAG, "deleteOauth " + share_media.getName());
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                    Log.i(TAG, "deleteOauth failed " + share_media.getName());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int action) {
                }
            });
        }
    }
}
