package io.drew.education.model;

/**
 * A watch record of a recorded-course section being played: ids kept as text, the start time
 * ("yyyy-MM-dd HH:mm:ss", "" once reported) and the seconds watched.
 */
public class RecordVideoTag {
    private String courseLectureId;
    private String sectionId;
    private String startTime;
    private int viewSeconds;

    public RecordVideoTag(String courseLectureId, String sectionId) {
        this.courseLectureId = courseLectureId;
        this.sectionId = sectionId;
    }

    public String getCourseLectureId() {
        return courseLectureId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setViewSeconds(int viewSeconds) {
        this.viewSeconds = viewSeconds;
    }
}
