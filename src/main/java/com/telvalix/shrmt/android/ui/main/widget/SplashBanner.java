/*
 * A banner carousel that can freeze touch input and routes taps on a slide to the matching screen.
 * showBanner attaches the tap listener only when the list has items, then always sets the
 * indicator drawables and pages. On a tap, the slide's display type picks the destination, and its
 * JSON content string supplies ids, URLs and titles. isOut and isStopTouch are public flags: the
 * first is raised on each tap, and the second is set from outside to swallow touches.
 */
package com.telvalix.shrmt.android.ui.main.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.live.RmShLiveListActivity;

import java.util.List;
import java.util.Map;

public class SplashBanner extends XBannerView {

    /**
     * Set to true on every banner tap before the destination is chosen; nothing in this class
     * resets it.
     */
    public boolean isOut = false;
    /**
     * While true, both touch methods below consume every event, so the banner neither scrolls nor
     * receives taps.
     */
    public boolean isStopTouch = false;

    /**
     * Returns the inherited mIsCanLoop value.
     */
    public boolean getIsCanLoop() {
        return mIsCanLoop;
    }

    public SplashBanner(Context context) {
        super(context);
    }

    public SplashBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the child pages, so onTouchEvent receives it
        // and consumes it as well.
        if (isStopTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isStopTouch) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void showBanner(Activity activity, List<BannerBean> bannerList) {
        // When the list is empty, no listener is set, yet setPages below still runs.
        if (CollectionUtils.isNotEmpty(bannerList)) {
            this.setOnBannerListener((view, bannerBean, position) -> {
                // The display type is compared as a string, so a type of 12 must match the literal
                // "12" below.
                String type = String.valueOf(bannerBean.getDisplayType());
                if (type == null || type.isEmpty()) {
                    return;
                }
                String content = bannerBean.getContent();
                // Gson turns JSON numbers in an untyped map into Double, so a numeric contentId of
                // 12 becomes the string "12.0", while string values pass through unchanged. Blank
                // content yields a null map, and every field keeps its default.
                Map<String, Object> contentMap = new Gson().fromJson(content, new TypeToken<Map<String, Object>>() {
                }.getType());
                String live_type = null;
                String contentId = null;
                String subChannelId = null;
                String text = null;
                String titleImageUrl = null;
                String originalTitle = null;
                String roomId = null;
                // url defaults to an empty string, while every other field stays null when its key
                // is absent.
                String url = "";
                if (contentMap != null) {
                    // Each field is taken only when its key exists with a non-null value, and
                    // String.valueOf converts it.
                    if (contentMap.containsKey("live_type") && contentMap.get("live_type") != null) {
                        live_type = String.valueOf(contentMap.get("live_type"));
                    }
                    if (contentMap.containsKey("contentId") && contentMap.get("contentId") != null) {
                        contentId = String.valueOf(contentMap.get("contentId"));
                    }
                    if (contentMap.containsKey("subChannelId") && contentMap.get("subChannelId") != null) {
                        subChannelId = String.valueOf(contentMap.get("subChannelId"));
                    }
                    if (contentMap.containsKey("text") && contentMap.get("text") != null) {
                        text = String.valueOf(contentMap.get("text"));
                    }
                    if (contentMap.containsKey("titleImageUrl") && contentMap.get("titleImageUrl") != null) {
                        titleImageUrl = String.valueOf(contentMap.get("titleImageUrl"));
                    }
                    if (contentMap.containsKey("originalTitle") && contentMap.get("originalTitle") != null) {
                        originalTitle = String.valueOf(contentMap.get("originalTitle"));
                    }
                    if (contentMap.containsKey("roomId") && contentMap.get("roomId") != null) {
                        roomId = String.valueOf(contentMap.get("roomId"));
                    }
                    if (contentMap.containsKey("url") && contentMap.get("url") != null) {
                        url = String.valueOf(contentMap.get("url"));
                        if (null == url) {
                            url = "";
                        }
                    }
                }

                // This is set before matching, so it is raised even when the type has no branch
                // below.
                isOut = true;

                //跳转文章详情
                if ("1".equals(type)) {

                    // Type 1 opens the URL in the web view as type 2 with the slide title;
                    // contentId fills both the content id and the id.
                    WebBundleData mWebBundleData = new WebBundleData();
                    mWebBundleData.setUrl(url);
                    mWebBundleData.setType("2");
                    mWebBundleData.setContentId(contentId);
                    mWebBundleData.setId(contentId);
                    mWebBundleData.setTitle(bannerBean.getTitle());
                    WebViewActivityUtils.startWebViewActivity(activity, mWebBundleData);
                }
                //跳转专题
                else if ("2".equals(type)) {
                    // 专题
                    RmShHomeSpecialActivity.startRmShHomeSpecialActivity(activity, subChannelId, text, titleImageUrl);
                }
                else if ("3".equals(type)) {//链接
                    // Type 3 also opens the URL as type 2 and shows the bottom bar, but sets no
                    // title.
                    WebBundleData webBundleData = new WebBundleData();

                    webBundleData.setId(contentId);
                    webBundleData.setUrl(url);
                    webBundleData.setDisplayBottomBar(true);
                    webBundleData.setType("2");
                    WebViewActivityUtils.startWebViewActivity(activity, webBundleData);
                } else if ("4".equals(type)) {
                    // Types 4 and 5 pass only contentId to the video and picture screens.
                    RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(activity, contentId);
                } else if ("5".equals(type)) {
                    //图集
                    RmShPictureDetailsActivity.startRmShPictureDetailsActivity(activity, contentId);
                } else if ("6".equals(type)) {//html
                    // Type 6 shows the share action, hides the bottom bar and passes the slide
                    // title.
                    WebBundleData webBundleData = new WebBundleData();
                    webBundleData.setUrl(url);
                    webBundleData.setDisplayShare(true);
                    webBundleData.setDisplayBottomBar(false);
                    webBundleData.setTitle(bannerBean.getTitle());
                    WebViewActivityUtils.startWebViewActivity(activity, webBundleData);
                } else if ("12".equals(type) && live_type != null) {
                    // 直播
                    if ("1".equals(live_type)) {//直播1
                        // Type 12 acts only when live_type is present. Interaction stays allowed
                        // unless originalTitle is exactly the literal checked below, and the URL
                        // opens the first live screen.
                        boolean isCanLineWrite = true;
                        if (StringUtils.equals("无互动", originalTitle)) {
                            isCanLineWrite = false;
                        }
                        RmShLiveActivity.startRmShLiveActivity(activity, url, isCanLineWrite, false);
                    } else if ("2".equals(live_type) && roomId != null) {//直播2
                        RmShLiveActivity2.startRmShLiveActivity(activity, roomId);
                    } else if ("2_list".equals(live_type)) {//直播列表
                        // The list screen needs no content fields, and any other live_type does
                        // nothing beyond setting isOut.
                        RmShLiveListActivity.startRmShLiveListActivity(activity);
                    }
                }
            });
        }

        // The selected and normal indicator drawables are set on every call, before the pages are
        // set.
        this.setIndicatorRes(R.drawable.shape_banner_indicator_selected_2, R.drawable.shape_banner_indicator_normal_1);
        // Pages are set even when no listener was attached, so an empty list still reaches the
        // parent.
        this.setPages(bannerList);
    }
}
