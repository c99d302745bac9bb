/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider of the Aliyun OSS
 * Android SDK: where the client gets its credentials.
 */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
