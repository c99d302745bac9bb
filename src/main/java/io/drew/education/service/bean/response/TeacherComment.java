/*
 * Review of one recorded lecture: lecture name, the work image, the review voice and its length,
 * the student's name, three teaching goal values and study totals. Unlike the other work beans,
 * reviewVoiceSeconds is an int here, and the totals match StudyInfo's fields except that studyDay
 * is singular here but studyDays there.
 */
package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/course/ai/course/lecture/review/{courseLectureId} (getTeacherComment).
 */
public class TeacherComment {
    private String lectureName;
    private String productImage;
    private String reviewVoice;
    private String studentName;
    private int reviewVoiceSeconds;
    /**
     * Three separate ints, not a list; adding a goal means a new field and getter.
     */
    private int teachingGoal1;
    private int teachingGoal2;
    private int teachingGoal3;
    private int studyDay;
    private int studyMin;
    private int productNum;

    public String getLectureName() {
        return lectureName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getReviewVoice() {
        return reviewVoice;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getReviewVoiceSeconds() {
        return reviewVoiceSeconds;
    }

    public int getTeachingGoal1() {
        return teachingGoal1;
    }

    public int getTeachingGoal2() {
        return teachingGoal2;
    }

    public int getTeachingGoal3() {
        return teachingGoal3;
    }

    public int getStudyDay() {
        return studyDay;
    }

    public int getStudyMin() {
        return studyMin;
    }

    public int getProductNum() {
        return productNum;
    }
}
