/*
 * Screen where a student enters a reason to request leave from one scheduled class. It is built
 * with create(), which stores the schedule entry that initView renders: teacher photo and name,
 * class time and lecture name. Confirming, by the button or the keyboard's done/enter key, runs
 * onClickConfirm. That method checks a minimum word count, then ClassMan's eligibility check, the
 * leave-rule prompt, a second eligibility check and finally the leave request. Exits go through
 * closeParent, which needs the host to have set closeParentListener, and the host can read
 * isSuccess afterwards.
 */
package io.drew.education.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import io.drew.base.CommonUtil;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.activitys.ActivityLeaveRule;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.fragments_pad.DialogFragmentLeaveRulePad;
import io.drew.education.interfaces.ICloseParentListener;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.logic.ClassMan;
import io.drew.education.logic.ServerConfigMan;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;

public class FragmentAskForLeave extends BaseFragment {

  @BindView(R.id.tv_leave_reason)
  EditText tv_leave_reason;
  @BindView(R.id.relay_actionbar)
  View relay_actionbar;
  @BindView(R.id.tv_class_time)
  TextView tv_class_time;
  @BindView(R.id.tv_teachername)
  TextView tv_teachername;
  @BindView(R.id.iv_teacher)
  ImageView iv_teacher;
  @BindView(R.id.tv_lectureName)
  TextView tv_lectureName;
  @BindView(R.id.tv_leave_reason_desc)
  TextView tv_leave_reason_desc;
  /**
   * Must be set, normally by create(), before the view is built, because initView dereferences it
   * without a null check.
   */
  public ScheduleData.ScheduleListBean scheduleListBean;

  /**
   * Set by the host; when left null, closeParent does nothing and the screen stays open.
   */
  public ICloseParentListener closeParentListener;
  /**
   * Becomes true only after the server accepts the leave request; nothing resets it.
   */
  private boolean success = false;

  public static FragmentAskForLeave create(ScheduleData.ScheduleListBean bean) {
    FragmentAskForLeave dialogFragmentAskForLeave = new FragmentAskForLeave();
    dialogFragmentAskForLeave.scheduleListBean = bean;
    return dialogFragmentAskForLeave;
  }

  /**
   * Pushes the action bar below the status bar by using the status bar's height as its top margin;
   * the cast requires the action bar to sit in a RelativeLayout.
   */
  @Override
  protected void initView() {
    ((RelativeLayout.LayoutParams) relay_actionbar.getLayoutParams()).topMargin = AppUtil.getStatusBarHeight(getContext());

    GlideUtils.loadImg(getContext(), scheduleListBean.teacherHeadImage, iv_teacher, R.drawable.ic_head_teacher_comment);
    ViewUtil.setText(tv_teachername, scheduleListBean.teacherName);
    try {
      // Drops the last three characters of the class time, so a value ending in 10:30:00 shows as
      // 10:30. A null or too-short value throws, which is recorded and leaves the text unset.
      ViewUtil.setText(tv_class_time, scheduleListBean.schoolDateTime.substring(0, scheduleListBean.schoolDateTime.length() - 3));
    } catch (Exception e) {
      CrashSDKUtil.recordException(e);
    }
    ViewUtil.setText(tv_lectureName, scheduleListBean.lectureName);

    LocaleUtil.setHtmlLocaleString(tv_leave_reason_desc, R.string.leave_reason, null);

    tv_leave_reason.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Handles both the IME done action and a hardware enter key-down; event may be null for
        // IME actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
            && event.getAction() == KeyEvent.ACTION_DOWN)) {
          if (ClickUtils.isFastClick(v)) return true;

          SoftKeyBoardListener.hideInput(v);
          onClickConfirm();
          // Returning true consumes the action; any other action returns false and keeps the
          // editor's default handling.
          return true;
        }
        return false;
      }
    });
  }

  private void closeParent() {
    if (closeParentListener != null) closeParentListener.close();
  }

  /**
   * Each failed check stops the flow. Too few words shows a toast and keeps the screen open, while
   * failing the eligibility check closes it without showing the rules.
   */
  private void onClickConfirm() {
    if (isWordsCountEnough()) {
      if (ClassMan.getIntance().checkCanAskForLeave(scheduleListBean)) {
        // The rule prompt reports back through a callback; a non-zero errCode ends the flow with
        // the screen left open.
        ClassMan.getIntance().showLeaveRule(scheduleListBean, new ICommonResultCallback() {
          @Override
          public void onResult(int errCode, String errMsg, Object o) {
            if (errCode == 0) {
              // Eligibility is checked a second time after the prompt returns; if it now fails,
              // the screen closes without sending the request.
              if (ClassMan.getIntance().checkCanAskForLeave(scheduleListBean)) {
                String leaveReason = tv_leave_reason.getText().toString();
                ClassMan.getIntance().requestAskLeave(scheduleListBean.userClassId, leaveReason, scheduleListBean.getSchoolDateTime(), new ICommonResultCallback() {
                  @Override
                  public void onResult(int errCode, String errMsg, Object data) {
                    // Only an errCode of 0 together with a true payload counts as accepted;
                    // anything else goes to the failure branch.
                    if (errCode == 0 && CommonUtil.isTrue((Boolean) data)) {
                      success = true;

                      // Integer division turns the configured seconds into whole hours for the
                      // tip, truncating: 7200 gives 2, 5400 gives 1.
                      int hr = ServerConfigMan.getIntance().getConfigBean().CANCEL_VACATE_SECONDS / (60 * 60);
                      DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.leave_successfully),
                        LocaleUtil.getTranslate(R.string.leave_succ_tip, hr),
                        LocaleUtil.getTranslate(R.string.got_it), new Runnable() {
                          @Override
                          public void run() {
                            closeParent();
                          }
                        });
                    } else {
                      // With no server message a generic toast appears and the screen stays open.
                      // With one, the message is shown in a dialog and the screen closes once it
                      // is acknowledged.
                      if (TextUtils.isEmpty(errMsg))
                        ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.data_exception2));
                      else
                        DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.can_not_leave),
                          errMsg,
                          LocaleUtil.getTranslate(R.string.got_it), new Runnable() {
                            @Override
                            public void run() {
                              closeParent();
                            }
                          });
                    }
                  }
                });
              } else {
                closeParent();
              }
            }
          }
        });
      } else {
        closeParent();
      }
    } else {
      ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.input6_at_least));
    }
  }

  public void onClickViewRules() {
    // Tablets get the rules as a dialog over this screen; other devices open a separate activity.
    if (AppUtil.isPad()) {
      DialogFragmentLeaveRulePad dialogFragmentLeaveRulePad = new DialogFragmentLeaveRulePad();
      dialogFragmentLeaveRulePad.myShow(getActivity().getSupportFragmentManager(), null);
    } else {
      Intent intent = new Intent();
      intent.setClass(getContext(), ActivityLeaveRule.class);
      startActivity(intent);
    }
  }

  @Optional
  @OnClick({R.id.tv_right, R.id.relay_back, R.id.tv_confirm})
  protected void onClick(View view) {
    if (ClickUtils.isFastClick(view)) return;
    switch (view.getId()) {
      case R.id.tv_right:
        onClickViewRules();
        break;
      case R.id.tv_confirm:
        onClickConfirm();
        break;
      case R.id.relay_back:
        closeParent();
        break;
    }
    AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
  }

  protected boolean isWordsCountEnough() {
    // Requires a LocaleUtil word count of at least 6, matching the input6_at_least toast shown
    // when it fails.
    return (LocaleUtil.getLocaleWordsCount(tv_leave_reason.getText().toString()) >= 6);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_ask_for_leave;
  }

  /**
   * Lets the host tell, after the screen closes, whether leave was granted.
   */
  public boolean isSuccess() {
    return success;
  }
}
