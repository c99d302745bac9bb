package io.drew.base.event;

/**
 * The one EventBus message of the app. The code says what happened (see ConfigConstant.EB_*);
 * the other fields carry what the code needs.
 */
public class MessageEvent {
    private int code;
    private String message;
    private int intMessage;
    private Object objectMessage;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIntMessage() {
        return intMessage;
    }

    public void setIntMessage(int intMessage) {
        this.intMessage = intMessage;
    }

    public Object getObjectMessage() {
        return objectMessage;
    }

    public void setObjectMessage(Object objectMessage) {
        this.objectMessage = objectMessage;
    }

    @Override
    public String toString() {
        return "MessageEvent{code=" + code + ", message=" + message + ", intMessage=" + intMessage
                + ", objectMessage=" + objectMessage + "}";
    }
}
