/*
 * One day of the user's timetable: its date, flags and the list of scheduled classes. The outer
 * class is not Serializable while ScheduleListBean and its nested beans are, so a single class
 * entry with its material and video lists can go through Java serialization, but a whole day
 * cannot.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of GET /bf/my/course/schedule (getMySchedule), as List<ScheduleData>.
 * One day of the timetable: date is yyyy-MM-dd.
 */
public class ScheduleData {
    public List<ScheduleListBean> scheduleList;
    public String date;
    /**
     * isToday is an int flag, not a boolean.
     */
    public int isToday;
    /**
     * A separate count; nothing here keeps it equal to scheduleList.size(), and scheduleList may
     * be null.
     */
    public int scheduleNum;

    public static class ScheduleListBean implements Serializable {
        public int id;
        public int userClassId;
        public String lectureId;
        public String classId;
        public String lectureName;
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
         * A long for the time value, but the int duration below overflows past 2,147,483,647 ms,
         * about 24.8 days.
         */
        public long schoolTimeMillis;
        public int schoolContinueTimeInMillis;
        public int needPay;
        public int isEvaluation;
        public int isEnd;
        public int isApplyVacate;
        public int isVip;
        public int canJoin;
        /**
         * An Integer, so it can be null where the int flags read 0; unboxing it unchecked throws
         * NullPointerException.
         */
        public Integer checkingInStatus;
        public int hadRecord;
        public int isAttend;
        public String classMoment;
        public List<PaintingMaterialBean> paintingMaterialList;
        public List<ShareVideoBean> shareVideoList;

        public String getRecordUrl() {
            return recordUrl;
        }

        public String getSchoolDateTime() {
            return schoolDateTime;
        }

        public long getSchoolTimeMillis() {
            return schoolTimeMillis;
        }

        public int getNeedPay() {
            return needPay;
        }

        public List<PaintingMaterialBean> getPaintingMaterialList() {
            return paintingMaterialList;
        }

        /**
         * Shared with MyLectures.RecordsBean, so a change here changes both item shapes.
         */
        public static class PaintingMaterialBean implements Serializable {
            public String paintingMaterialPic;
            public String paintingMaterialName;
        }

        public static class ShareVideoBean implements Serializable {
            public String shareVideo;
            public String sharePic;
        }
    }
}
