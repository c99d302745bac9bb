/*
 * Static helpers that build and show the app's dialogs on the current top activity, and that size
 * or position their windows. Most show methods first check the activity with
 * canActivityShowDialog, and quietly return (or return null) when it is missing, finishing or
 * destroyed. The sizing helpers read the window's LayoutParams, change width, height, y or
 * gravity, and write them back with setAttributes. A single shared loading dialog lives in static
 * fields, together with the id of its auto-cancel task, so showLoadingDialog and
 * cancelLoadingDialog act on the same state for every caller.
 */
package io.drew.education.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.UploadMyWorkActivity;
import io.drew.education.adapters.KidAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.fragments_pad.UploadMyWorkFragmentDialog;
import io.drew.education.logic.ActivityMan;
import io.drew.education.logic.LocaleMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.OtherUtil;
import io.drew.education.util.ServerRequestHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.ViewUtil;

import java.util.HashMap;
import java.util.List;

public class DialogHelper {
    /**
     * The one loading dialog shared by every caller; it is null when none has been shown or after
     * cancelLoadingDialog clears it.
     */
    private static LoadingDialog _loadingDialog;
    /**
     * Id of the pending auto-cancel task for the loading dialog, or -1 when none is scheduled.
     */
    private static int _loadingDialogScheduleId = -1;

    /**
     * Passes null as the button text, so the info dialog keeps its layout's own button label.
     */
    public static void showNotVipDialog() {
        showInfoDialog(StringUtil.getTranslate(R.string.warm_prompt), StringUtil.getTranslate(R.string.no_vip1), null);
    }

    /**
     * Asks whether to upload a portfolio work. On confirm the prompt is cancelled first. Pads then
     * open the upload fragment dialog on this activity. Phones go through showMyWorkDialog, which
     * starts the upload activity from the top activity.
     */
    public static void showPortfolioDialog(RoomInfo roomInfo, FragmentActivity activity) {
        if (!canActivityShowDialog(activity)) return;
        PortfolioDialog portfolioDialog = new PortfolioDialog(activity);
        portfolioDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                portfolioDialog.cancel();
                if (AppUtil.isPad()) {
                    UploadMyWorkFragmentDialog uploadMyWorkFragmentDialog = new UploadMyWorkFragmentDialog(roomInfo);
                    uploadMyWorkFragmentDialog.show(activity.getSupportFragmentManager(), "uploadWork");
                } else {
                    showMyWorkDialog(roomInfo);
                }
            }
        });
        if (AppUtil.isPad()) {
            portfolioDialog.show();
        } else if (!activity.isFinishing()) {
            portfolioDialog.show();
        }
    }

    /**
     * Uses the top activity, not a passed one, and the cast requires it to be a FragmentActivity.
     * Pads get the upload fragment dialog tagged "uploadWork". Phones start UploadMyWorkActivity
     * with the room info as a serializable extra under "roomInfo".
     */
    public static void showMyWorkDialog(RoomInfo roomInfo) {
        FragmentActivity topActivity = (FragmentActivity) ViewUtil.getTopActivity();
        if (!canActivityShowDialog(topActivity)) return;
        if (AppUtil.isPad()) {
            UploadMyWorkFragmentDialog uploadMyWorkFragmentDialog = new UploadMyWorkFragmentDialog(roomInfo);
            uploadMyWorkFragmentDialog.show(topActivity.getSupportFragmentManager(), "uploadWork");
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("roomInfo", roomInfo);
            intent.putExtras(bundle);
            intent.setClass(topActivity, UploadMyWorkActivity.class);
            topActivity.startActivity(intent);
        }
    }

    /**
     * 切换孩子弹窗
     */
    public static void showKidChangeDialog() {
        List studentBeans = UserMan.getInstance().getStudentList();
        Activity topActivity = ViewUtil.getTopActivity();
        // One-element array so the click listeners below can change the pending choice. It starts
        // at the app's current kid index and is only committed on confirm.
        int[] tempIndex = {EduApplication.instance.currentKid_index};
        Dialog dialog = new Dialog(topActivity, R.style.ActionSheetDialogStyle);
        int layoutId = AppUtil.isPhone()
                ? R.layout.dialog_change_kid_phone
                : R.layout.dialog_change_kid;
        View view = LayoutInflater.from(topActivity).inflate(layoutId, null);
        GridView gridView = view.findViewById(R.id.gridView);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        View btnConfirm = view.findViewById(R.id.btn_confirm);
        KidAdapter kidAdapter = new KidAdapter(topActivity);
        kidAdapter.setData(studentBeans, tempIndex[0]);
        gridView.setAdapter(kidAdapter);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) return;
                dialog.dismiss();
            }
        });
        // Confirm commits the pending choice through UserMan only when it differs from the current
        // index, so confirming the same kid again does nothing. A null student list just closes
        // the dialog.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) return;
                if (studentBeans == null) {
                    dialog.dismiss();
                    return;
                }
                if (tempIndex[0] != EduApplication.instance.currentKid_index) {
                    UserMan.getInstance().changeKidIndex(tempIndex[0]);
                }
                dialog.dismiss();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (ClickUtils.isFastClick(view)) return;
                // A position equal to the list size lies one past the last student, e.g. position
                // 2 with two students. It opens a notice dialog instead of selecting, and a null
                // list always takes this branch.
                if (studentBeans == null || i == studentBeans.size()) {
                    final Dialog addDialog = new Dialog(topActivity, R.style.mdialog);
                    View dialogView = LayoutInflater.from(topActivity).inflate(LayoutHelper.getLayoutId_dialog_notice(), null);
                    final Button btnSure = dialogView.findViewById(R.id.btn_sure);

                    addDialog.setContentView(dialogView);
                    btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(view)) return;
                            addDialog.dismiss();
                        }
                    });
                    Window dialogWindow = addDialog.getWindow();
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    p.width = ViewUtil.pt2px(320);
                    dialogWindow.setAttributes(p); // 设置生效
                    addDialog.show();
                } else {
                    // Any other position becomes the pending choice and the adapter marks it
                    // checked; nothing is saved until confirm.
                    tempIndex[0] = i;
                    kidAdapter.checkItem(tempIndex[0]);
                }
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Pads center the picker at 50% of screen width and 80% of screen height; phones pin it to
        // the bottom edge at full screen width.
        if (AppUtil.isPad()) {
            dialogWindow.setGravity(Gravity.CENTER);
            // 设置宽度
            p.width = ViewUtil.percentScreenWidth(50);
            p.height = ViewUtil.percentScreenHeight(80);
        } else {
            dialogWindow.setGravity(Gravity.BOTTOM);
            p.y = 0;// 新位置Y坐标
            p.width = AppUtil.getScreenWidth(topActivity);
        }
        dialogWindow.setAttributes(p);  //将属性设置给窗体
        dialog.show();
    }

    public static void setDialogGravity(Dialog dialog, int gravity) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
    }

    /**
     * Width rule: a negative value leaves the current width. A value from 0 to 1 is a fraction of
     * screen width, e.g. 0.5 becomes percentScreenWidth(50) and 1 means full width. Anything above
     * 1 is pt, e.g. 320 goes through pt2px(320). Height is left as it was.
     */
    public static void setDialogWidthAdvanced(Dialog dialog, float width) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (width >= 0) {
            if (width <= 1) {
                p.width = ViewUtil.percentScreenWidth(width * 100);
            } else {
                p.width = ViewUtil.pt2px(width);
            }
        }
        dialogWindow.setAttributes(p);
    }

    /**
     * 设置对话框宽度、高度，如果传入负数将使用默认值
     *
     * @param dialog
     * @param width  大于1的值转换为pt，否则认为是百分比
     * @param height 大于1的值转换为pt，否则认为是百分比
     */
    public static void setDialogSizeAdvanced(Dialog dialog, float width, float height) {
        // Uses the same rule as setDialogWidthAdvanced, and applies it to height through
        // percentScreenHeight. For example, 510 and 0.8f give a window 510pt wide and 80% of
        // screen height.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (width >= 0) {
            if (width <= 1) {
                p.width = ViewUtil.percentScreenWidth(width * 100);
            } else {
                p.width = ViewUtil.pt2px(width);
            }
        }
        if (height >= 0) {
            if (height <= 1) {
                p.height = ViewUtil.percentScreenHeight(height * 100);
            } else {
                p.height = ViewUtil.pt2px(height);
            }
        }
        dialogWindow.setAttributes(p);
    }

    /**
     * 设置对话框宽度、高度，如果传入负数将使用默认值
     *
     * @param dialog
     * @param width
     * @param height
     */
    public static void setDialogSize(Dialog dialog, float width, float height) {
        // Unlike the advanced variants, both values are always pt here, so 0.5 means half a pt,
        // not half the screen.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (width >= 0) {
            p.width = ViewUtil.pt2px(width);
        }
        if (height >= 0) {
            p.height = ViewUtil.pt2px(height);
        }
        dialogWindow.setAttributes(p);
    }

    public static void setDialogToBottom(Dialog dialog) {
        if (dialog == null) return;
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Bottom gravity with y of 0 puts the window flush against the screen's bottom edge; width
        // is untouched, for which see setDialogFillScreenWidth.
        dialogWindow.setGravity(Gravity.BOTTOM);
        p.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(p);  //将属性设置给窗体
    }

    public static void setDialogFillScreenWidth(Dialog dialog) {
        if (dialog == null) return;
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width comes from the top activity's screen width, not from the dialog's own context.
        p.width = AppUtil.getScreenWidth(ViewUtil.getTopActivity());
        dialogWindow.setAttributes(p);  //将属性设置给窗体
    }


    /**
     * Asks the user to pay to watch a replay. price only fills the message text, schedule_id goes
     * to payRecord, and recordUrl is opened after a successful purchase.
     */
    public static void showPayClassDialog(int price, int schedule_id, String recordUrl, ServerRequestHelper.OnRequsetCallback onRequsetCallback) {
        Activity topActivity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(topActivity)) return;
        CustomDialog payDialog = new CustomDialog(topActivity, StringUtil.getTranslate(R.string.warm_prompt));
        payDialog.setContent(LocaleUtil.getTranslate(R.string.detected_not_attend_tip, String.valueOf(price)));
        payDialog.setSureText(StringUtil.getTranslate(R.string.confirm));
        payDialog.setCancelText(StringUtil.getTranslate(R.string.cancel));
        payDialog.setOnSureListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickUtils.isFastClick(v)) return;
                ServerRequestHelper.payRecord(schedule_id, new ServerRequestHelper.OnRequsetCallback() {
                    @Override
                    public void callback(boolean success, HashMap<String, Object> responseMap) {
                        // On success the dialog closes, the replay opens and a toast confirms. On
                        // failure only a toast shows and the dialog stays open for another try.
                        // Either way, the caller's callback then gets the same result and response
                        // map.
                        if (success) {
                            payDialog.dismiss();
                            ActivityMan.getIntance().goWatchReplay(recordUrl);
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.buy_succ));
                        } else {
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.buy_fail));
                        }
                        onRequsetCallback.callback(success, responseMap);
                    }
                });
            }
        });
        payDialog.setOnCancleListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickUtils.isFastClick(v)) return;
                payDialog.dismiss();
            }
        });
        payDialog.show();
    }

    /**
     * 退出登录弹窗
     */
    public static void showLogoutDialog(View.OnClickListener onClickLogout) {
        Activity topActivity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(topActivity)) return;
        SureDialog logoutDialog = new SureDialog(topActivity, StringUtil.getTranslate(R.string.sure_to_exit), R.layout.dialog_logout_phone);
        logoutDialog.setOnSureListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickUtils.isFastClick(v)) return;
                // Logout runs before the dialog closes and before the caller's listener, so the
                // listener sees the user already logged out.
                UserMan.getInstance().logout();
                logoutDialog.dismiss();
                if (onClickLogout != null) onClickLogout.onClick(v);
            }
        });
        logoutDialog.show();
    }

    /**
     * Returns the shown dialog, or null when the top activity cannot show one. A null or empty
     * title hides the title view, and a null sureText keeps the layout's label. onDismiss runs on
     * every dismissal, not only on the button, because it is attached as the dialog's dismiss
     * listener.
     */
    public static Dialog showInfoDialog(String title, String content, String sureText, Runnable onDismiss) {
        Activity topActivity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(topActivity)) return null;
        Dialog dialog = new Dialog(topActivity, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(topActivity).inflate(R.layout.dialog_info, null);
        View btnConfirm = view.findViewById(R.id.btn_confirm);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            ViewUtil.setText(tvTitle, title);
        }
        ViewUtil.setText(tvContent, content);
        if (sureText != null && btnConfirm instanceof TextView) ((TextView) btnConfirm).setText(sureText);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismiss != null) onDismiss.run();
            }
        });

        btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickUtils.isFastClick(v)) return;
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Fixed 320pt width on every device.
        p.width = ViewUtil.pt2px(320);
        dialogWindow.setAttributes(p);
        dialog.show();
        return dialog;
    }

    /**
     * Defaults the button label to the translated got_it text.
     */
    public static Dialog showInfoDialog(String title, String content) {
        return showInfoDialog(title, content, LocaleUtil.getTranslate(R.string.got_it));
    }


    public static Dialog showInfoDialog(String title, String content, String sureText) {
        return showInfoDialog(title, content, sureText, null);
    }

    /**
     * Returns null when no activity can show it. Null texts leave the dialog's existing labels.
     * Each button runs the caller's listener first, if there is one, and then dismisses, so the
     * listener runs while the dialog is still showing.
     */
    public static CustomDialog showCommonDialog(String title,
                                                String content,
                                                String sureText,
                                                String cancelText,
                                                View.OnClickListener onClickSure,
                                                View.OnClickListener onClickCancel) {
        Activity topActivity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(topActivity)) return null;
        CustomDialog dialog = new CustomDialog(topActivity, title);
        dialog.setContent(content);
        if (sureText != null) dialog.setSureText(sureText);
        if (cancelText != null) dialog.setCancelText(cancelText);
        dialog.setOnSureListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onClickSure != null) onClickSure.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.setOnCancleListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onClickCancel != null) onClickCancel.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Contact dialog built from the layout that LayoutHelper picks. The call button may be absent
     * from that layout, so it is wired only when found; tapping it dials through OtherUtil.call400
     * and closes the dialog.
     */
    public static void callDialog() {
        Activity topActivity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(topActivity)) return;
        Dialog dialog = new Dialog(topActivity, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(topActivity).inflate(LayoutHelper.getLayoutId_dialog_call(), null);
        TextView btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView btnCall = view.findViewById(R.id.tv_call);
        if (btnCall != null) btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUtil.call400();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Pads center it at 320pt wide; phones pin it to the bottom at full screen width.
        if (AppUtil.isPad()) {
            dialogWindow.setGravity(Gravity.CENTER);
            setDialogWidthAdvanced(dialog, 320);
        } else {
            p.y = 0;// 新位置Y坐标
            p.width = AppUtil.getScreenWidth(topActivity);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialogWindow.setAttributes(p);  //将属性设置给窗体
        dialog.show();
    }

    public static void showLoadingDialog() {
        showLoadingDialog(-1);
    }

    /**
     * Shows the shared loading dialog with no way for the user to cancel it.
     */
    public static void showLoadingDialog(float autoCancelSeconds) {
        showLoadingDialog(autoCancelSeconds, false);
    }

    /**
     * Only a top activity that is a BaseActivity is handled; any other gets nothing. The shared
     * dialog is reused while it belongs to the top activity; otherwise the old one is dismissed
     * and replaced. Each call drops any earlier auto-cancel task, so a new call restarts the
     * timer. A positive time such as 1.5 schedules a cancel after 1500 ms, while zero or a
     * negative value keeps the dialog up until cancelLoadingDialog.
     */
    public static void showLoadingDialog(float autoCancelSeconds, boolean cancelAble) {
        Activity topActivity = ViewUtil.getTopActivity();
        if (!canActivityShowDialog(topActivity)) return;
        if (topActivity instanceof BaseActivity) {
            if (_loadingDialog == null || _loadingDialog.getOwnerActivity() != topActivity) {
                cancelLoadingDialog();
                _loadingDialog = new LoadingDialog(topActivity);
            }
            _loadingDialog.setCancelable(cancelAble);
            if (!_loadingDialog.isShowing()) _loadingDialog.show();
            ((BaseActivity) topActivity).addManagedDialog(_loadingDialog);
            ScheduleMan.getInstance().unschedule(_loadingDialogScheduleId);
            if (autoCancelSeconds > 0) {
                _loadingDialogScheduleId = ScheduleMan.getInstance().scheduleOnce((long) (autoCancelSeconds * 1000), new ScheduleMan.IUpdate() {
                    @Override
                    public void update(float dt) {
                        cancelLoadingDialog();
                        // Reset after the task runs so later unschedule calls get -1.
                        _loadingDialogScheduleId = -1;
                    }
                });
            }
        }
    }

    /**
     * Dismisses and forgets the shared dialog, so the next show builds a fresh one, and does
     * nothing when none exists. An exception from dismiss is printed and swallowed; in that case
     * the field keeps its old reference.
     */
    public static void cancelLoadingDialog() {
        ViewUtil.getTopActivity();
        try {
            if (_loadingDialog != null) {
                _loadingDialog.dismiss();
                _loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null, finishing or destroyed activity; the show methods use it before
     * attaching any window.
     */
    public static boolean canActivityShowDialog(Activity activity) {
        if (activity == null) return false;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Shows the ask-for-leave notice only to VIP users, and never again once the stored flag is
     * set. The flag is written only after showing, so a user who was not VIP can still see it once
     * after becoming VIP.
     */
    public static void checkAndShowAskForLeaveDialogNotice(BaseActivity activity) {
        if (!canActivityShowDialog(activity)) return;
        if (LocalStorage.getBool(LocalStorage.KEY_FOR_LEAVE_NOTICE_SHOWED, false)) return;
        if (UserMan.getInstance().isVip()) {
            Dialog dialog = new Dialog(activity, R.style.mdialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_for_leave_notice, null);

            view.findViewById(R.id.btn_close).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.bg).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Tapping the background opens the help page for the current language, with
                    // the path "t/askoff_" plus the language code, and then closes the dialog.
                    OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getTopicH5PageUrl("t/askoff_" + LocaleMan.getInstance().getCurrentLanguage()));
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            DialogHelper.setDialogWidthAdvanced(dialog, 306);
            // Shown through the activity's managed-dialog call at 306pt wide.
            activity.showManagedDialog(dialog);
            LocalStorage.setBool(LocalStorage.KEY_FOR_LEAVE_NOTICE_SHOWED, true);
        }
    }
}
