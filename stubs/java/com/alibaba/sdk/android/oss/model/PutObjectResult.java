/*
 * Stand-in for com.alibaba.sdk.android.oss.model.PutObjectResult of the Aliyun OSS Android SDK:
 * the stored object's ETag (the MD5 of its content, upper-case hex).
 */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult extends OSSResult {
    private String eTag;

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }
}
