/*
 * Carries the code, message and shortened url of a non-business request failure.
 */
package io.drew.base.network;

public class OtherNetException extends NetworkExceptionBase {
    public OtherNetException(int code, String msg, String url) {
        super(code, msg, url);
    }
}
