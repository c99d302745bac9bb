package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/my/study/info (getStudyInfo).
 */
public class StudyInfo {
    public int studyDays;
    public int studyMin;
    public int productNum;
}
