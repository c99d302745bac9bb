/*
 * Stand-in for com.herewhite.sdk.WhiteSdkConfiguration of the whiteboard SDK: the app identifier,
 * kept as given.
 */
package com.herewhite.sdk;

public class WhiteSdkConfiguration {
    private String appIdentifier;

    public WhiteSdkConfiguration(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }
}
