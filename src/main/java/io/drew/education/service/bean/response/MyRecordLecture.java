/*
 * One page of the user's recorded courses, with the page count from getPages. Each record gives a
 * String id, a name, a start time and the price as the String priceStr, so no number is parsed
 * here.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /bf/course/ai/my (getRecordLectures).
 */
public class MyRecordLecture {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private String id;
        private String name;
        private String startTime;
        private String priceStr;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getPriceStr() {
            return priceStr;
        }
    }
}
