/*
 * Stand-in for com.alibaba.sdk.android.oss.callback.OSSProgressCallback of the Aliyun OSS
 * Android SDK.
 */
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
