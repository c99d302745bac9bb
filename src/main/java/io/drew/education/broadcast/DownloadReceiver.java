/*
 * Downloads an APK through the system DownloadManager and, when that download completes, opens the
 * package installer on the file. downloadApk enqueues the request and stores its id in downloadId,
 * and onReceive acts on a completion broadcast only when the broadcast's id matches. The same
 * receiver instance must therefore both enqueue the download and be registered for
 * ACTION_DOWNLOAD_COMPLETE.
 */
package io.drew.education.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Id returned by enqueue; it stays 0 until downloadApk has enqueued something.
     */
    private long downloadId;

    @Override
    public void onReceive(Context context, Intent intent) {
        // get complete download id
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // Falls back to 0 when the broadcast carries no id extra.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            //if the downloaded apk is yours
            if (completeDownloadId == downloadId) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                if (downloadManager != null) {
                    // Resolves the finished download to a URI, or null when the file is
                    // unavailable, in which case nothing is launched.
                    Uri apkUri = downloadManager.getUriForDownloadedFile(completeDownloadId);
                    if (apkUri != null) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // From Android N the installer needs an explicit read grant to open a
                        // content URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        // A receiver's context is not an Activity, so launching the installer from
                        // it requires a new task.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(install);
                    }
                }
            }
        }
    }


    public void downloadApk(Context context, String apkUrl) {
        DownloadManager.Request request;
        try {
            // The Request constructor rejects URIs that are not http or https; in that case the
            // method returns without enqueueing anything.
            request = new DownloadManager.Request(Uri.parse(apkUrl));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        // Saves under a fixed file name in the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "io.drew.education.apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            // The returned id is what onReceive later compares against the broadcast.
            downloadId = downloadManager.enqueue(request);
        }
    }

}
