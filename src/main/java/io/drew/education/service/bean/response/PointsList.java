/*
 * Lists the points tasks. Each gives icon and name, a reward range from rewardMin to rewardMax,
 * repeatTime, process, the done flag, opType and opSource.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /account/points/hlm/exp/tasks (getPointsTasks).
 */
public class PointsList {
    public List<ListBean> list;

    public static class ListBean {
        public String icon;
        public String name;
        public String opSource;
        public int rewardMin;
        public int rewardMax;
        public int repeatTime;
        public int process;
        public int done;
        public int opType;
    }
}
