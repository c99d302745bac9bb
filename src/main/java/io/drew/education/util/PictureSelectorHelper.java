/*
 * Lets the user take one photo with the camera or pick one image from the gallery through the
 * PictureSelector library, and hands a single file path back to an OnPicChoosedListener. The
 * camera route first asks for camera and storage permissions through PermissionX. It opens the
 * camera only when all of them are granted. Otherwise it shows a permission dialog that can retry
 * the same action, and uploads an error log. Both routes compress at quality 90 and report the
 * compressed path first, then the cropped path, then the original path. A cancel does nothing, so
 * the listener is not called.
 */
package io.drew.education.util;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;

import io.drew.base.MyLog;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.interfaces.OnPicChoosedListener;
import io.drew.education.view.GlideEngine;

import java.util.List;

public class PictureSelectorHelper {
    /**
     * Created on the first instance() call and then held in this static field for the rest of the
     * process.
     */
    private static PictureSelectorHelper pictureSelectorHelper;

    public static PictureSelectorHelper instance() {
        if (pictureSelectorHelper == null) {
            pictureSelectorHelper = new PictureSelectorHelper();
        }
        return pictureSelectorHelper;
    }

    /**
     * Opens the camera without checking any permission, so callers reach it through
     * choosePictureByCamera, which runs the permission request first.
     */
    private void _choosePictureByCamera(Activity activity, OnPicChoosedListener listener) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)
                .isCompress(true)
                .compressQuality(90)
                .minimumCompressSize(5000)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first entry is read, because the camera returns one photo per
                        // shot.
                        LocalMedia localMedia = result.get(0);
                        //获取压缩后的路径
                        String path;
                        // The order is compressed, then cropped, then original. This way the
                        // listener gets the smallest file the library produced.
                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        } else if (localMedia.isCut()) {
                            path = localMedia.getCutPath();
                        } else {
                            path = localMedia.getPath();
                        }
                        MyLog.e("选择的图片=" + path);
                        // Runs inside the library's result callback. The empty onCancel below
                        // means a cancelled shot never reaches the listener.
                        listener.onResult(path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void choosePictureByCamera(Activity activity, OnPicChoosedListener listener) {
        // Wrapping the call in a Runnable lets the same action run from both places: right after a
        // full grant, and from the retry in the permission dialog.
        Runnable onGranted = new Runnable() {
            @Override
            public void run() {
                _choosePictureByCamera(activity, listener);
            }
        };

        // The cast requires the caller to pass a FragmentActivity, which PermissionX needs. Any
        // other Activity subclass throws ClassCastException here.
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        PermissionX.init(fragmentActivity).permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        // The rationale text is built from the need_permission string with the app
                        // name filled in. PermissionX shows it for the permissions it reports in
                        // deniedList.
                        String message = LocaleUtil.getTranslate(R.string.need_permission, fragmentActivity.getString(R.string.app_name));
                        String allow = StringUtil.getTranslate(R.string.allow);
                        String deny = StringUtil.getTranslate(R.string.deny);
                        scope.showRequestReasonDialog(deniedList, message, allow, deny);

                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // All three permissions must be granted. A partial grant, such as camera
                        // alone, takes the else branch.
                        if (allGranted) {
                            onGranted.run();
                        } else {
                            // onGranted is passed along so the dialog can start the camera if the
                            // user later grants access. The denial is also sent as an error log.
                            ViewUtil.showPermissionDialog(fragmentActivity, deniedList, onGranted, null);
                            AliyunLogHelper.getInstance().uploadErrorLog("choosePictureByCamera", "no permission");
                        }
                    }
                });

    }


    /**
     * Single-image gallery pick with the in-picker camera turned off. No permission request is
     * made before the picker opens.
     */
    public void choosePictureByGallery(Activity activity, OnPicChoosedListener listener) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.WeChatstyle)
                .isWeChatStyle(true)
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .isCamera(false)
                .isEnableCrop(false)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .compressQuality(90)
                .minimumCompressSize(5000)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // maxSelectNum(1) together with SINGLE mode gives at most one entry, so
                        // index 0 is the chosen image.
                        LocalMedia localMedia = result.get(0);
                        // Logs the real, cropped and compressed paths before the same
                        // compressed-then-cropped-then-original choice made in the camera route.
                        MyLog.e("选择的图片=" + localMedia.getRealPath());
                        MyLog.e("选择的图片=" + localMedia.getCutPath());
                        MyLog.e("选择的图片=" + localMedia.getCompressPath());
                        //获取压缩后的路径
                        String path;
                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        } else if (localMedia.isCut()) {
                            path = localMedia.getCutPath();
                        } else {
                            path = localMedia.getPath();
                        }

                        listener.onResult(path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });


    }

}
