/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider of the Aliyun OSS
 * Android SDK: where the client gets its credentials.
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public interface OSSCredentialProvider {
    OSSFederationToken getFederationToken() throws ClientException;
}
