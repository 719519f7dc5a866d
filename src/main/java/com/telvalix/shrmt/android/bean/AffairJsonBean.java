package com.telvalix.shrmt.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the affairs page settings (R.string.affair_url): a block type and its entries.
 */
public class AffairJsonBean implements Serializable {
    /**
     * The nested ContentBean is Serializable as well, so a whole block, entry list included, can
     * be serialized.
     */
    private String type;
    private List<ContentBean> content;

    /**
     * One affairs entry: a tile or link with name, title, icon, page url, app path and a line of
     * info.
     */
    public static class ContentBean implements Serializable {
        private String name;
        private String title;
        private String icon;
        private String url;
        private String path;
        private String info;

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

        public String getPath() {
            return path;
        }

        public String getInfo() {
            return info;
        }
    }
}
