/*
 * Stand-in for com.herewhite.sdk.domain.RoomPhase of the whiteboard SDK.
 */
package com.herewhite.sdk.domain;

public enum RoomPhase {
    connecting, connected, reconnecting, disconnecting, disconnected
}
