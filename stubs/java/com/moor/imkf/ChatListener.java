/*
 * Stand-in for com.moor.imkf.ChatListener of the 7moor customer-service SDK: the outcome of
 * sending one message, on the main thread.
 */
package com.moor.imkf;

public interface ChatListener {
    void onSuccess();

    void onFailed();

    void onProgress(int progress);
}
