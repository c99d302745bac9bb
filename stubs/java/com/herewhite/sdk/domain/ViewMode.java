/*
 * Stand-in for com.herewhite.sdk.domain.ViewMode of the whiteboard SDK.
 */
package com.herewhite.sdk.domain;

public enum ViewMode {
    Freedom, Follower, Broadcaster
}
