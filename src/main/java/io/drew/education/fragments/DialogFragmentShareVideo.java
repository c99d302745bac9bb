/*
 * Side panel that shares one video. show builds the dialog with the thumbnail and video URLs in
 * its arguments when the activity can host a dialog, and returns null otherwise. initView inflates
 * the share layout into the base container and wires a ShareView. That ShareView builds the video
 * share content on request and closes the panel after any share result. getSize gives a 300 pt
 * wide panel, and its negative height makes the base fill the full height.
 */
package io.drew.education.fragments;

import android.os.Bundle;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.ShareView;

public class DialogFragmentShareVideo extends DialogFragmentRightBase {

public static DialogFragmentShareVideo show(FragmentActivity activity, String thumbUrl,String videoUrl){
    if(DialogHelper.canActivityShowDialog(activity)) {
        DialogFragmentShareVideo dialogFragmentShareVideo = new DialogFragmentShareVideo();
        Bundle args=new Bundle();
        args.putString("videoUrl",videoUrl);
        args.putString("thumbUrl",thumbUrl);
        dialogFragmentShareVideo.setArguments(args);
        dialogFragmentShareVideo.myShow(activity.getSupportFragmentManager(), null);
        return dialogFragmentShareVideo;
    }else
        return null;
}

    private String videoUrl,thumb;

    @Override
    protected void initData() {
        // super.initData must run to fill frameLayout_container, which initView inflates into.
        super.initData();
        Bundle bundle = getArguments();
        if(bundle != null){
            videoUrl=bundle.getString("videoUrl");
            thumb=bundle.getString("thumbUrl");
        }
    }
    @Override
    protected Size getSize() {
        int width= ViewUtil.pt2px(300);
        // The -1 height is turned into MATCH_PARENT by DialogFragmentRightBase.onResume.
        return new Size(width,-1);
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.share_to));
        // Inflating with the container as parent but without attaching yields
        // FrameLayout.LayoutParams. That makes the cast on the next lines valid before addView.
        View view = getLayoutInflater().inflate(AppUtil.isPad()?R.layout.share_video_dialog:R.layout.share_video_dialog_phone, frameLayout_container,false);
        frameLayout_container.addView(view);
        ((FrameLayout.LayoutParams)view.getLayoutParams()).gravity= Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ShareView shareView = view.findViewById(R.id.ll_share);
        shareView.setShareContentCallback(new ShareView.IShareContentCallback() {
            @Override
            public ShareView.MyShareContent getShareContent() {
                // A new content object is built on every request, using the URLs read in initData.
                ShareView.MyShareContent shareContent=new ShareView.MyShareContent();
                shareContent.contentType= 3;
                ShareView.ShareVideoContent content=new ShareView.ShareVideoContent();
                content.thumbUrl=thumb;
                content.videoUrl=videoUrl;
                shareContent.content=content;
                return shareContent;
            }
        });
        shareView.setShareResultCallback(new ICommonResultCallback() {
            @Override
            public void onResult(int i, String s, Object o) {
                // Any share result closes the panel, whatever its code.
                dismiss();
            }
        });
        if(AppUtil.isPhone()) {
            shareView.setColumnCount(2);
        }
        shareView.hideShareBtn(3);
    }


    @Override
    public void onResume() {
        // super applies the size and gravity first. This override then removes the background dim
        // and makes the status bar translucent.
        super.onResume();
        Window win = getDialog().getWindow();
        win.setDimAmount(0f);
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
