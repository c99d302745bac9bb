/*
 * Stand-in for wendu.dsbridge.CompletionHandler (DSBridge for Android): how an asynchronous Java
 * method called from JavaScript hands back its result.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
