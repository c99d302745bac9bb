package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /account/points/hlm/exp/intro (getPointsIntro).
 */
public class PointsInfo {
    public int total;
    public int recentIncoming;
    public int inBlackList;
    public int frozen;
    public List<String> alarms;
}
