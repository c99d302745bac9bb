/*
 * Upload result callback: success delivers a url string, failure carries no data.
 */
package io.drew.education.interfaces;

public interface OnOssFileUploadListener {
    void onUploadSuccess(String url);
    void onUploadFail();
}
