/*
 * Payment parameters returned when an app payment order is created: orderId and token, plus appId,
 * partnerId, prepayId, package, nonceStr, timeStamp and paySign, all Strings read through getters.
 */
package io.drew.education.service.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * The data of POST /account/order/pay/course/wxapp (createCourseOrderWxApp).
 */
public class WxPayOrder {
    private String orderId;
    private String token;
    private String appId;
    private String partnerId;
    private String prepayId;
    @SerializedName("package")
    private String packageX;
    private String nonceStr;
    /**
     * Kept as a String, so its digits are not parsed here.
     */
    private String timeStamp;
    private String paySign;

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
