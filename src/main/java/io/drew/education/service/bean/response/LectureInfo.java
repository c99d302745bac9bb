/*
 * Detail of one lecture: its descriptive text, age range, counts, collect and status flags,
 * painting materials and teachers. The class and its nested TeacherListBean are Serializable.
 * Default serialization also needs every element of paintingMaterialList and teacherList to be
 * serializable. Every field is read-only here.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of GET /bf/home/lecture/detail/{id} (getLectureInfo).
 */
public class LectureInfo implements Serializable {
    private String name;
    private String coverImage;
    private String type;
    private String description;
    private String lectureLanguage;
    private String lectureKnowledge;
    private String lectureTheme;
    /**
     * The age bounds are separate ints, and nothing here checks that minAge does not exceed
     * maxAge.
     */
    private int minAge;
    private int maxAge;
    private int studyNum;
    private int costClassHour;
    private int isCollected;
    private int status;
    /**
     * Reuses the schedule's PaintingMaterialBean type, so any change to that class changes the
     * shape of this list too.
     */
    private List<ScheduleData.ScheduleListBean.PaintingMaterialBean> paintingMaterialList;
    private List<TeacherListBean> teacherList;

    public String getName() {
        return name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getLectureLanguage() {
        return lectureLanguage;
    }

    public String getLectureKnowledge() {
        return lectureKnowledge;
    }

    public String getLectureTheme() {
        return lectureTheme;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public int getCostClassHour() {
        return costClassHour;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getStatus() {
        return status;
    }

    public List<ScheduleData.ScheduleListBean.PaintingMaterialBean> getPaintingMaterialList() {
        return paintingMaterialList;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    /**
     * Serializable so the teacher list serializes with the lecture; it holds only a name and a
     * short description.
     */
    public static class TeacherListBean implements Serializable {
        private String nickname;
        private String simpleDesc;

        public String getNickname() {
            return nickname;
        }

        public String getSimpleDesc() {
            return simpleDesc;
        }
    }
}
