/*
 * Stand-in for com.herewhite.sdk.WhiteSdk of the whiteboard SDK (not served here). Joining a room
 * contacts nothing: it makes a local Room that keeps its tool, scenes and page, and reports the
 * phases connecting -> connected and the room through the promise, on the main thread.
 */
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;

public class WhiteSdk {
    private final WhiteboardView whiteboardView;
    private final Context context;
    private final WhiteSdkConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration) {
        this.whiteboardView = whiteboardView;
        this.context = context;
        this.configuration = configuration;
    }

    public void joinRoom(RoomParams roomParams, RoomListener roomListener, Promise<Room> roomPromise) {
        mainHandler.post(() -> {
            if (roomParams == null || roomParams.getUuid() == null || roomParams.getUuid().isEmpty()) {
                if (roomPromise != null) {
                    roomPromise.catchEx(new SDKError("invalid room uuid"));
                }
                return;
            }
            Room room = new Room(roomParams.getUuid(), roomParams.isWritable(), roomListener, whiteboardView);
            room.changePhase(RoomPhase.connecting);
            room.changePhase(RoomPhase.connected);
            if (roomPromise != null) {
                roomPromise.then(room);
            }
        });
    }
}
