/*
 * Stand-in for com.alibaba.sdk.android.oss.ClientException of the Aliyun OSS Android SDK: a
 * failure on the client side (e.g. the file to upload can't be read).
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super("[ErrorMessage]: " + message);
    }

    public ClientException(String message, Throwable cause) {
        super("[ErrorMessage]: " + message, cause);
    }
}
