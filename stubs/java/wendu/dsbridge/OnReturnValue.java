/*
 * Stand-in for wendu.dsbridge.OnReturnValue (DSBridge for Android): receives what a JavaScript
 * handler called through DWebView.callHandler returned.
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
