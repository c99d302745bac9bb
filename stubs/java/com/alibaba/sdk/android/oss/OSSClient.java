/*
 * Stand-in for com.alibaba.sdk.android.oss.OSSClient of the Aliyun OSS Android SDK, whose real
 * client only talks to the remote storage service. This one stores each object on the machine:
 * under <root>/<bucket>/<objectKey>, where <root> is the system property "oss.local.dir" when
 * set, else the app's files dir + "/oss". It reports progress while copying, then onSuccess
 * with the ETag (the MD5 of the content, upper-case hex), or onFailure with a ClientException
 * when the source can't be read. Callbacks come on a background thread
 * ("oss-android-api-thread"), as in the real SDK.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OSSClient implements OSS {
    public static final String LOCAL_DIR_PROPERTY = "oss.local.dir";
    private static final int CHUNK = 64 * 1024;

    private final Context context;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    /**
     * The endpoint and credentialProvider are never used here, whereas the SDK's OSSClient sends
     * its requests to that endpoint, signed with those credentials.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.conf = conf != null ? conf : ClientConfiguration.getDefaultConf();
        this.executor = Executors.newFixedThreadPool(this.conf.getMaxConcurrentRequest(), r -> {
            Thread t = new Thread(r, "oss-android-api-thread");
            t.setDaemon(true);
            return t;
        });
    }

    /** The folder objects are stored under. */
    public static File getLocalRoot(Context context) {
        String dir = System.getProperty(LOCAL_DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return new File(context.getFilesDir(), "oss");
    }

    /** Where an object is (or would be) stored; null for an empty bucket/key or one leaving the folder. */
    public static File getLocalObjectFile(Context context, String bucketName, String objectKey) {
        if (bucketName == null || bucketName.isEmpty() || bucketName.contains("/") || bucketName.startsWith(".")
                || objectKey == null || objectKey.isEmpty()) {
            return null;
        }
        for (String part : objectKey.split("/")) {
            if (part.equals("..")) {
                return null;
            }
        }
        return new File(new File(getLocalRoot(context), bucketName), objectKey);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                        final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        Future<PutObjectResult> future = executor.submit(() -> {
            try {
                PutObjectResult result = store(request);
                if (completedCallback != null) {
                    completedCallback.onSuccess(request, result);
                }
                return result;
            } catch (ClientException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, e, null);
                }
                throw e;
            }
        });
        return new OSSAsyncTask<>(future);
    }

    private PutObjectResult store(PutObjectRequest request) throws ClientException {
        if (request == null) {
            throw new ClientException("The request is null");
        }
        File target = getLocalObjectFile(context, request.getBucketName(), request.getObjectKey());
        if (target == null) {
            throw new ClientException("Invalid bucket name or object key: " + request.getBucketName() + "/" + request.getObjectKey());
        }
        String path = request.getUploadFilePath();
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile() || !source.canRead()) {
            throw new ClientException("File can't be read: " + path);
        }
        long total = source.length();
        InputStream in;
        try {
            in = new FileInputStream(source);
        } catch (IOException e) {
            throw new ClientException("File can't be read: " + path, e);
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            closeQuietly(in);
            throw new ClientException("Can't create the folder " + parent);
        }
        File temp = new File(parent, "." + target.getName() + "." + UUID.randomUUID() + ".part");
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            closeQuietly(in);
            throw new ClientException("MD5 is not available", e);
        }
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        long done = 0;
        try (InputStream input = in; OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[CHUNK];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(request, done, total);
                }
            }
        } catch (IOException e) {
            temp.delete();
            throw new ClientException("Upload failed: " + e.getMessage(), e);
        }
        if (total == 0 && progress != null) {
            progress.onProgress(request, 0, 0);
        }
        if ((target.exists() && !target.delete()) || !temp.renameTo(target)) {
            temp.delete();
            throw new ClientException("Can't write " + target);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format(Locale.US, "%02X", b));
        }
        PutObjectResult result = new PutObjectResult();
        result.setETag(hex.toString());
        // The request id is random here, while the SDK's client takes it from the storage
        // service's response.
        result.setRequestId(UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.US));
        return result;
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }
}
