/*
 * One page of the user's works for recorded lectures, with the page count. Each record pairs the
 * work's image and voice with a review voice, and courseId plus lectureId name the lecture it
 * belongs to; all values are read through getters only.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of POST /bf/course/ai/product (addRecordProduct), as MyRecordWorks.RecordsBean; GET /bf/course/ai/my/products (getMyRecordWorks).
 */
public class MyRecordWorks {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Serializable on its own, while the outer page class is not, so a single record can go
     * through Java serialization without the page.
     */
    public static class RecordsBean implements Serializable {
        private String lectureName;
        private String productImage;
        private String productTime;
        private String productVoice;
        /**
         * Voice lengths are Strings here, while TeacherComment keeps reviewVoiceSeconds as an int;
         * numeric use needs parsing and a guard against non-numeric or null text.
         */
        private String productVoiceSeconds;
        private String reviewVoice;
        private String reviewVoiceSeconds;
        private String studentName;
        private int courseId;
        private int lectureId;

        public String getLectureName() {
            return lectureName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductTime() {
            return productTime;
        }

        public String getProductVoice() {
            return productVoice;
        }

        public String getProductVoiceSeconds() {
            return productVoiceSeconds;
        }

        public String getReviewVoice() {
            return reviewVoice;
        }

        public String getReviewVoiceSeconds() {
            return reviewVoiceSeconds;
        }

        public String getStudentName() {
            return studentName;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getLectureId() {
            return lectureId;
        }
    }
}
