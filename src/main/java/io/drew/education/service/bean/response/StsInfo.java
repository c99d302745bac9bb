package io.drew.education.service.bean.response;

/**
 * The data of GET /admin/upload/getSts (getSts).
 * Temporary OSS credentials; the keys are in the case the fields have.
 */
public class StsInfo {
    public String AK;
    public String KS;
    public String Token;
    public String OssEndpoint;
    public String OssEndpointNew;
    public BucketsBean buckets;

    public static class BucketsBean {
        public String bucketImage;
        public String bucketVoice;
        public String bucketLogs;
    }
}
