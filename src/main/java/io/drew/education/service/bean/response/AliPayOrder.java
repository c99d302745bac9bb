/*
 * Result of creating a course order: three strings that the client can only read back through the
 * getters.
 */
package io.drew.education.service.bean.response;

/**
 * The data of POST /account/order/pay/course (createCourseOrder).
 */
public class AliPayOrder {
    private String ans;
    private String orderId;
    private String token;

    public String getAns() {
        return ans;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }
}
