/*
 * Opens a share-image dialog for one article record. It copies the record's time, content, author
 * name, avatar and image list into the dialog's parameters and turns on the default QR code.
 */
package io.drew.education.view;

import android.content.Context;

import io.drew.education.dialog.ShareImageDialog;
import io.drew.education.service.bean.response.Articles;

public class CreateImgDialog {
    //作品图片
    public static void showCreateImgDialog(Context mContext, Articles.RecordsBean data) {
        ShareImageDialog.ShareImageParams params = new ShareImageDialog.ShareImageParams();

        params.createTime = data.getCreateTime();
        params.lectureName = data.getContent();
        params.userNickName = data.getNickname();
        params.userHead = data.getHeadImage();
        params.useDefaultQRCode = true;

        params.workList = data.getImageList();

        new ShareImageDialog(mContext, params).show();
    }
}
