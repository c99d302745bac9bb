/*
 * Stand-in for com.herewhite.sdk.domain.SDKError of the whiteboard SDK.
 */
package com.herewhite.sdk.domain;

public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }
}
