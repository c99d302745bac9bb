/*
 * One page of lectures for browsing. Each read-only record holds an id, name, theme, cover image
 * and language.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /bf/home/lectures (getLectures).
 */
public class Lectures {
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

    public static class RecordsBean {
        private String id;
        private String name;
        private String lectureTheme;
        private String coverImage;
        /**
         * A raw string. HomeInfo's lecture entries have no language field, so it is only available
         * from this list.
         */
        private String lectureLanguage;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLectureTheme() {
            return lectureTheme;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getLectureLanguage() {
            return lectureLanguage;
        }
    }
}
