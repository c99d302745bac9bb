/*
 * Shows the signed-in user's nickname, phone and avatar, and sends a tap on each row to its editor
 * by a pad route or a phone route. updateView fills the rows from UserMan at start and again on
 * any nickname, head or phone event. An avatar change runs in order: a bottom sheet picks camera
 * or gallery, upload credentials are fetched, the file goes to OSS, and its url is saved through
 * the user-update API. The EB_UPDATE_HEAD event that follows a save comes back through
 * receiveEvent and redraws the avatar.
 */
package io.drew.education.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.activitys.EditNickNameActivity;
import io.drew.education.activitys.FragmentsContainerActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.base.LocalDataHelper;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.OnOssFileUploadListener;
import io.drew.education.interfaces.OnPicChoosedListener;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.StsInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.OSSManager;
import io.drew.education.util.PictureSelectorHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Account info: avatar, nickname and phone, each row opening its editor. Hosted by
 * UserProfileActivity on phones and shown in the Mine right pane ("edit") on pads.
 */
public class UserProfileFragment extends BaseFragment {

    @BindView(R.id.tv_nickname)
    protected TextView tv_nickname;
    @BindView(R.id.tv_phone)
    protected TextView tv_phone;
    @BindView(R.id.iv_head)
    protected ImageView iv_head;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The pad pane has its own title row; the phone host shows an action bar instead.
        if (title != null) {
            title.setText(StringUtil.getTranslate(R.string.account_info));
            title.setVisibility(AppUtil.isPad() ? View.VISIBLE : View.GONE);
        }
        if (relay_back != null) {
            // The back row is hidden in both hosts.
            relay_back.setVisibility(View.GONE);
        }
        // First fill; it does nothing when UserMan has no user yet.
        updateView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Only these three codes redraw the rows; other events are ignored.
        switch (event.getCode()) {
            case ConfigConstant.EB_UPDATE_NICKNAME:
            case ConfigConstant.EB_UPDATE_HEAD:
            case ConfigConstant.EB_CHANGE_PHONE:
                updateView();
                break;
        }
    }

    private void updateView() {
        AuthInfo.UserBean user = UserMan.getInstance().getUserInfo();
        // With no user loaded the rows keep whatever text and image they already have.
        if (user == null) {
            return;
        }
        tv_nickname.setText(user.getNickname());
        tv_phone.setText(user.getPhone());
        GlideUtils.loadUserHead(context, user.getHeadImage(), iv_head);
    }

    @OnClick({R.id.relay_head, R.id.relay_nickname, R.id.relay_phone})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // When this reports true, the tap ends here: no editor opens and no click is logged.
        if (UserMan.getInstance().checkNotLoginAndGoLogin()) {
            return;
        }
        switch (view.getId()) {
            case R.id.relay_head:
                choosePicDialog();
                break;
            case R.id.relay_nickname:
                if (AppUtil.isPad()) {
                    // On a pad, nickname editing is not an activity: an EB_PAD_CHANGE_TAB event
                    // carrying "editNickName" is posted for the pad host to handle.
                    MessageEvent event = new MessageEvent(ConfigConstant.EB_PAD_CHANGE_TAB);
                    event.setMessage("editNickName");
                    EventBus.getDefault().post(event);
                } else {
                    startActivity(new Intent(context, EditNickNameActivity.class));
                }
                break;
            case R.id.relay_phone:
                if (AppUtil.isPad()) {
                    // myShow returns without showing when this dialog is already added or the
                    // manager is destroyed.
                    new ChangePhoneFragment().myShow(getParentFragmentManager(), "changePhone");
                } else {
                    FragmentsContainerActivity.launch(context, FragmentsContainerActivity.FRAGMENT_CHANGE_PHONE);
                }
                break;
        }
        // Logged only for taps that passed both guards above.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    private void choosePicDialog() {
        // Each option below dismisses this sheet before it starts the picker, so the sheet is
        // never left open behind the camera or gallery.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(LayoutHelper.getLayoutId_dialog_get_picture_type(), null);
        dialogView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByCamera(getActivity(), new OnPicChoosedListener() {
                    @Override
                    public void onResult(String imageSrc) {
                        uploadHead(imageSrc);
                    }
                });
            }
        });
        dialogView.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByGallery(getActivity(), new OnPicChoosedListener() {
                    @Override
                    public void onResult(String imageSrc) {
                        uploadHead(imageSrc);
                    }
                });
            }
        });
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Pinned to the bottom edge, as wide as the screen, with no vertical offset.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = AppUtil.getScreenWidth(getActivity());
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Stores the picture, then saves its url as the user's head image.
     */
    private void uploadHead(String path) {
        // A null path means nothing was picked, so there is nothing to upload.
        if (path == null) {
            return;
        }
        // Credentials come first. A non-zero code shows the failure toast, and the loading dialog
        // has not been shown yet, so there is nothing to cancel.
        OSSManager.instance().getRemoteInfoAsync(true, (code, msg, data) -> {
            if (code != 0) {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                return;
            }
            // Shown only once credentials exist; both upload outcomes below cancel it.
            DialogHelper.showLoadingDialog();
            OSSManager.instance().upload(context, (StsInfo) data, getFileName(path), path, new OnOssFileUploadListener() {
                @Override
                public void onUploadSuccess(String url) {
                    // The result is dropped when the fragment is no longer attached to an
                    // activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // Moved to the UI thread because the dialog, toast and request start from
                    // here.
                    getActivity().runOnUiThread(() -> {
                        DialogHelper.cancelLoadingDialog();
                        saveHead(url);
                    });
                }

                @Override
                public void onUploadFail() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        DialogHelper.cancelLoadingDialog();
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                    });
                }
            });
        });
    }

    private void saveHead(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("headImage", url);
        // The body is a JSON object with the single key headImage, e.g. {"headImage":"<uploaded
        // url>"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        RetrofitUtil.getAppService().userUpdate(body).enqueue(new BaseCallback<>(result -> {
            // Local state changes only after the server accepts the update. The cache is rewritten
            // only when auth info is present.
            UserMan.getInstance().setHeadImage(url);
            if (UserMan.getInstance().getAuthInfo() != null) {
                LocalDataHelper.getInstance().cacheAll(UserMan.getInstance().getAuthInfo());
            }
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.modify_succ));
            EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_UPDATE_HEAD));
        }, e -> {
            // On failure the local head image is left unchanged and only a toast and a log entry
            // result.
            MyLog.e("头像修改失败" + e.getMessage());
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.modify_fail));
        }));
    }

    private String getFileName(String path) {
        // The account name comes from the "user_info" store, or is empty when it is not stored.
        String account = LocalStorage.getMmkvByName("user_info").getString("account", "");
        int start = path.lastIndexOf("/");
        // Example: path "/sdcard/DCIM/a.jpg", account "u1" and time 123 give "head_u1_123_a.jpg".
        // A path with no slash is used whole.
        String fileName = start != -1 ? path.substring(start + 1) : path;
        return "head_" + account + "_" + System.currentTimeMillis() + "_" + fileName;
    }
}
