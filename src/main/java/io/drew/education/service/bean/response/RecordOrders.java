/*
 * One page of the user's recorded course orders, with the page count from getPages. Each
 * RecordOrder gives the creation time, course name, start time, number of lectures and price.
 * Times and price stay Strings, so nothing is parsed here.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /bf/course/ai/my/orders (getMyOrders).
 */
public class RecordOrders {
    private List<RecordOrder> records;
    private int pages;

    public List<RecordOrder> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordOrder {
        private String createTime;
        private String name;
        private String startTime;
        private int lectureNum;
        private String priceStr;

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getLectureNum() {
            return lectureNum;
        }

        public String getPriceStr() {
            return priceStr;
        }
    }
}
