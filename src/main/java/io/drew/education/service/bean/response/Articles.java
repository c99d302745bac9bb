/*
 * Holds one page of forum articles, and pages gives the total page count. The same RecordsBean
 * also stands alone as a single article's detail. Each article carries its author, text, images
 * and an embedded list of comments, and each comment has its own like state. Only the like,
 * comment and collect counters and flags have setters. Those are the only values the client can
 * change in place; every other field keeps the value it was built with.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of GET /forum/article/list (getArticles); GET /forum/my/articles (getMyAllArticles); GET /forum/article/detail/{id} (getArticleInfo), as Articles.RecordsBean; GET /forum/my/collects (getCollection).
 */
public class Articles {
    private List<RecordsBean> records;
    /**
     * Total page count reported alongside this page.
     */
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Serializable. Default serialization also needs every element of imageList and commentList to
     * be serializable, which String and CommentListBean both are.
     */
    public static class RecordsBean implements Serializable {
        private int id;
        private String userId;
        private String nickname;
        private String headImage;
        private String formatTime;
        private String content;
        private String createTime;
        private int commentNum;
        private int likeNum;
        /**
         * isLiked and isCollected are int flags, not booleans, so a changed state is written back
         * through the matching int setter.
         */
        private int isLiked;
        private int isCollected;
        private List<String> imageList;
        private List<CommentListBean> commentList;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCommentNum() {
            return commentNum;
        }

        /**
         * The counts are plain ints with no bounds check, so a caller that adjusts them after a
         * toggle must keep them from going negative.
         */
        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public int getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        /**
         * An embedded comment, Serializable so an article serializes together with its comments.
         * It is a separate type from CommentsInfo.RecordsBean, so the two are not interchangeable.
         */
        public static class CommentListBean implements Serializable {
            private int id;
            private String nickname;
            private String headImage;
            private String formatTime;
            private String content;
            private int likeNum;
            private int isLiked;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getFormatTime() {
                return formatTime;
            }

            public String getContent() {
                return content;
            }

            public int getLikeNum() {
                return likeNum;
            }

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
}
