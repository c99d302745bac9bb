/*
 * Shows one finished artwork passed in through the launching intent and lets the user save it to
 * the shared Pictures folder or share it. initData must run before any click, because both buttons
 * reload the image from the record's final-product URL with Glide. Saving shows a loading dialog,
 * decodes the image to a bitmap, writes it as a JPEG, asks the media scanner to index it, and
 * closes the dialog on each path. Sharing copies the loaded bitmap and hands it to the share
 * dialog. Every click, including those filtered out as too fast, is logged with the view id and
 * class name.
 */
package io.drew.education.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.logic.ShareMan;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class WorkInfoActivity extends BaseActivity {

    @BindView(R.id.iv_work)
    protected ImageView iv_workinfo;
    /**
     * Set from the intent extra "data"; getExtras() and the cast require the launcher to put a
     * serializable MyWorks.RecordsBean under that key.
     */
    private MyWorks.RecordsBean recordsBean;
    /**
     * Holds the mutable copy passed to the share dialog; each share replaces it.
     */
    private Bitmap shareBitmap;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_work_info;
    }

    @Override
    protected void initData() {
        recordsBean = (MyWorks.RecordsBean) getIntent().getExtras().getSerializable("data");
        // Only displays the image; save and share fetch the same URL again instead of reading this
        // view.
        GlideUtils.loadImg(WorkInfoActivity.this, recordsBean.getFinalProduct(), iv_workinfo);
    }

    @Override
    protected void initView() {
        String title = StringUtil.getTranslate(R.string.view_works);
        initActionBar(title, true);
    }

    @OnClick({R.id.btn_save, R.id.btn_share})
    public void onClick(View view) {
        // isFastClick filters repeated taps, but the analytics log at the end of the method still
        // runs for them.
        if (!ClickUtils.isFastClick(view)){
            switch (view.getId()) {
                case R.id.btn_save:/*保存*/
                    DialogHelper.showLoadingDialog();
                    // Saving waits for Glide to deliver the full bitmap. On a failed load, the
                    // loading dialog is closed here because saveImage never runs.
                    Glide.with(this).asBitmap().load(recordsBean.getFinalProduct()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            saveImage(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            DialogHelper.cancelLoadingDialog();
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                        }
                    });
                    break;
                case R.id.btn_share:/*分享*/
                    // No loading dialog is shown for sharing, so a failed load has nothing to
                    // close.
                    Glide.with(this).asBitmap().load(recordsBean.getFinalProduct()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //先把图片复制为新的bitmap
                            shareBitmap = resource.copy(resource.getConfig(), true);
                            // The copy is mutable (the true argument) and kept in shareBitmap, so
                            // the share dialog gets a bitmap separate from the one Glide manages.
                            ShareMan.getIntance().showShareDialog(WorkInfoActivity.this, shareBitmap);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                    });
                    break;
            }
        }

        /* 埋点 */
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    /**
     * Runs inside Glide's callback on the main thread. The file name uses the current time in
     * milliseconds, for example 12345 gives JPEG_down12345.jpg, so repeated saves produce distinct
     * files.
     */
    private void saveImage(Bitmap bitmap){
        // 创建图片名称
        String fileName = "JPEG_down" + System.currentTimeMillis() + ".jpg";
        // 文件保存路径
        File dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "test");
        // 判断目录是否创建成功
        boolean isCreateSuccess = true;
        // mkdirs is tried only when the folder is missing; a folder that already exists counts as
        // success.
        if (!dirFile.exists()) {
            isCreateSuccess = dirFile.mkdirs();
        }
        // 判断文件夹是否创建成功
        if (isCreateSuccess) {
            // 创建图片文件
            File imgFile = new File(dirFile, fileName);
            // 图片文件的绝对路径
            String text = imgFile.getAbsolutePath();
            // If writing fails, the exception is recorded and a failure toast is shown instead of
            // the scan and the "saved to" toast.
            try {
                OutputStream stream = new FileOutputStream(imgFile);
                // Quality 100 is the highest JPEG quality; the stream is closed before the file is
                // handed to the media scanner.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                CrashSDKUtil.recordException(e);
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                DialogHelper.cancelLoadingDialog();
                return;
            }

            // Reached only after a successful write; the toast shows the file's absolute path.
            galleryAddPic(text);
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.save_to, text));
        } else {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
        }
        // Runs for both the saved branch and the folder-failure branch; the write-failure branch
        // closes the dialog itself before returning.
        DialogHelper.cancelLoadingDialog();
    }

    private void galleryAddPic(String path) {
        // Broadcasts a file URI to the media scanner so the new picture shows up in gallery apps.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        scanIntent.setData(contentUri);
        this.sendBroadcast(scanIntent);
    }

}
