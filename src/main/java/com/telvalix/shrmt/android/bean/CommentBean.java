package com.telvalix.shrmt.android.bean;

/**
 * 网页举报评论时传来的评论(JS bridge showReportView 的 JSON),只用到评论id
 */
public class CommentBean {
    /**
     * This is the only field read; it stays null unless the JSON sets it.
     */
    private String commentId;

    public String getCommentId() {
        return commentId;
    }
}
