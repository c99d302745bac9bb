/*
 * ShareMan sends a bitmap, a captured view, a link or a video to a chosen share target: the
 * Facebook share dialog, WeChat through WxShareUtil (chat as 1, moments as 2), the device gallery,
 * or the system chooser through Share2. Callers pick a target with the PLATFORM_ codes, and
 * shareImage and shareVideo switch on them and hand off to the per-target methods. Every video
 * target except the two WeChat ones first downloads the file into the cache directory's
 * sharevideos folder with DownloadUtil, and acts only when that callback reports code 0.
 * showShareDialog builds a bottom sheet whose ShareView asks for the bitmap when it needs it.
 * Several methods use Global.activityContext or the top activity from ViewUtil rather than an
 * activity passed in by the caller.
 */
package io.drew.education.logic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;

import gdut.bsx.share2.Share2;

import io.drew.base.Global;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.DownloadUtil;
import io.drew.education.util.FacebookHelper;
import io.drew.education.util.FileUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.OtherUtil;
import io.drew.education.util.ShotUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.util.WxShareUtil;
import io.drew.education.view.ShareView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps no fields, so the single instance reached through getIntance only groups the share entry
 * points.
 */
public class ShareMan {
    /**
     * The instance is created the first time LazyHolder is touched, which only getIntance does,
     * and JVM class initialization makes that creation thread-safe without explicit locking.
     */
    private static class LazyHolder {
        private static ShareMan s_instance = new ShareMan();
    }

    public static ShareMan getIntance() {
        return ShareMan.LazyHolder.s_instance;
    }

    /**
     * Codes accepted by shareImage and shareVideo; a value with no case in those switches,
     * PLATFORM_UNKOWN included, does nothing at all.
     */
    public static final int PLATFORM_UNKOWN = 0;//未知的
    public static final int PLATFORM_WECHAT = 1;//微信
    public static final int PLATFORM_PENGYOUQUAN = 2;//朋友圈
    public static final int PLATFORM_LOCAL = 3;//本地
    public static final int PLATFORM_FACEBOOK = 4;
    public static final int PLATFORM_SYSTEM = 5;//系统分享

    /**
     * ok turns true only after show has run, so any exception from parsing the url or building and
     * showing the dialog is swallowed and ends in the same failure toast as canShow returning
     * false.
     */
    public void shareLinkToFacebook(Activity activity, String url) {
        boolean ok = false;
        try {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            ShareDialog shareDialog = new ShareDialog(activity);
            if (shareDialog.canShow(content)) {
                shareDialog.show(content);
                ok = true;
            }
        } catch (Exception e) {
        }
        if (!ok) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.share_facebook_fail1));
        }
    }


    /**
     * 分享图片到facebook
     */
    public void shareImageToFacebook(final Bitmap bitmap) {
        // The SharePhoto, the content and the dialog are all built inside a runnable handed to
        // ScheduleMan's UI-thread runner, so callers whose code runs off the main thread can use
        // this method.
        ScheduleMan.getInstance().runOnUIThread(new Runnable() {

            @Override
            public void run() {
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                // The dialog is tied to Global.activityContext rather than to an activity passed
                // by the caller, so this depends on that context holding a usable activity.
                ShareDialog shareDialog = new ShareDialog(Global.activityContext);
                if (shareDialog.canShow(content)) {
                    shareDialog.show(content);
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.share_facebook_fail1));
                }
            }
        });
    }

    /**
     * The trailing 1 or 2 passed to WxShareUtil is what separates a WeChat chat share from a
     * moments share, matching PLATFORM_WECHAT and PLATFORM_PENGYOUQUAN.
     */
    public void shareImage(Bitmap bitmap,int platform){
        switch (platform){
            case PLATFORM_FACEBOOK:
                shareImageToFacebook(bitmap);
                break;
            case PLATFORM_WECHAT:
                WxShareUtil.getInstance().shareImage(Global.activityContext,bitmap,1);
                break;
            case PLATFORM_PENGYOUQUAN:
                WxShareUtil.getInstance().shareImage(Global.activityContext,bitmap,2);
                break;
            case PLATFORM_LOCAL:
                saveToPhone(bitmap);
                break;
            case PLATFORM_SYSTEM:
                shareImageToSystem(bitmap);
                break;
        }
    }

    public void shareImageToSystem(Bitmap bitmap) {
        Uri uri = ShotUtils.saveImageTemp(Global.activityContext, bitmap);
        if (uri == null) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_fail));
        } else {
            new Share2.Builder(ViewUtil.getTopActivity())
                    .setContentType("image/*")
                    .setShareFileUri(uri)
                    .setTitle(LocaleUtil.getTranslate(R.string.share_to))
                    .build()
                    .shareBySystem();
        }
    }

    /**
     * A null bitmap gets the save-failed toast straight away, without asking for any permission.
     */
    public void saveToPhone(final Bitmap bitmap) {
        if (bitmap != null) {
            // PermissionX is started from the top activity, so that activity must be a
            // FragmentActivity for this cast to succeed.
            FragmentActivity fragmentActivity = (FragmentActivity) ViewUtil.getTopActivity();
            PermissionX.init(fragmentActivity)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onExplainRequestReason(new ExplainReasonCallback() {
                        @Override
                        public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                            scope.showRequestReasonDialog(deniedList, LocaleUtil.getTranslate(R.string.need_permission, fragmentActivity.getString(R.string.app_name)), StringUtil.getTranslate(R.string.allow), StringUtil.getTranslate(R.string.deny));
                        }
                    })
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                            // Only a grant of both storage permissions leads to the gallery save;
                            // a partial grant takes the else branch, which lists the denied
                            // permissions in a dialog and uploads an error log.
                            if (allGranted) {
                                if (ShotUtils.saveImageToGallery(Global.activityContext, bitmap)) {
                                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.succ_save_to_album));
                                } else {
                                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                                }
                            } else {
                                ViewUtil.showPermissionDialog(fragmentActivity, deniedList,null,null);
                                AliyunLogHelper.getInstance().uploadErrorLog("saveToPhone", "no permission");
                            }
                        }
                    });
        } else {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
        }
    }

    /**
     * viewShot captures the view and reports back through a callback; only the bitmap is used
     * there, and it goes through shareImage with the same platform code, so every image target
     * works for views too.
     */
    public void shareView(View view,final int platform){
        ShotUtils.viewShot(view, new ShotUtils.ShotCallback() {
            @Override
            public void onShotComplete(String path, Bitmap bitmap) {
                ShareMan.getIntance().shareImage(bitmap,platform);
            }
        });
    }


    /**
     * cover is loaded with Glide only for the targets that need a thumbnail (both WeChat cases and
     * Facebook); if it loads as null, those shares stop silently. PLATFORM_LOCAL and
     * PLATFORM_SYSTEM never load the cover.
     */
    public void shareVideo(final String cover, final String url, final int platform){
        switch (platform){
            case PLATFORM_WECHAT:
                GlideUtils.loadBitmap(Global.activityContext, cover, new GlideUtils.IBitmapLoaded() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        if(bitmap!=null){
                            WxShareUtil.getInstance().shareVideo(Global.activityContext,bitmap,url,1);
                        }
                    }
                });
                break;
            case PLATFORM_PENGYOUQUAN:
                GlideUtils.loadBitmap(Global.activityContext, cover, new GlideUtils.IBitmapLoaded() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        if(bitmap!=null){
                            WxShareUtil.getInstance().shareVideo(Global.activityContext,bitmap,url,2);
                        }
                    }
                });
                break;
            case PLATFORM_LOCAL:
                saveVideoToPhone(url);
                break;
            case PLATFORM_FACEBOOK:
                GlideUtils.loadBitmap(Global.activityContext, cover, new GlideUtils.IBitmapLoaded() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        if(bitmap!=null){
                            // The top FragmentActivity is looked up again after the cover has
                            // loaded; if it can no longer show a dialog, the share is dropped
                            // before any download starts.
                            FragmentActivity fragmentActivity=ViewUtil.getTopFragmentActivity();
                            if (!DialogHelper.canActivityShowDialog(fragmentActivity)) {
                                return;
                            }
                            // The video goes into the cache's sharevideos folder, and on code 0
                            // DownloadUtil returns the saved file's path as obj, which
                            // String.valueOf turns into a path string.
                            String localPath=fragmentActivity.getCacheDir().getAbsolutePath()+"/sharevideos/";
                            DownloadUtil.getInstance().downloadWithLock(fragmentActivity,LocaleUtil.getTranslate(R.string.downloading),LocaleUtil.getTranslate(R.string.downloading_tip),url,localPath,true,new ICommonResultCallback() {
                                @Override
                                public void onResult(int code, String msg, Object obj) {
                                    if(code==0){
                                        String path= String.valueOf(obj);
                                        // The cover bitmap becomes the preview photo, and the
                                        // downloaded file is handed to the SDK as a local file Uri
                                        // rather than the remote url.
                                        SharePhoto photo =new SharePhoto.Builder()
                                                .setBitmap(bitmap)
                                                .build();
                                        File videoFile=new File(path);
                                        ShareVideo video = new ShareVideo.Builder()
                                                .setLocalUrl(Uri.fromFile(videoFile))
                                                .build();
                                        ShareVideoContent content = new ShareVideoContent.Builder()
                                                .setVideo(video)
                                                .setContentTitle(LocaleUtil.getTranslate(R.string.home_bottom_tip))
                                                .setContentDescription(LocaleUtil.getTranslate(R.string.about_us_tip1))
                                                .setPreviewPhoto(photo)
                                                .build();
                                        ShareDialog shareDialog = new ShareDialog(Global.activityContext);
                                        // The result callback is registered on FacebookHelper's
                                        // shared CallbackManager; success shows a toast, cancel is
                                        // ignored, and an error shows its message and is recorded
                                        // with CrashSDKUtil.
                                        shareDialog.registerCallback(FacebookHelper.getInstance().getCallbackManager(), new FacebookCallback<Sharer.Result>() {
                                            @Override
                                            public void onSuccess(Sharer.Result result) {
                                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.share_succ));
                                            }

                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onError(FacebookException error) {
                                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.sharing_failed2,error.getMessage()));
                                                CrashSDKUtil.recordException(error);
                                            }
                                        });
                                        if (shareDialog.canShow(content)) {
                                            // AUTOMATIC mode leaves it to the SDK to choose how
                                            // the dialog is presented.
                                            shareDialog.show(content,ShareDialog.Mode.AUTOMATIC);
                                        } else {
                                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.share_facebook_fail1));
                                        }
                                    }else{
                                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.material_download_fail));
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case PLATFORM_SYSTEM:
                shareVideoToSystem(url);
                break;

        }
    }

    /**
     * Nothing happens when the top FragmentActivity cannot show a dialog; otherwise
     * OtherUtil.grantPermissions receives the storage permissions and a runnable that holds the
     * download-and-save steps.
     */
    public void saveVideoToPhone(final String url) {
        final FragmentActivity fragmentActivity = ViewUtil.getTopFragmentActivity();
        if (!DialogHelper.canActivityShowDialog(fragmentActivity)) {
            return;
        }
        OtherUtil.grantPermissions(fragmentActivity, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), new Runnable() {
            @Override
            public void run() {
                String localPath = fragmentActivity.getCacheDir().getAbsolutePath() + "/sharevideos/";
                // The gallery copy is read from localPath plus the file name that FileUtils
                // derives from url, so it relies on DownloadUtil saving the video under that same
                // name.
                final String filepath=localPath+FileUtils.getFileName(url);
                DownloadUtil.getInstance().downloadWithLock(fragmentActivity, LocaleUtil.getTranslate(R.string.downloading), LocaleUtil.getTranslate(R.string.downloading_tip), url, localPath, true, new ICommonResultCallback() {
                    @Override
                    public void onResult(int code, String msg, Object obj) {
                        if (code == 0) {
                            String path = (String) obj;
                            // saveVideoToGallery returns true on success, which picks between the
                            // saved and save-failed toasts; a failed download shows the same
                            // save-failed toast.
                            if (ShotUtils.saveVideoToGallery(fragmentActivity, filepath, null, null)) {
                                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.succ_save_to_album));
                            } else {
                                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                            }
                        } else {
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                        }
                    }
                });
            }
        });

    }

    /**
     * Uses the same dialog guard and storage-permission flow as saveVideoToPhone, but shares the
     * downloaded file through the system chooser instead of saving it.
     */
    public void shareVideoToSystem(final String url) {
        final FragmentActivity fragmentActivity = ViewUtil.getTopFragmentActivity();
        if (!DialogHelper.canActivityShowDialog(fragmentActivity)) {
            return;
        }
        OtherUtil.grantPermissions(fragmentActivity, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), new Runnable() {
            @Override
            public void run() {
                String localPath = fragmentActivity.getCacheDir().getAbsolutePath() + "/sharevideos/";
                DownloadUtil.getInstance().downloadWithLock(fragmentActivity, LocaleUtil.getTranslate(R.string.downloading), LocaleUtil.getTranslate(R.string.downloading_tip), url, localPath, true, new ICommonResultCallback() {
                    @Override
                    public void onResult(int code, String msg, Object obj) {
                        if (code == 0) {
                            try {
                                String path = (String) obj;
                                File file = new File(path);
                                // The file is wrapped in a content Uri under the app's
                                // FileProvider authority so the receiving app can open it;
                                // getUriForFile throws for a file outside the provider's
                                // configured paths, and that error, like any from Share2, is
                                // recorded and shown in a toast.
                                Uri authorityUri = FileProvider.getUriForFile(fragmentActivity, "io.drew.education.fileprovider", file);
                                new Share2.Builder(fragmentActivity)
                                        .setContentType("video/*")
                                        .setShareFileUri(authorityUri)
                                        .setTitle(LocaleUtil.getTranslate(R.string.share_to))
                                        .build()
                                        .shareBySystem();
                            } catch (Exception e) {
                                CrashSDKUtil.recordException(e);
                                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.sharing_failed2, e.getMessage()));
                            }
                        } else {
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * A null bitmap returns without showing anything, and a null activity is replaced by the top
     * activity, which then hosts the dialog.
     */
    public void showShareDialog(Activity activity, final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (activity == null) {
            activity = ViewUtil.getTopActivity();
        }
        // The sheet uses ActionSheetDialogStyle, and its content comes from the dialog_share
        // layout.
        final Dialog dialog = new Dialog(activity, (R.style.ActionSheetDialogStyle));

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        //sharelayout
        final ShareView shareView = (ShareView) view.findViewById(R.id.ll_share);
        // ShareView pulls the content through this callback when it needs it, getting content type
        // 1 with the bitmap captured from the enclosing call.
        shareView.setShareContentCallback(new ShareView.IShareContentCallback() {
            @Override
            public ShareView.MyShareContent getShareContent() {
                ShareView.MyShareContent content = new ShareView.MyShareContent();
                content.contentType = 1;
                content.content = bitmap;
                return content;
            }
        });
        // Any result closes the sheet; only a nonzero code also shows the generic sharing-failed
        // toast.
        shareView.setShareResultCallback(new ICommonResultCallback() {
            @Override
            public void onResult(int code, String msg, Object obj) {
                dialog.dismiss();
                if (code != 0) {
                    ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.sharing_failed));
                }
            }
        });
        TextView cancleBtn = view.findViewById(R.id.tv_cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps that ClickUtils reports as too fast are ignored, so a double tap cannot run
                // dismiss twice.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with y of 0 and a width equal to the screen width make the dialog a
        // full-width sheet resting on the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = AppUtil.getScreenWidth(activity);

        dialogWindow.setAttributes(lp);
        dialog.show();
        // Only a BaseActivity host receives the dialog through addManagedDialog; with any other
        // activity it is shown but not registered.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addManagedDialog(dialog);
        }
    }


}
