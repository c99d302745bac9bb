/*
 * Stand-in for com.herewhite.sdk.RoomParams of the whiteboard SDK: which room to join, with its
 * token and whether this user may draw.
 */
package com.herewhite.sdk;

public class RoomParams {
    private String uuid;
    private String roomToken;
    private String uid;
    private boolean writable = true;
    private boolean disableNewPencil = true;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public RoomParams(String uuid, String roomToken, String uid) {
        this(uuid, roomToken);
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public boolean isDisableNewPencil() {
        return disableNewPencil;
    }

    public void setDisableNewPencil(boolean disableNewPencil) {
        this.disableNewPencil = disableNewPencil;
    }
}
