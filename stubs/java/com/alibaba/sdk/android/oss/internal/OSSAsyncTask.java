/*
 * Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask of the Aliyun OSS Android SDK:
 * a running request that can be waited for or cancelled.
 */
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class OSSAsyncTask<T> {
    private final Future<T> future;
    private final AtomicBoolean canceled;

    public OSSAsyncTask(Future<T> future, AtomicBoolean canceled) {
        this.future = future;
        this.canceled = canceled;
    }

    public void cancel() {
        canceled.set(true);
    }

    public boolean isCanceled() {
        return canceled.get();
    }

    public boolean isCompleted() {
        return future.isDone();
    }

    public T getResult() throws ClientException, ServiceException {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ClientException(e.getMessage(), e);
        } catch (CancellationException e) {
            throw new ClientException(e.getMessage(), e, true);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ClientException) {
                throw (ClientException) cause;
            }
            if (cause instanceof ServiceException) {
                throw (ServiceException) cause;
            }
            throw new ClientException(String.valueOf(cause), cause);
        }
    }

    public void waitUntilFinished() {
        try {
            future.get();
        } catch (Exception ignored) {
            // the outcome went to the callback
        }
    }
}
