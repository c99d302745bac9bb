/*
 * Stand-in for io.agora.rtm.RtmMessage of the Agora RTM SDK 1.x: a text or raw message, made by
 * RtmClient.createMessage.
 */
package io.agora.rtm;

import java.nio.charset.StandardCharsets;

public class RtmMessage {
    private String text = "";
    private byte[] rawMessage;
    private int messageType = RtmStatusCode.MessageType.MESSAGE_TYPE_TEXT;
    private long serverReceivedTs;
    private boolean offlineMessage;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        if (messageType == RtmStatusCode.MessageType.MESSAGE_TYPE_UNDEFINED) {
            messageType = RtmStatusCode.MessageType.MESSAGE_TYPE_TEXT;
        }
    }

    public byte[] getRawMessage() {
        if (rawMessage != null) {
            return rawMessage.clone();
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public void setRawMessage(byte[] rawMessage) {
        this.rawMessage = rawMessage == null ? new byte[0] : rawMessage.clone();
        this.messageType = RtmStatusCode.MessageType.MESSAGE_TYPE_RAW;
    }

    public void setRawMessage(byte[] rawMessage, String description) {
        setRawMessage(rawMessage);
        this.text = description == null ? "" : description;
    }

    public int getMessageType() {
        return messageType;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    public boolean isOfflineMessage() {
        return offlineMessage;
    }

    /** What the receiver gets: a copy stamped with the time the hub received it. */
    RtmMessage deliveredCopy(long ts) {
        RtmMessage copy = newInstanceForCopy();
        copy.text = text;
        copy.rawMessage = rawMessage == null ? null : rawMessage.clone();
        copy.messageType = messageType;
        copy.serverReceivedTs = ts;
        return copy;
    }

    RtmMessage newInstanceForCopy() {
        return new RtmMessage();
    }

    @Override
    public String toString() {
        return "RtmMessage{type=" + messageType + ", text=" + text + "}";
    }
}
