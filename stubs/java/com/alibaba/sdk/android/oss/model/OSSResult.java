/*
 * Stand-in for com.alibaba.sdk.android.oss.model.OSSResult of the Aliyun OSS Android SDK.
 */
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
