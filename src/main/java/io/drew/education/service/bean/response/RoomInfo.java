package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A live class room: channel, tokens for RTC/RTM/whiteboard and the class's students. The liveInfo of
 * StudentClassInfo and MonitorInfo; the data of UserService.getStudentRoomInfo.
 */
public class RoomInfo implements Serializable {
    public String id;
    public String channelId;
    public String lectureName;
    public String lectureImage;
    public String teacherName;
    public String schoolTimeStr;
    public String schoolTime;
    public String breakTime;
    public int seconds;
    public int canJoin;
    public String rtmToken;
    public String rtcToken;
    public String whiteToken;
    public int studentScheduleId;
    public int needEvaluation;
    public List<Map<String, Object>> students;

    /**
     * The entry of students whose "no" is uid (numbers arrive from JSON as doubles), or null.
     */
    public Map<String, Object> getStudentById(int uid) {
        if (students == null) {
            return null;
        }
        for (Map<String, Object> student : students) {
            Object no = student == null ? null : student.get("no");
            if (no == null) {
                continue;
            }
            try {
                if (Double.valueOf(no.toString()).intValue() == uid) {
                    return student;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }
}
