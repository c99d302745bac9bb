/*
 * One page of points history: each entry has a name, a creation time and an int value, and
 * pagination.pageCount gives the page count. Both history lists share this shape.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /account/points/hlm/exp/list/cost (getPointsCostDetails); GET /account/points/hlm/exp/list/create (getPointsGetDetails).
 */
public class PointsDetails {
    public List<ListBean> list;
    public PaginationBean pagination;

    public static class PaginationBean {
        public int pageCount;
    }

    public static class ListBean {
        public String name;
        public String createTime;
        public int value;
    }
}
