/*
 * One page of gallery works, with pagination.pageCount for the number of pages. Each ListBean
 * describes a work with its author, times and image, plus likeNum and liked, the only fields with
 * setters, so code can change the like state of a listed work in place.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /forum/gallery/list (getWorkList).
 */
public class WorksInfo {
    private List<ListBean> list;
    private PaginationBean pagination;

    public List<ListBean> getList() {
        return list;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    /**
     * pagination can be null if the response lacks it, so getPageCount needs a null check on it
     * first.
     */
    public static class PaginationBean {
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class ListBean {
        private int workId;
        private String name;
        private String author;
        /**
         * authorAge is text, not a number.
         */
        private String authorAge;
        private String createTime;
        private String rankingTime;
        private String production;
        private int likeNum;
        private boolean liked;

        public int getWorkId() {
            return workId;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorAge() {
            return authorAge;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRankingTime() {
            return rankingTime;
        }

        public String getProduction() {
            return production;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * setLikeNum and setLiked are independent, so changing one leaves the other as it was;
         * e.g. flipping liked from false to true leaves likeNum at 4 unless it is set to 5 as
         * well.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }
    }
}
