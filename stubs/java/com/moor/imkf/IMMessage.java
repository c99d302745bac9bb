/*
 * Stand-in for com.moor.imkf.IMMessage of the 7moor customer-service SDK: builds messages to
 * send.
 */
package com.moor.imkf;

import com.moor.imkf.model.entity.FromToMessage;

import java.util.UUID;

public class IMMessage {
    public static FromToMessage createTXTMessage(String content) {
        FromToMessage msg = new FromToMessage();
        msg._id = UUID.randomUUID().toString();
        msg.userType = "0";
        msg.msgType = FromToMessage.MSG_TYPE_TEXT;
        msg.when = System.currentTimeMillis();
        msg.message = content;
        msg.sendState = "sending";
        return msg;
    }
}
