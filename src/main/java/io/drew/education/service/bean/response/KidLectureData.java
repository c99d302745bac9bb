/*
 * Counts of unread reviews, courses and class hours for the kid, all ints, read-only through the
 * getters.
 */
package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/info/course/num (getKidLecturesData).
 */
public class KidLectureData {
    private int notReadProductReviewNum;
    private int noProductCourseNum;
    private int unStartNum;
    private int endNum;
    /**
     * classHour and classHours are separate fields with separate getters, so the wrong getter
     * returns a different count.
     */
    private int classHour;
    private int classHours;
    private int freeClassHours;
    private int costHours;
    private int timeOutHours;

    public int getNotReadProductReviewNum() {
        return notReadProductReviewNum;
    }

    public int getNoProductCourseNum() {
        return noProductCourseNum;
    }

    public int getClassHour() {
        return classHour;
    }

    public int getClassHours() {
        return classHours;
    }

    public int getFreeClassHours() {
        return freeClassHours;
    }

    public int getCostHours() {
        return costHours;
    }

    public int getTimeOutHours() {
        return timeOutHours;
    }
}
