/*
 * Stand-in for com.herewhite.sdk.domain.Promise of the whiteboard SDK: an answer later, or an
 * error.
 */
package com.herewhite.sdk.domain;

public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
