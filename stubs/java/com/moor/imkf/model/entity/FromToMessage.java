/*
 * Stand-in for com.moor.imkf.model.entity.FromToMessage of the 7moor customer-service SDK: one
 * chat message. userType "0" is sent by the user, "1" received from the service.
 */
package com.moor.imkf.model.entity;

public class FromToMessage {
    public static final String MSG_TYPE_TEXT = "0";

    public String _id;
    public String userType;
    public Long when;
    public String message;
    public String im_icon;
    public String msgType = MSG_TYPE_TEXT;
    public String sendState;
}
