package com.telvalix.shrmt.android;

import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.example.umeng.UmengApp;
import com.example.umeng.bean.UmengBean;
import com.telvalix.common.config.Config;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.shrmt.R;

/**
 * The app's process start: holds the application for the common code, sets the site and the default
 * logos in {@link Config}, and starts the share/login module and the push service.
 */
public class RmShApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application is registered first, so the common code can reach it during the
        // remaining setup.
        ApplicationHolder.init(this);
        Config.setSiteId(getString(R.string.site_id));
        Config.setDefaultLargeLogoId(R.mipmap.rmsh_icon_placeholder_big);
        Config.setDefaultSmallLogoId(R.mipmap.rmsh_icon_placeholder_small);

        UmengBean umengBean = new UmengBean();
        umengBean.setWeiXinId(AppConstants.WX_APP_ID);
        umengBean.setWeiXinKey(AppConstants.WX_APP_SECRET);
        umengBean.setQqId(AppConstants.QQ_APP_ID);
        umengBean.setQqKey(AppConstants.QQ_APP_KEY);
        umengBean.setSinaWeiboId(AppConstants.WB_APP_KEY);
        umengBean.setSinaWeiboKey(AppConstants.WB_APP_SECRET);
        UmengApp umengApp = UmengApp.newInstance();
        // Config.getSiteId reads the value set above, so setSiteId must come before this call.
        umengApp.init(Config.getSiteId());
        umengApp.init(this, umengBean);

        PushServiceFactory.init(this);
    }
}
