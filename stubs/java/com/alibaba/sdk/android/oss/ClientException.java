/*
 * Stand-in for com.alibaba.sdk.android.oss.ClientException of the Aliyun OSS Android SDK: a
 * failure on the client side (e.g. the file to upload can't be read).
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    private Boolean canceledException = false;

    public ClientException() {
        super();
    }

    public ClientException(String message) {
        super("[ErrorMessage]: " + message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }

    public ClientException(String message, Throwable cause) {
        super("[ErrorMessage]: " + message, cause);
    }

    public ClientException(String message, Throwable cause, Boolean isCancelledException) {
        this(message, cause);
        this.canceledException = isCancelledException;
    }

    public Boolean isCanceledException() {
        return canceledException;
    }
}
