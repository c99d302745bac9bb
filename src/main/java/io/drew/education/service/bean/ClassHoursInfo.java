package io.drew.education.service.bean;

import java.util.List;

/**
 * The data of GET account/user/class/hours (AppService.getMyClassHours): one page of a kid's
 * class-hour packages.
 */
public class ClassHoursInfo {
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
        private String validityDate;
        private int classHours;
        private int costHours;
        /** 1 to be used, 2 in use, 3 expired. */
        private int status;
        /** 1 when the package expires soon. */
        private int willExpire;

        public int getId() {
            return id;
        }

        public String getValidityDate() {
            return validityDate;
        }

        public int getClassHours() {
            return classHours;
        }

        public int getCostHours() {
            return costHours;
        }

        public int getStatus() {
            return status;
        }

        public int getWillExpire() {
            return willExpire;
        }
    }
}
