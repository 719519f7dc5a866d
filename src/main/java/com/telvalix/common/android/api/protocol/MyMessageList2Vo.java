/*
 * Holds one page of the user's messages from the server's reply. records lists the messages, each
 * one a Serializable RecordsBean whose string fields are filled when the reply is parsed and read
 * through getters. Only title, content and sendDate can be changed after parsing.
 */
package com.telvalix.common.android.api.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's messages.
 */
public class MyMessageList2Vo {
    /**
     * Nothing here assigns this field, so it stays null unless the parsed reply supplies it;
     * callers should check for null before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One system/push message. linkType tells what a tap opens (see RmShMineMessageActivity);
     * attrs is a JSON object as a string.
     */
    public static class RecordsBean implements Serializable {
        /**
         * Every field is a String, so the bean serializes with the default mechanism alone.
         */
        private String msgType;
        private String linkType;
        private String contentId;
        private String subChannelId;
        private String title;
        private String originalTitle;
        private String titleImage;
        private String content;
        private String url;
        private String attrs;
        private String createDate;
        private String sendDate;

        public String getMsgType() {
            return msgType;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getContentId() {
            return contentId;
        }

        public String getSubChannelId() {
            return subChannelId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Lets a caller replace the parsed title afterwards, for example before a message is shown
         * or passed on.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getOriginalTitle() {
            return originalTitle;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public String getAttrs() {
            return attrs;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }
    }
}
