/*
 * Stand-in for com.alibaba.sdk.android.oss.ClientConfiguration of the Aliyun OSS Android SDK:
 * the client's timeouts and limits, kept as given (maxConcurrentRequest sizes the upload pool).
 */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    private int connectionTimeout = 60 * 1000;
    private int socketTimeout = 60 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public static ClientConfiguration getDefaultConf() {
        return new ClientConfiguration();
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        if (maxConcurrentRequest > 0) {
            this.maxConcurrentRequest = maxConcurrentRequest;
        }
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
