/*
 * One page of the user's live class orders: list holds each order's payment details and
 * pagination.pageCount gives the number of pages.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /account/clues/class-order/query (getMyLiveOrders).
 */
public class LiveOrders {
    public List<ListBean> list;
    public PaginationBean pagination;

    public static class PaginationBean {
        public int pageCount;
    }

    public static class ListBean {
        public String paymentTime;
        public String paymentStatus;
        public String combo;
        public String orderType;
        public String paymentChannel;
        public String currencyCode;
        /**
         * amount is kept as a String, so no number is parsed here; any arithmetic on it needs
         * parsing first.
         */
        public String amount;
    }
}
