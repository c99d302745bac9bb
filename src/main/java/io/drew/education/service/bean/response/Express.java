package io.drew.education.service.bean.response;

/**
 * The data of GET /account/user/express/information (getExpressInformation).
 */
public class Express {
    public String name;
    public String phone;
    public String district;
    public String address;
    public String deliveryOrderCode;
}
