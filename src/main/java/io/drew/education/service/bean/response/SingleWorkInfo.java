/*
 * One work for a recorded lecture: the image, the student's name, the student's voice with its
 * length, and a review voice. It has no reviewVoiceSeconds, unlike MyRecordWorks.RecordsBean.
 */
package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/course/ai/my/product/detail/{courseLectureId} (getSingleRecordWorkInfo).
 */
public class SingleWorkInfo {
    private String productImage;
    private String studentName;
    private String productVoice;
    /**
     * The length is a String; parse it before any numeric use.
     */
    private String productVoiceSeconds;
    private String reviewVoice;

    public String getProductImage() {
        return productImage;
    }

    public String getStudentName() {
        return studentName;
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
}
