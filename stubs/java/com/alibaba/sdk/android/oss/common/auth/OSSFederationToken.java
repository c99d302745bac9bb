/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSFederationToken of the Aliyun OSS
 * Android SDK: temporary (STS) credentials.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {
    private String tempAk;
    private String tempSk;
    private String securityToken;
    private long expiration;

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, long expiration) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getTempAK() {
        return tempAk;
    }

    public String getTempSK() {
        return tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
