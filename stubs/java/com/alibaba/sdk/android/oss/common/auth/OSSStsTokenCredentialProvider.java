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
        setAccessKeyId(accessKeyId == null ? null : accessKeyId.trim());
        setSecretKeyId(secretKeyId == null ? null : secretKeyId.trim());
        setSecurityToken(securityToken == null ? null : securityToken.trim());
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setSecretKeyId(String secretKeyId) {
        this.secretKeyId = secretKeyId;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(accessKeyId, secretKeyId, securityToken, Long.MAX_VALUE);
    }
}
