/*
 * Collects shared string values used across screens: intent extra keys, comment and message type
 * codes, third-party login and sharing identifiers, login modes, refresh event names, channel
 * labels and a fixed user agent. It also has one helper that opens a URL in an outside browser.
 * The fields are public static but not final, so any code can reassign them at runtime and every
 * reader then sees the new value.
 */
package com.telvalix.common.constant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public abstract class AppConstants {
    //Android平台标识
    public static String OS_TYPE_ANDROID = "2";

    /**
     * Extra keys whose value repeats the field name, so a literal with the same text reaches the
     * same extra.
     */
    public static String BUNDLE_BAR_TITLE = "BUNDLE_BAR_TITLE";
    public static String BUNDLE_NO_BAR = "BUNDLE_NO_BAR";
    public static String BUNDLE_ONE = "BUNDLE_ONE";
    public static String BUNDLE_TWO = "BUNDLE_TWO";
    public static String BUNDLE_THREE = "BUNDLE_THREE";

    public static String BUNDLE_TYPE = "BUNDLE_TYPE";
    public static String BUNDLE_COMMENT_TYPE_ID = "BUNDLE_COMMENT_TYPE_ID";
    public static String BUNDLE_COMMENT_CONTENT_ID = "BUNDLE_COMMENT_CONTENT_ID";
    public static String BUNDLE_COMMENT_MSGURL = "BUNDLE_COMMENT_MSGURL";
    public static String BUNDLE_CREATE_ARTICLE = "BUNDLE_CREATE_ARTICLE";
    public static String BUNDLE_CONTENT_TYPE = "BUNDLE_CONTENT_TYPE";
    public static String BUNDLE_CHANNEL_ID = "BUNDLE_CHANNEL_ID";
    public static String BUNDLE_CHANNEL_NAME = "BUNDLE_CHANNEL_NAME";
    public static String BUNDLE_MEMBER_ID = "BUNDLE_MEMBER_ID";
    public static String BUNDLE_CONTENT_ID = "BUNDLE_CONTENT_ID";
    public static String BUNDLE_SHOW_LOCATION = "BUNDLE_SHOW_LOCATION";
    public static String BUNDLE_FROM= "BUNDLE_FROM";
    public static String BUNDLE_HINT= "BUNDLE_HINT";

    //评论类型
    public static String TYPE_SHEQU_COMMENT = "1";
    /**
     * Type codes are small numeric strings; "2" is used both here and by MESSAGE_REGISTER, so its
     * meaning depends on which field the caller compares against.
     */
    public static String TYPE_OTHER_COMMENT = "2";

    //消息类型
    public static String MESSAGE_SYSTEM = "1";
    public static String MESSAGE_REGISTER = "2";
    public static String MESSAGE_PRAISE = "3";
    public static String MESSAGE_PRAISE_ARTICLE = "4";

    //第三方app信息
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static String WB_APP_KEY = "YOUR_WB_APP_KEY";
    public static String WB_APP_SECRET = "YOUR_WB_APP_SECRET";
    public static String WB_REDIRECT_URL = "http://www.sina.com";
    /**
     * Permission scopes joined by commas with no spaces into one string, ending at
     * invitation_write.
     */
    public static String WB_SCOPE = "email," +
            "direct_messages_read," +
            "direct_messages_write," +
            "friendships_groups_read," +
            "friendships_groups_write," +
            "statuses_to_me_read," +
            "follow_app_official_microblog," +
            "invitation_write";

    /**
     * Login mode and binding flags whose value equals the field name.
     */
    public static String LOGIN_WITH_PASSWORD = "LOGIN_WITH_PASSWORD";
    public static String LOGIN_WITH_VERYCODE = "LOGIN_WITH_VERYCODE";
    public static String LOGIN_REGISTER = "LOGIN_REGISTER";
    public static String LOGIN_SHOW_QQ_BINDING = "LOGIN_SHOW_QQ_BINDING";
    public static String LOGIN_SHOW_WX_BINDING = "LOGIN_SHOW_WX_BINDING";

    public static String REFRESH_USER_INFO = "REFRESH_USER_INFO";
    public static String UPDATE_USER_INFO = "UPDATE_USER_INFO";
    public static String REFRESH_COMMUNITY_CONTENT = "REFRESH_COMMUNITY_CONTENT";

    //融媒体二级频道名称：关注
    public static String FUSION_FOCUS = "关注";
    //融媒体二级频道名称：推荐
    public static String FUSION_RECOMMEND = "推荐";
    //融媒体二级频道名称：文章
    public static String FUSION_ARTICLE = "文章";
    //融媒体二级频道名称：视频
    public static String FUSION_VIDEO = "视频";
    //用户代理
    public static String USER_AGENT = "Mozilla/5.0 (Linux; Android 8.1.0; Android SDK built for x86 Build/OSM1.180201.007; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36chaxunfoshan/FoShanVideoHide";
    /**
     * 隐私设置，内容的扩展信息私有字段
     */
    public static String PRIVACY = "privacy";

    //打开外部浏览器
    public static void openBrowser(Context context, String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse accepts any text without validating it; whether the result can be opened is
        // decided by the resolve check below.
        intent.setData(Uri.parse(url));

        // resolveActivity returns null when no installed app handles ACTION_VIEW for this data,
        // and checking first keeps startActivity from throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null){
            intent.resolveActivity(context.getPackageManager());
            // Wraps the intent in a chooser titled "please choose a browser", so the user picks an
            // app each time even if a default is set.
            context.startActivity(Intent.createChooser(intent,"请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(),"请下载浏览器",Toast.LENGTH_SHORT).show();
        }
    }
}
