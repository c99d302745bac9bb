/*
 * Uploads files to Alibaba Cloud OSS using temporary STS credentials fetched from the app's
 * server. getRemoteInfoAsync returns the cached StsInfo or fetches a new one, and then builds the
 * OSS client through init. upload and uploadVoice rebuild the client from the StsInfo passed to
 * them, put a file into the image or voice bucket, and report a URL built from the bucket,
 * endpoint and key. uploadLogFile gets credentials itself and puts a log file into the logs
 * bucket. All methods share the stsInfo field and the oss client, and any service-side upload
 * error clears stsInfo so the next request fetches fresh credentials.
 */
package io.drew.education.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.interfaces.OnOssFileUploadListener;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.StsInfo;

public class OSSManager {
    /**
     * Created on the first call to instance(); this field is public, so reading it directly before
     * that call gives null.
     */
    public static OSSManager instance;

    public static OSSManager instance() {
        if (instance == null) {
            synchronized (OSSManager.class) {
                if (instance == null) {
                    instance = new OSSManager();
                }
            }
        }
        return instance;
    }

    /**
     * The cached credentials. They are set only after a successful fetch and cleared by the
     * failure callback of any of the three uploads when the service reports an error.
     */
    private StsInfo stsInfo;
    /**
     * Replaced on every init call, so each upload uses whichever client was built most recently.
     */
    private OSS oss;

    /**
     * Null until a fetch succeeds. It is cleared when the service rejects an upload, so the next
     * call fetches new credentials.
     */
    public StsInfo getCachedStsInfo() {
        return stsInfo;
    }

    public void getRemoteInfoAsync(ICommonResultCallback callback) {
        getRemoteInfoAsync(false, callback);
    }

    /**
     * On a cache hit the callback runs at once with code 0 and no loading dialog. Otherwise the
     * result is code 0 with the StsInfo, or code 1 with a reason and null when the body is null or
     * the request fails.
     */
    public void getRemoteInfoAsync(boolean showLoading, ICommonResultCallback callback) {
        if (stsInfo != null) {
            callback.onResult(0, null, stsInfo);
        } else {
            if (showLoading) {
                DialogHelper.showLoadingDialog();
            }
            // The request runs asynchronously. The loading dialog, when shown, is closed on both
            // the success path and the error path. Two calls made before the first reply each send
            // a request, because the cache is filled only when a reply arrives.
            RetrofitUtil.getAppService().getSts("2")
                    .enqueue(new BaseCallback<>(stsInfo -> {
                        if (showLoading) {
                            DialogHelper.cancelLoadingDialog();
                        }
                        if (stsInfo != null) {
                            // When the response carries OssEndpointNew, it replaces OssEndpoint,
                            // so both the client endpoint and the upload URLs use it.
                            if (stsInfo.OssEndpointNew != null) {
                                stsInfo.OssEndpoint = stsInfo.OssEndpointNew;
                            }
                            // The cache is filled and the client built before the callback runs,
                            // so a caller that receives code 0 finds oss ready.
                            this.stsInfo = stsInfo;
                            init(Global.application, stsInfo);
                            if (callback != null) {
                                callback.onResult(0, null, stsInfo);
                            }
                        } else {
                            MyLog.e("Sts获取失败, stsInfo is null");
                            if (callback != null) {
                                callback.onResult(1, "stsInfo is null", null);
                            }
                        }
                    }, e -> {
                        if (showLoading) {
                            DialogHelper.cancelLoadingDialog();
                        }
                        MyLog.e("Sts获取失败" + e.getMessage());
                        if (callback != null) {
                            callback.onResult(1, e.getMessage(), null);
                        }
                    }));
        }
    }

    public void init(Context context, StsInfo stsInfo) {
        String endpoint = "https://" + stsInfo.OssEndpoint;
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsInfo.AK, stsInfo.KS, stsInfo.Token);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(10);
        conf.setMaxErrorRetry(2);

        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * 上传图片
     */
    public void upload(Context context, StsInfo stsInfo, String objectKey, String filePath, OnOssFileUploadListener onOssFileUploadListener) {
        // The client is rebuilt from the StsInfo passed in rather than the cached one; callers can
        // pass the value delivered by getRemoteInfoAsync.
        init(context, stsInfo);

        PutObjectRequest put = new PutObjectRequest(stsInfo.buckets.bucketImage, objectKey, filePath);

        // The progress callback is empty, so the listener hears only the final success or failure.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                //进度监控
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String fileUrl = "https://" + stsInfo.buckets.bucketImage + "." + stsInfo.OssEndpoint + "/" + objectKey;
                MyLog.e("图片上传成功" + fileUrl);
                onOssFileUploadListener.onUploadSuccess(fileUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Every failure shows a toast and ends with onUploadFail, whether the cause was
                // local or on the service side.
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.publish_fail));
                MyLog.e("上传图片异常");
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // Only service errors clear the cache, so the next getRemoteInfoAsync call
                    // fetches new credentials. Local errors such as network failures keep the
                    // cached credentials.
                    OSSManager.this.stsInfo = null;
                    // 服务异常
                    MyLog.e("ErrorCode" + serviceException.getErrorCode());
                    MyLog.e("RequestId" + serviceException.getRequestId());
                    MyLog.e("HostId" + serviceException.getHostId());
                    MyLog.e("RawMessage" + serviceException.getRawMessage());
                }

                onOssFileUploadListener.onUploadFail();
            }
        });
    }

    /**
     * 上传语音
     */
    public void uploadVoice(Context context, StsInfo stsInfo, String objectKey, String filePath, OnOssFileUploadListener onOssFileUploadListener) {
        // Mirrors upload, but uses the voice bucket; the URL pattern and failure handling are the
        // same.
        init(context, stsInfo);

        PutObjectRequest put = new PutObjectRequest(stsInfo.buckets.bucketVoice, objectKey, filePath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                //进度监控
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String fileUrl = "https://" + stsInfo.buckets.bucketVoice + "." + stsInfo.OssEndpoint + "/" + objectKey;
                MyLog.e("语音上传成功" + fileUrl);
                onOssFileUploadListener.onUploadSuccess(fileUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.publish_fail));
                MyLog.e("上传语音异常");
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // As in upload, a service error drops the cached credentials so they are
                    // fetched again next time.
                    OSSManager.this.stsInfo = null;
                    // 服务异常
                    MyLog.e("ErrorCode" + serviceException.getErrorCode());
                    MyLog.e("RequestId" + serviceException.getRequestId());
                    MyLog.e("HostId" + serviceException.getHostId());
                    MyLog.e("RawMessage" + serviceException.getRawMessage());
                }

                onOssFileUploadListener.onUploadFail();
            }
        });
    }

    //上传声网日志文件
    public void uploadLogFile() {
        // If getting credentials fails, nothing happens. On success, the callback ignores its
        // result argument and reads the bucket from the stsInfo field and the client from oss, as
        // left by getRemoteInfoAsync or an earlier init.
        getRemoteInfoAsync(new ICommonResultCallback() {
            @Override
            public void onResult(int resultCode, String reason, Object result) {
                if (resultCode == 0) {
                    //文件路径
                    String filePath = Global.application.getFilesDir() + "/agorasdk.log";
                    //文件名
                    String fileName = "android_" + UserMan.getInstance().getUserInfo().getPhone() + "_" + DateUtils.getStringToday();

                    // The source is agorasdk.log in the app's files directory. The key is
                    // "android_", the user's phone, "_" and DateUtils.getStringToday(), so
                    // repeated uploads by one user on one day use the same key.
                    PutObjectRequest put = new PutObjectRequest(stsInfo.buckets.bucketLogs, fileName, filePath);

                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            //进度监控
                        }
                    });

                    // The outcome is only logged; no caller is notified and no toast is shown,
                    // unlike the other two uploads.
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            //成功回调
                            MyLog.d("kkk", "LogFile----UploadSuccess");
                            MyLog.d("kkk", result.getETag());
                            MyLog.d("kkk", result.getRequestId());
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            //失败回调
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null) {
                                // A service error here also clears the shared credentials, which
                                // affects later image and voice uploads too.
                                OSSManager.this.stsInfo = null;
                                // 服务异常
                                MyLog.e("kkk-" + "ErrorCode" + serviceException.getErrorCode());
                                MyLog.e("kkk-" + "RequestId" + serviceException.getRequestId());
                                MyLog.e("kkk-" + "HostId" + serviceException.getHostId());
                                MyLog.e("RawMessage" + serviceException.getRawMessage());
                            }
                        }
                    });
                }
            }
        });
    }
}
