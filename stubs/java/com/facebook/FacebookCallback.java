/*
 * Stand-in for com.facebook.FacebookCallback of the Facebook SDK: the outcome of a share or
 * sign-in.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
