package io.drew.base;

/**
 * Result of an asynchronous call: exactly one of the two methods is called, once.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
