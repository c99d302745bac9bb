/*
 * Stand-in for io.agora.rtm.RtmImageMessage of the Agora RTM SDK 1.x. Image messages are not
 * sent by this stand-in; the type exists for the listeners' signatures.
 */
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    private String mediaId = "";
    private String fileName = "";
    private long size;
    private int width;
    private int height;

    RtmImageMessage() {
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    RtmMessage newInstanceForCopy() {
        RtmImageMessage copy = new RtmImageMessage();
        copy.mediaId = mediaId;
        copy.fileName = fileName;
        copy.size = size;
        copy.width = width;
        copy.height = height;
        return copy;
    }
}
