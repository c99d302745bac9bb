/*
 * Stand-in for io.agora.rtm.RtmMessage of the Agora RTM SDK 1.x: a text message, made by
 * RtmClient.createMessage.
 */
package io.agora.rtm;

public class RtmMessage {
    private String text = "";

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** What the receiver gets: a copy. */
    RtmMessage deliveredCopy() {
        RtmMessage copy = new RtmMessage();
        copy.text = text;
        return copy;
    }

    @Override
    public String toString() {
        return "RtmMessage{text=" + text + "}";
    }
}
