/*
 * One page of comment messages. Each message pairs the commenter and the comment text with the
 * commented article's text, images and id, plus a read flag.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /forum/my/be/comment/messages (getCommentedList).
 */
public class CommentedListInfo {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private String nickname;
        private String formatTime;
        private String headImage;
        private String content;
        private String articleContent;
        private List<String> imageList;
        /**
         * An int, like Articles.RecordsBean.id, so it can be compared with that id directly.
         */
        private int articleId;
        private int isRead;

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

        public String getArticleContent() {
            return articleContent;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public int getArticleId() {
            return articleId;
        }

        public int getIsRead() {
            return isRead;
        }

        /**
         * isRead is the only field with a setter, so a message can be marked read in place without
         * reloading the page.
         */
        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
