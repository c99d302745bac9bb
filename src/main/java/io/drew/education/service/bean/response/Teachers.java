/*
 * One page of teachers, with the page count from getPages. Each record is a short card with a
 * String id, nickname, title, experience and head image; the fuller profile is the separate
 * TeacherInfo.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /bf/home/teachers (getAllTeachers).
 */
public class Teachers {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    /**
     * The id is a String, unlike the int ids of several other beans.
     */
    public static class RecordsBean {
        private String id;
        private String nickname;
        private String title;
        private String experience;
        private String headImage;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getExperience() {
            return experience;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
