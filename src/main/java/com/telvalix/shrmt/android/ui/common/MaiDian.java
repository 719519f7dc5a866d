/*
 * Reports analytics screen views through TrafficUtils.screen for home, banner, video and
 * second-level home items. Each method builds a slash-separated path from the Content channel name
 * and title and passes the content URL alongside it. Each also writes an info line to LogUtils
 * under one tag, so the reported path can be traced in logs.
 */
package com.telvalix.shrmt.android.ui.common;

import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.traffic.TrafficUtils;

public class MaiDian {
    private static final String TAG = "MaiDian";


    public static void maiDianHome(Content content) {
        // For example, channel "News" with title "Hello" gives the screen path 首页/News/Hello.
        TrafficUtils.screen(String.format("首页/%s/%s", content.getChannelName(), content.getTitle()),
                content.getUrl());
        LogUtils.i(TAG, String.format("首页/%s/%s,%s", content.getChannelName(), content.getTitle(),
                content.getUrl()));
    }

    public static void maiDianBanner(Content content) {
        // The screen path uses the fixed banner segment in place of the channel name, while the
        // log line below still prints the channel name.
        TrafficUtils.screen("首页/轮播banner/" + content.getTitle(), content.getUrl());
        LogUtils.i(TAG, String.format("首页/%s/%s,%s", content.getChannelName(), content.getTitle(),
                content.getUrl()));
    }

    public static void maiDianVideo(Content content) {
        TrafficUtils.screen(String.format("视频/%s/%s", content.getChannelName(), content.getTitle()),
                content.getUrl());
        LogUtils.i(TAG, String.format("视频/%s/%s,%s", content.getChannelName(), content.getTitle(),
                content.getUrl()));
    }

    /**
     * 二级埋点
     */
    public static void maiDianHomeSecond(String subChannelName, Content content) {
        // The sub-channel sits between the channel and the title, giving a four-segment path.
        TrafficUtils.screen(String.format("首页/%s/%s/%s", content.getChannelName(), subChannelName, content.getTitle()),
                content.getUrl());
        LogUtils.i(TAG, String.format("首页/%s/%s/%s/%s", content.getChannelName(), subChannelName, content.getTitle(),
                content.getUrl()));
    }
}
