package com.telvalix.shrmt.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the service page settings (R.string.service_url); the type ("融媒体", "热门服务",
 * "服务列表") decides which shortcut list of the view it fills.
 */
public class ServiceJsonBean implements Serializable {
    private String type;
    private List<ContentBean> content;

    public String getType() {
        return type;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One service entry; a "服务列表" entry is a tab whose own entries are in list.
     */
    public static class ContentBean implements Serializable {
        private String name;
        private String title;
        private String icon;
        private String url;
        private String info;
        /**
         * A tab's entries use this same type; check for null before iterating, since a plain entry
         * need not carry a list.
         */
        private List<ContentBean> list;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getInfo() {
            return info;
        }

        public List<ContentBean> getList() {
            return list;
        }
    }
}
