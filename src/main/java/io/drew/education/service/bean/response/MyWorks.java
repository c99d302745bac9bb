/*
 * One page of the user's works from live lectures, with the page count. Each record holds the
 * lecture name, date, a product and a finalProduct image, and a review voice. Only records and
 * isRead have setters, so code can replace the whole list or mark one record as read in place.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of GET /bf/my/products (getMyWorks); POST /bf/product/add (addProduct), as MyWorks.RecordsBean.
 */
public class MyWorks {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Serializable, unlike the outer MyWorks, so one record can go through Java serialization
     * alone.
     */
    public static class RecordsBean implements Serializable {
        private int id;
        private String lectureName;
        private String date;
        private String product;
        private String finalProduct;
        private String reviewVoice;
        private String reviewVoiceSeconds;
        /**
         * An int flag, not a boolean; setIsRead changes only this object.
         */
        private int isRead;

        public int getId() {
            return id;
        }

        public String getLectureName() {
            return lectureName;
        }

        public String getDate() {
            return date;
        }

        public String getProduct() {
            return product;
        }

        public String getFinalProduct() {
            return finalProduct;
        }

        public String getReviewVoice() {
            return reviewVoice;
        }

        public String getReviewVoiceSeconds() {
            return reviewVoiceSeconds;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
