/*
 * Holds a comment's like count as a string, so callers parse it before doing any arithmetic.
 */
package com.telvalix.shrmt.android.bean;

/**
 * 评论点赞/取消点赞的结果:该评论现在的点赞数
 */
public class LikesBean {
    private String likes;

    public String getLikes() {
        return likes;
    }
}
