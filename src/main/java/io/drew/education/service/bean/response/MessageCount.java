/*
 * Carries the counts of new likes and new comments. Setters let code change either count after it
 * is read, and Serializable lets an instance go through Java serialization.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;

/**
 * The data of GET /forum/my/new/message/count (getNewMessageCount).
 */
public class MessageCount implements Serializable {
    private int likeNum;
    private int commentNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
