/*
 * Callback reporting an image upload's outcome: the URL on success, or failure without details.
 */
package io.drew.education.interfaces;

public interface OnImgUploadListener {
    void onUploadSuccess(String url);

    void onUploadFail();
}
