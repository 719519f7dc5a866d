package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * A comment, and also the page of comments the comment list returns (records holds the
 * comments of the page). likeStatus is "1" when the current user likes the comment.
 */
public class CommentVo {
    /**
     * One class serves both levels. A null records only means the JSON had no records key.
     */
    private String id;
    private String content;
    private String nickname;
    private String avatarUrl;
    /**
     * Boxed: null when the reply has no likeCount, and unboxing it then throws.
     */
    private Integer likeCount;
    /**
     * A string, so compare it with "1" using equals, not as a number or boolean.
     */
    private String likeStatus;
    private String timestamp;
    private List<CommentVo> records;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    /**
     * Creation time, "yyyy-MM-dd HH:mm:ss".
     */
    public String getTimestamp() {
        return timestamp;
    }

    public List<CommentVo> getRecords() {
        return records;
    }
}
