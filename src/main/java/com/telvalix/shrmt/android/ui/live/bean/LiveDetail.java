/*
 * Holds one live room's details from the detail request, which LivePresenter passes to
 * ILive.onLiveDetailSuccess. The class has only getters, so its values come from whatever builds
 * it from the reply.
 */
package com.telvalix.shrmt.android.ui.live.bean;

/**
 * 直播间详情: state 1 预告, 2 直播(播放rtmpPlay), 3 回顾(播放videoUrl); url 为直播间的H5页面
 */
public class LiveDetail {

    private String title;
    private String summary;
    /**
     * If nothing sets it, the value stays 0, outside the documented states 1 to 3.
     */
    private int state;
    private String url;
    private String videoUrl;
    private String rtmpPlay;
    private String shareUrl;
    private String playerImageUrl;
    private boolean shareOpen;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getRtmpPlay() {
        return rtmpPlay;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPlayerImageUrl() {
        return playerImageUrl;
    }

    public boolean isShareOpen() {
        return shareOpen;
    }
}
