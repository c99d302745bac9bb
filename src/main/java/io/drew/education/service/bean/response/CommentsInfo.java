/*
 * One page of an article's comments. RecordsBean has the same fields as
 * Articles.RecordsBean.CommentListBean but is a separate type and not Serializable, so a comment
 * of one kind cannot be used where the other is expected.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /forum/article/comment/list/{id} (getCommentList).
 */
public class CommentsInfo {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private int id;
        private String nickname;
        private String formatTime;
        private String headImage;
        private String content;
        private int likeNum;
        private int isLiked;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getContent() {
            return content;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * likeNum and isLiked are the only mutable fields, so a like toggle has to update both to
         * keep them consistent.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }
    }
}
