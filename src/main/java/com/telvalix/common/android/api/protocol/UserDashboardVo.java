package com.telvalix.common.android.api.protocol;

/**
 * The user's counters as strings: messages, favourites and comments.
 */
public class UserDashboardVo {
    /**
     * The counts are strings and are shown as they are. Parse them before doing arithmetic, and
     * expect null when a field is absent.
     */
    private String messageCount;
    private String collectCount;
    private String commentCount;

    public String getMessageCount() {
        return messageCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getCommentCount() {
        return commentCount;
    }
}
