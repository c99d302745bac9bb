/*
 * A recorded lecture without an uploaded work: its name and open time, plus the int courseId and
 * lectureId pair that MyRecordWorks.RecordsBean also carries.
 */
package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/course/ai/no/product/lectures (getUnUploadRecordLectures), as List<UnUploadRecordLecture>.
 */
public class UnUploadRecordLecture {
    private String lectureName;
    private String openTime;
    private int courseId;
    private int lectureId;

    public String getLectureName() {
        return lectureName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getLectureId() {
        return lectureId;
    }
}
