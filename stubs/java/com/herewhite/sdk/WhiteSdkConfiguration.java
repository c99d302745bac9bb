/*
 * Stand-in for com.herewhite.sdk.WhiteSdkConfiguration of the whiteboard SDK: the app identifier
 * and a few switches, kept as given.
 */
package com.herewhite.sdk;

public class WhiteSdkConfiguration {
    private String appIdentifier;
    private boolean log;
    private boolean userCursor;

    public WhiteSdkConfiguration(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public WhiteSdkConfiguration(String appIdentifier, boolean log) {
        this.appIdentifier = appIdentifier;
        this.log = log;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public boolean isLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public boolean isUserCursor() {
        return userCursor;
    }

    public void setUserCursor(boolean userCursor) {
        this.userCursor = userCursor;
    }
}
