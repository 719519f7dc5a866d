/*
 * Receives push callbacks from the Alibaba push SDK and turns a tapped notification into
 * navigation. Only the opened callback acts: it parses the extras JSON into a PunchBean, and
 * onJump picks a screen by linkType and starts it from the current top activity. The other
 * callbacks either log or do nothing. Outer links and activities need a login first; without one,
 * the login screen opens instead.
 */
package com.telvalix.shrmt.android.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.telvalix.common.android.api.protocol.MyMessageList2Vo;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.live.RmShLiveListActivity;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.ui.mine.RmShPunchMsgDetailsActivity;

import java.util.Map;

public class PunchMessageReceiver extends MessageReceiver {
    public static final String TAG = "PunchMessageReceiver";

    /**
     * Custom messages that are not notifications are received but not handled.
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
    }

    /**
     * Notification arrival is only logged; nothing is shown or opened from here.
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        LogUtils.e(TAG, "onNotification, title: " + title + ", summary: " + summary + ", extraMap: " + GsonUtils.toJson(extraMap));
    }

    /**
     * Clicks reported without an action, notifications received in the app, and removals are all
     * ignored.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
   }
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
    }

    /**
     * 应用处于后台时，接收到通知后，点击通知效果
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtils.e(TAG, "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // The catch covers both malformed extras JSON and any exception thrown while starting a
        // screen, so a bad push only produces a log line.
        try {
            // Gson maps JSON keys to PunchBean field names and drops unknown keys; a null result
            // is passed on and ignored by onJump.
            onJump(GsonUtils.fromJson(extraMap, PunchBean.class));
        } catch (Exception e) {
            LogUtils.e(TAG, "onNotification" + e.toString());
        }

    }

    /**
     * Compares each constant to linkType rather than the reverse, so a missing linkType does not
     * throw and falls to the last else branch. For example, linkType "4" with contentId "abc"
     * opens the video screen with "abc".
     */
    private void onJump(PunchBean punchBean) {
        if (punchBean != null) {
            if (PunchBean.NEWS_DETAILS.equals(punchBean.getLinkType())) { // 1
                //新闻详情
                WebBundleData mWebBundleData = new WebBundleData();
                mWebBundleData.setUrl(punchBean.getUrl());
                // This branch and the topic branch both use type "2", and contentId fills both the
                // content id and the id below.
                mWebBundleData.setType("2");
                mWebBundleData.setContentId(punchBean.getContentId());
                mWebBundleData.setId(punchBean.getContentId());
                mWebBundleData.setTitle(punchBean.getTitle());
                WebViewActivityUtils.startWebViewActivity(ActivityUtils.getTopActivity(), mWebBundleData);
            } else if (PunchBean.TOPIC_LIST.equals(punchBean.getLinkType())) { // 2
                //新闻列表
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(ActivityUtils.getTopActivity(), punchBean.getSubChannelId(), punchBean.getContent(), punchBean.getTitleImageUrl());
            } else if (PunchBean.THEMATIC_DETAILS.equals(punchBean.getLinkType())) { // 3：专题跳转
                //专题详情
                WebBundleData mWebBundleData = new WebBundleData();
                mWebBundleData.setUrl(punchBean.getUrl());
                mWebBundleData.setType("2");
                mWebBundleData.setContentId(punchBean.getContentId());
                mWebBundleData.setId(punchBean.getContentId());
                mWebBundleData.setTitle(punchBean.getTitle());
                // This is the only difference from the news branch: the web page shows its bottom
                // bar.
                mWebBundleData.setDisplayBottomBar(true);
                WebViewActivityUtils.startWebViewActivity(ActivityUtils.getTopActivity(), mWebBundleData);
            } else if (PunchBean.VIDEO_DETAILS.equals(punchBean.getLinkType())) { // 4：视频跳转
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(ActivityUtils.getTopActivity(), punchBean.getContentId());
            } else if (PunchBean.ATLAS_DETAILS.equals(punchBean.getLinkType())) { // 5：图集跳转
                RmShPictureDetailsActivity.startRmShPictureDetailsActivity(ActivityUtils.getTopActivity(), punchBean.getContentId());
            } else if (PunchBean.OUTER_CHAIN.equals(punchBean.getLinkType())) { // 6：外链
                // Without a login only the login screen starts; the push payload is not forwarded,
                // so this code does not open the link after login.
                if (CacheUtils.isNotLogin()) {
                    com.telvalix.common.utils.ActivityUtils.startActivity(ActivityUtils.getTopActivity(), RmShLoginActivity.class);
                } else {
                    WebBundleData webBundleData = new WebBundleData();
                    webBundleData.setUrl(punchBean.getUrl());
                    // Outer links open with sharing on and no bottom bar; the activity and default
                    // branches use the same settings.
                    webBundleData.setDisplayShare(true);
                    webBundleData.setDisplayBottomBar(false);
                    webBundleData.setTitle(punchBean.getTitle());
                    WebViewActivityUtils.startWebViewActivity(ActivityUtils.getTopActivity(), webBundleData);
                }
            } else if (PunchBean.TEXT.equals(punchBean.getLinkType())) {  // 7
                //系统推送
                MyMessageList2Vo.RecordsBean recordsBean = new MyMessageList2Vo.RecordsBean();
                // Only title, send date and content are copied; other record fields stay at their
                // defaults.
                recordsBean.setTitle(punchBean.getTitle());
                recordsBean.setSendDate(punchBean.getSendDate());
                recordsBean.setContent(punchBean.getContent());

                RmShPunchMsgDetailsActivity.startRmShPunchMsgDetailsActivity(ActivityUtils.getTopActivity(), recordsBean);

            } else if (PunchBean.LIVE.equals(punchBean.getLinkType())) {  // 直播
                // An unknown or missing liveType matches none of the three cases, so nothing
                // opens.
                if ("1".equals(punchBean.getLiveType())) { // 1单聊
                    boolean show = true;
                    // show becomes false only when originalTitle exactly equals the marker string;
                    // any other value keeps it true.
                    if (StringUtils.equals("无互动", punchBean.getOriginalTitle())) {
                        show = false;
                    }

                    // The last argument is always false from this path.
                    RmShLiveActivity.startRmShLiveActivity(ActivityUtils.getTopActivity(), punchBean.getUrl(), show, false);
                } else if ("2".equals(punchBean.getLiveType())) { // 2 多人直播
                    RmShLiveActivity2.startRmShLiveActivity(ActivityUtils.getTopActivity(), punchBean.getRoomId());
                } else if ("2_list".equals(punchBean.getLiveType())) {
                    // List mode needs no id from the payload.
                    RmShLiveListActivity.startRmShLiveListActivity(ActivityUtils.getTopActivity());
                }
            } else if (PunchBean.ACTIVITY.equals(punchBean.getLinkType())) {
                // 活动
                MainActivity.isActivity = true;

                // MainActivity.isActivity has already been set to true above, whether or not the
                // login screen opens.
                if (CacheUtils.isNotLogin()) {
                    com.telvalix.common.utils.ActivityUtils.startActivity(ActivityUtils.getTopActivity(), RmShLoginActivity.class);
                } else {
                    WebBundleData webBundleData = new WebBundleData();
                    webBundleData.setUrl(punchBean.getUrl());
                    webBundleData.setDisplayShare(true);
                    webBundleData.setDisplayBottomBar(false);
                    webBundleData.setTitle(punchBean.getTitle());
                    WebViewActivityUtils.startWebViewActivity(ActivityUtils.getTopActivity(), webBundleData);
                }
            } else {
                // Reached for linkType "8", "9", any code without a constant such as "11", and
                // null; in each case the url opens in a web page.
                WebBundleData webBundleData = new WebBundleData();
                webBundleData.setUrl(punchBean.getUrl());
                webBundleData.setDisplayShare(true);
                webBundleData.setDisplayBottomBar(false);
                webBundleData.setTitle(punchBean.getTitle());
                WebViewActivityUtils.startWebViewActivity(ActivityUtils.getTopActivity(), webBundleData);
            }
        }
    }
}
