/*
 * A single instance holds one OkHttpClient and a main-thread Handler. download checks its
 * arguments, may answer at once from an already saved file, and otherwise enqueues an asynchronous
 * call. That call streams the body into a ".part" file beside the target and renames it onto the
 * target once it is complete. Every result, including early rejections and cache hits, is posted
 * through the handler, so no listener method runs before download returns. downloadWithLock wraps
 * download in a dialog whose bar and percentage follow onDownloading and which is dismissed before
 * the result callback runs.
 */
package io.drew.education.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.interfaces.ICommonResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder, naming it after the last segment of its URL (so
 * {@code dir + FileUtils.getFileName(url)} is where it ends up). The file only appears under its
 * name once complete: a failed download leaves nothing behind. Callbacks come on the UI thread.
 */
public class DownloadUtil {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * end up sharing one client.
     */
    private static DownloadUtil instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * The read timeout limits each silent wait for bytes, not the whole transfer, so a slow but
     * steady large download is not cut off at 60 s.
     */
    private DownloadUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Every method of this listener is invoked on the main thread through mainHandler.
     */
    public interface OnDownloadListener {
        /** @param path the downloaded file */
        void onDownloadSuccess(String path);

        /** @param progress 0 to 100 */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    /**
     * @param url      what to download
     * @param saveDir  folder to save into (created if missing)
     * @param useCache true: a file already downloaded under that name is reported at once
     *                 instead of downloading it again
     */
    public void download(final String url, final String saveDir, boolean useCache, final OnDownloadListener listener) {
        // The file name is derived before validation, so the single check below rejects a null
        // url, an empty url and a url that yields no name.
        final String fileName = url == null ? null : FileUtils.getFileName(url);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(saveDir)) {
            MyLog.e("download: bad url " + url);
            postFailed(listener);
            return;
        }
        File dir = new File(saveDir);
        // A missing folder that cannot be created fails here. A saveDir that already exists as a
        // plain file passes this check, and the download then fails when the ".part" file cannot
        // be opened inside it.
        if (!dir.exists() && !dir.mkdirs()) {
            MyLog.e("download: can't create " + saveDir);
            postFailed(listener);
            return;
        }
        final File target = new File(dir, fileName);
        // A zero-length file counts as absent and is downloaded again. The cache is keyed only by
        // the file name, so two URLs ending in the same segment share one file.
        if (useCache && target.isFile() && target.length() > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onDownloadSuccess(target.getAbsolutePath());
                }
            });
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MyLog.e("download: bad url " + url);
            postFailed(listener);
            return;
        }
        // OkHttp runs these callbacks on its own worker threads, which is why the streaming below
        // is off the main thread and each listener call is posted back.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MyLog.e("download failed " + url + ": " + e.getMessage());
                postFailed(listener);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Writing under "<name>.part" keeps partial bytes away from the final name. A
                // leftover part file from an earlier attempt is simply overwritten.
                File part = new File(target.getAbsolutePath() + ".part");
                // Closing the body in try-with-resources releases the connection on every path,
                // including the early return for a non-2xx response.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        MyLog.e("download failed " + url + ": HTTP " + response.code());
                        postFailed(listener);
                        return;
                    }
                    // contentLength is -1 when the server sends no length. Then no progress is
                    // posted, only the final result.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // The multiplication is done in long, so large files do not
                                // overflow; 4096 of 8192 bytes gives 50. Comparing with
                                // lastProgress posts at most once per distinct percentage.
                                final int progress = (int) (done * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) listener.onDownloading(progress);
                                        }
                                    });
                                }
                            }
                        }
                        out.flush();
                    }
                    // renameTo is not guaranteed to replace an existing file, so the old one is
                    // deleted first.
                    if (target.exists() && !target.delete()) {
                        throw new IOException("can't replace " + target);
                    }
                    if (!part.renameTo(target)) {
                        throw new IOException("can't rename to " + target);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDownloadSuccess(target.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    MyLog.e("download failed " + url + ": " + e.getMessage());
                    // Removes the partial bytes so that nothing from this attempt is left behind.
                    part.delete();
                    postFailed(listener);
                }
            }
        });
    }

    /**
     * Downloads while a dialog that can't be dismissed shows {@code title}, {@code tip} and the
     * progress, so nothing else can be done meanwhile. The callback gets code 0 and the file path
     * as result, or code -1 and a message.
     */
    public void downloadWithLock(Activity activity, String title, String tip, String url, String saveDir,
                                 boolean useCache, final ICommonResultCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.mdialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_download_lock, null);
        TextView tvTitle = view.findViewById(R.id.tv_download_title);
        TextView tvTip = view.findViewById(R.id.tv_download_tip);
        final ProgressBar progressBar = view.findViewById(R.id.pb_download);
        final TextView tvProgress = view.findViewById(R.id.tv_download_progress);
        tvTitle.setText(title);
        tvTip.setText(tip);
        tvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        tvProgress.setText("0%");
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // On a finishing activity the dialog is never shown, but the download still runs and the
        // callback still fires.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
        download(url, saveDir, useCache, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                dismiss(dialog);
                if (callback != null) callback.onResult(0, "", path);
            }

            @Override
            public void onDownloading(int progress) {
                // No thread switch is needed here, because download already posts progress to the
                // main thread.
                progressBar.setProgress(progress);
                tvProgress.setText(progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                dismiss(dialog);
                // A failure carries code -1 and a null result, and the reason is only logged by
                // download.
                if (callback != null) callback.onResult(-1, "download failed", null);
            }
        });
    }

    /**
     * The isShowing check turns this into a no-op for a dialog that was never shown.
     */
    private static void dismiss(Dialog dialog) {
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
            // The activity went away meanwhile.
        }
    }

    /**
     * Failures are posted even when detected synchronously, so callers see the same asynchronous
     * delivery on every path.
     */
    private void postFailed(final OnDownloadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDownloadFailed();
            }
        });
    }
}
