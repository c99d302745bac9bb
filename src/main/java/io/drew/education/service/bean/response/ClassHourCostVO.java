/*
 * One page of class-hour cost entries. Each entry has a type, a name, the hours spent and a time
 * string, and all fields are read-only.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /bf/info/cost/detail/{id} (getMyCourseUsage).
 */
public class ClassHourCostVO {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private int type;
        private String name;
        private int costHours;
        /**
         * Kept as the raw string; nothing here parses it into a date.
         */
        private String dateTime;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getCostHours() {
            return costHours;
        }

        public String getDateTime() {
            return dateTime;
        }
    }
}
