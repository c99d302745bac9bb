/*
 * One page of the user's live lectures: records lists them and getPages returns the total page
 * count. Only some fields have getters; the rest are public and read directly.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /bf/my/courses (getMyLectures).
 */
public class MyLectures {
    public List<RecordsBean> records;
    private int pages;

    public int getPages() {
        return pages;
    }

    /**
     * Mirrors ScheduleData.ScheduleListBean, but adds lectureIcon and costClassHour and has no
     * userClassId. The material and video lists reuse that class's nested beans, so both share one
     * item shape.
     */
    public static class RecordsBean {
        public int id;
        public String lectureId;
        public String classId;
        public String lectureName;
        public String lectureIcon;
        public String lectureKnowledge;
        public String teacherName;
        public String teacherHeadImage;
        public String previewUrl;
        public String recordUrl;
        public String schoolDateTime;
        public String breakDateTime;
        public String schoolTime;
        public String breakTime;
        public String date;
        /**
         * A long holds epoch-sized values, but the duration below is an int, so it overflows past
         * 2,147,483,647 ms, about 24.8 days.
         */
        public long schoolTimeMillis;
        public int schoolContinueTimeInMillis;
        public int costClassHour;
        /**
         * The need/is/can/had flags are ints, not booleans; left unset they read 0.
         */
        public int needPay;
        public int isEvaluation;
        public int isEnd;
        public int isApplyVacate;
        public int isVip;
        public int canJoin;
        /**
         * An Integer, unlike the int flags, so it can be null; unboxing it unchecked throws
         * NullPointerException.
         */
        public Integer checkingInStatus;
        public int hadRecord;
        public int isAttend;
        public String classMoment;
        public List<ScheduleData.ScheduleListBean.PaintingMaterialBean> paintingMaterialList;
        public List<ScheduleData.ScheduleListBean.ShareVideoBean> shareVideoList;

        public String getLectureName() {
            return lectureName;
        }

        public String getLectureIcon() {
            return lectureIcon;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getSchoolTime() {
            return schoolTime;
        }

        public String getDate() {
            return date;
        }

        public int getCostClassHour() {
            return costClassHour;
        }

        public int getIsEvaluation() {
            return isEvaluation;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public int getCanJoin() {
            return canJoin;
        }
    }
}
