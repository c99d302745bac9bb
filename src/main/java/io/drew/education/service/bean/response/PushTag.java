package io.drew.education.service.bean.response;

/**
 * The data of POST /account/user/set/device/token (uploadPushToken).
 */
public class PushTag {
    public String alias_type;
    public String alias;
}
