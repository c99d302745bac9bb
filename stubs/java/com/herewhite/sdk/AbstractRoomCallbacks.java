/*
 * Stand-in for com.herewhite.sdk.AbstractRoomCallbacks of the whiteboard SDK: a RoomListener
 * with empty methods, to override what is needed.
 */
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;

public abstract class AbstractRoomCallbacks implements RoomListener {
    @Override
    public void onPhaseChanged(RoomPhase phase) {
    }

    @Override
    public void onDisconnectWithError(Exception e) {
    }

    @Override
    public void onKickedWithReason(String reason) {
    }

    @Override
    public void onRoomStateChanged(RoomState modifyState) {
    }

    @Override
    public void onCanUndoStepsUpdate(long canUndoSteps) {
    }

    @Override
    public void onCanRedoStepsUpdate(long canRedoSteps) {
    }

    @Override
    public void onCatchErrorWhenAppendFrame(long userId, Exception error) {
    }
}
