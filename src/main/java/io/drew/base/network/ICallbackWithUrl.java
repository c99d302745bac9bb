/*
 * Receives a success value or a failure, each paired with a string; CallbackWithUrl passes the
 * shortened url in both.
 */
package io.drew.base.network;

public interface ICallbackWithUrl<T1> {
    void onSuccess(T1 obj, String msg);
    void onFailure(Throwable throwable, String url);
}
