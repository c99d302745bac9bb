package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/live/get/monitor/no/{scheduleId} (getMonitorId).
 */
public class MonitorInfo {
    public RoomInfo liveInfo;
    public int monitorNo;
}
