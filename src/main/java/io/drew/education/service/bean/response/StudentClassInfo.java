package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/live/v2/student/class/{studentId} (getStudentRoomInfo).
 */
public class StudentClassInfo {
    private RoomInfo liveInfo;

    public RoomInfo getLiveInfo() {
        return liveInfo;
    }
}
