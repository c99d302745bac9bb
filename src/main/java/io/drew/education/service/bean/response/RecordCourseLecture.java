/*
 * One lecture of a recorded course, Serializable so it can go through Java serialization on its
 * own. It carries its own String id and also the int courseId and lectureId, the same pair
 * UnUploadRecordLecture and MyRecordWorks.RecordsBean use to name a lecture.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;

/**
 * The data of GET /bf/course/ai/course/lectures/{id} (getRecordCourseLectures), as List<RecordCourseLecture>.
 */
public class RecordCourseLecture implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String openTime;
    /**
     * isOpen is an int flag beside the openTime text.
     */
    private int isOpen;
    private int viewTimes;
    private int courseId;
    private int lectureId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getLectureId() {
        return lectureId;
    }
}
