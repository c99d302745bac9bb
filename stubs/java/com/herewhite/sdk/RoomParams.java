/*
 * Stand-in for com.herewhite.sdk.RoomParams of the whiteboard SDK: which room to join, with its
 * token and whether this user may draw.
 */
package com.herewhite.sdk;

public class RoomParams {
    private String uuid;
    private String roomToken;
    private boolean writable = true;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }
}
