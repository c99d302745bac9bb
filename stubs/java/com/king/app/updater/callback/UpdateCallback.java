/*
 * Stand-in for com.king.app.updater.callback.UpdateCallback of AppUpdater: how a download goes.
 */
package com.king.app.updater.callback;

import java.io.File;

public interface UpdateCallback {
    void onDownloading(boolean isDownloading);

    void onStart(String url);

    void onProgress(long progress, long total, boolean isChange);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();
}
