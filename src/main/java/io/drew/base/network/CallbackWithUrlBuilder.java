/*
 * Wraps the stored listener in a new CallbackWithUrl on each build. withCallback must be called
 * first, and build's raw cast does not check the listener's type against T.
 */
package io.drew.base.network;

public class CallbackWithUrlBuilder<T> {
    private ICallbackWithUrl<T> callbackWithUrl;

    public CallbackWithUrlBuilder<T> withCallback(ICallbackWithUrl<T> callback) {
        callbackWithUrl = callback;
        return this;
    }

    public <T extends ResponseBody> CallbackWithUrl<T> build() {
        CallbackWithUrl<T> callbackWithUrl = new CallbackWithUrl<>();
        callbackWithUrl.callback = (ICallbackWithUrl<T>)(ICallbackWithUrl)this.callbackWithUrl;
        return callbackWithUrl;
    }
}
