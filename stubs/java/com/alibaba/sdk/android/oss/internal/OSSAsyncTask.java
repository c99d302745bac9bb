/*
 * Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask of the Aliyun OSS Android SDK:
 * a running request.
 */
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private final Future<T> future;

    public OSSAsyncTask(Future<T> future) {
        this.future = future;
    }
}
