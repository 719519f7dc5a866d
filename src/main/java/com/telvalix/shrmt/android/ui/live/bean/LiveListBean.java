/*
 * Holds one page of the live-room list reply. LivePresenter passes getRecords() directly to
 * ILive.onLiveListSuccess, so the list reaches the view as it is, null included.
 */
package com.telvalix.shrmt.android.ui.live.bean;

import java.util.List;

/**
 * 直播间列表的一页
 */
public class LiveListBean {

    /**
     * Stays null when the reply carries no records, since nothing here creates an empty list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * 一个直播间: state 1 预告, 2 直播, 3 回顾
     */
    public static class RecordsBean {
        private String id;
        private String title;
        private String coverImageUrl;
        private int state;
        private String stateText;
        /**
         * Primitive fields read 0 (popularity, state) or false (popularityOpen) when they are not
         * set.
         */
        private int popularity;
        private boolean popularityOpen;
        private String publishTime;
        private String rtmpPlay;
        private String videoUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public int getState() {
            return state;
        }

        public String getStateText() {
            return stateText;
        }

        public int getPopularity() {
            return popularity;
        }

        public boolean isPopularityOpen() {
            return popularityOpen;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getRtmpPlay() {
            return rtmpPlay;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
