/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider of the
 * Aliyun OSS Android SDK: fixed STS credentials from the app's server.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private String accessKeyId;
    private String secretKeyId;
    private String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
