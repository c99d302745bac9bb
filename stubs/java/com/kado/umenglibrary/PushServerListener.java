/*
 * Stand-in for com.kado.umenglibrary.PushServerListener, the app maker's private push wrapper
 * (not served): what the push service reports.
 */
package com.kado.umenglibrary;

public interface PushServerListener {
    void onRegistSuccess(String deviceToken);

    void onRegistFailure(String errorCode, String errorMessage);

    void onMessageReceive(String message);

    void onNotificationClicked(String customMessageJson);
}
