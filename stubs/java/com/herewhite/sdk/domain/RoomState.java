/*
 * Stand-in for com.herewhite.sdk.domain.RoomState of the whiteboard SDK: the parts of the room
 * that changed (here always the tool and the scene state).
 */
package com.herewhite.sdk.domain;

public class RoomState {
    private final MemberState memberState;
    private final SceneState sceneState;

    public RoomState(MemberState memberState, SceneState sceneState) {
        this.memberState = memberState;
        this.sceneState = sceneState;
    }

    public MemberState getMemberState() {
        return memberState;
    }

    public SceneState getSceneState() {
        return sceneState;
    }
}
