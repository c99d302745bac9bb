/*
 * Stand-in for io.agora.rtm.RtmFileMessage of the Agora RTM SDK 1.x. File messages are not sent
 * by this stand-in; the type exists for the listeners' signatures.
 */
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
    private String mediaId = "";
    private String fileName = "";
    private long size;

    RtmFileMessage() {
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

    @Override
    RtmMessage newInstanceForCopy() {
        RtmFileMessage copy = new RtmFileMessage();
        copy.mediaId = mediaId;
        copy.fileName = fileName;
        copy.size = size;
        return copy;
    }
}
