/*
 * Final step of a password change. It reads a new password typed twice, checks that both entries
 * match and that the length is 6 to 16, then sends it to the server. The PhoneData passed to
 * create picks the request: a non-null password sends resetPassword with the old and new password,
 * and otherwise the SMS code and verify token go to forgetPassword. Results are reported by
 * posting MessageEvents on the default EventBus, either EB_PASS_CHANGE_TO_STEP with a
 * FragmentModifyPass step constant or EB_PASS_CHANGED. On success the new password is saved per
 * phone number in LocalStorage, and if no user is logged in, a login with it is attempted.
 */
package io.drew.education.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.CommonUtil;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.BusinessException;
import io.drew.base.network.CommonCallback;
import io.drew.base.network.NetworkExceptionBase;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.logic.LoginMan;
import io.drew.education.logic.UserMan;
import io.drew.education.model.PhoneData;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.view.InputPasswordView;

import java.net.HttpURLConnection;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FragmentInputNewPass extends BaseFragment {

  /**
   * Filled in by FragmentInputNewPass_ViewBinding; these are null before binding and after unbind.
   */
  @BindView(R.id.input_pass1)
  InputPasswordView input_pass1;
  @BindView(R.id.input_pass2)
  InputPasswordView input_pass2;
  @BindView(R.id.btn_next)
  TextView btn_next;

  /**
   * Holds the area code and phone plus either the old password or the SMS code and verify token;
   * onNextStep chooses the request by whether password is null.
   */
  protected PhoneData phoneData;

  /**
   * Stores PhoneData as a Serializable argument under "phoneData", the same key initData reads, so
   * both must change together.
   */
  public static FragmentInputNewPass create(PhoneData phoneData) {
    FragmentInputNewPass pass = new FragmentInputNewPass();
    Bundle args = new Bundle();
    args.putSerializable("phoneData", phoneData);
    pass.setArguments(args);
    return pass;
  }

  @Override
  protected void initData() {
    // Kept in the arguments, so a copy the system rebuilds still has it.
    phoneData = (PhoneData) getArguments().getSerializable("phoneData");
  }

  @Override
  protected void initView() {
    // Only the confirmation field drives the button, so its enabled state is re-evaluated only
    // when the second entry's text changes; the first field is checked only when next is pressed.
    input_pass2.afterTextChanged = new Runnable() {
      @Override
      public void run() {
        enableNextBtn();
      }
    };

    input_pass2.setHint(LocaleUtil.getTranslate(R.string.input_pass2));
  }

  @Override
  public void onStart() {
    super.onStart();
    // Focus goes to the first field each time the fragment starts, and onStop releases it again.
    input_pass1.requestInputFocus();
  }

  @OnClick(R.id.btn_next)
  protected void onClick(final View view) {
    // Presses that ClickUtils.isFastClick reports as too quick are dropped, in addition to the
    // debouncing listener installed by the binding.
    if (ClickUtils.isFastClick(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.btn_next:
        onNextStep();
        break;
      default:
        break;
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_input_new_pass;
  }

  protected void clearPass() {
    input_pass1.setInputPassword("");
    input_pass2.setInputPassword("");
  }

  protected void onNextStep() {
    String pass1 = input_pass1.getInputPassword();
    String pass2 = input_pass2.getInputPassword();
    // The match is checked before the length, so entries "abc" and "abcd" show the mismatch
    // message, not the length one.
    if (!pass1.equals(pass2)) {
      ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.pass_check_err4));
      return;
    }

    // Bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are rejected; since both
    // entries are equal here, checking pass1 covers both.
    if (pass1.length() < 6
        || pass1.length() > 16) {
      ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.pass_check_err3));
      return;
    }

    // FragmentInputOldPass.onOldPassMatch fills password after verifying it, while the PhoneData
    // built on the phone and forgot-password routes leaves it null, which selects the SMS route.
    if (phoneData.password != null) {
      sendModifyPasswordWithOldPassword();
    } else {
      sendModifyPasswordWithSMSCode();
    }
  }

  /**
   * The loading dialog opened here is cancelled first thing in both callbacks, so each result path
   * must keep that call.
   */
  protected void sendModifyPasswordWithOldPassword() {
    DialogHelper.showLoadingDialog();
    ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("oldPassword", phoneData.password);
    map.put("newPassword", input_pass1.getInputPassword());
    RetrofitUtil.getAppService().resetPassword(RetrofitUtil.convertMapToRequestBody(map))
        .enqueue(new CommonCallback<>(new CommonCallback.CommonCallbackListener<Boolean>() {
          @Override
          public void onSuccess(Boolean result, String message) {
            DialogHelper.cancelLoadingDialog();
            // CommonUtil.isTrue is used so that a null or false result counts as failure and shows
            // the data exception toast.
            if (CommonUtil.isTrue(result)) {
              onModifyPassSucc();
            } else {
              ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.data_exception2));
            }
          }

          @Override
          public void onFailure(NetworkExceptionBase base) {
            DialogHelper.cancelLoadingDialog();
            RetrofitUtil.checkNetworkException(base);
            // A BusinessException shows its message and returns the flow to the old-password step
            // with the same PhoneData; other failures are only passed to checkNetworkException.
            if (base instanceof BusinessException) {
              DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.warm_prompt), base.getMessage());
              MessageEvent ev = new MessageEvent(ConfigConstant.EB_PASS_CHANGE_TO_STEP);
              ev.setIntMessage(FragmentModifyPass.STEP_INPUT_OLD_PASS);
              ev.setObjectMessage(phoneData);
              EventBus.getDefault().post(ev);
            }
          }
        }));
  }

  /**
   * Sends the SMS code, verify token and TOKEN_KEY_MODIFY_PASS together with the phone and new
   * password to forgetPassword.
   */
  protected void sendModifyPasswordWithSMSCode() {
    DialogHelper.showLoadingDialog();
    ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("areaCode", phoneData.areaCode);
    map.put("code", phoneData.code);
    map.put("password", input_pass1.getInputPassword());
    map.put("phone", phoneData.phoneNumber);
    map.put("token", phoneData.verifyToken);
    map.put("tokenKey", ConfigConstant.TOKEN_KEY_MODIFY_PASS);
    RetrofitUtil.getAppService().forgetPassword(RetrofitUtil.convertMapToRequestBody(map))
        .enqueue(new CommonCallback<>(new CommonCallback.CommonCallbackListener<Boolean>() {
          @Override
          public void onSuccess(Boolean result, String message) {
            DialogHelper.cancelLoadingDialog();
            if (CommonUtil.isTrue(result)) {
              onModifyPassSucc();
            } else {
              ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.data_exception2));
            }
          }

          @Override
          public void onFailure(NetworkExceptionBase base) {
            DialogHelper.cancelLoadingDialog();
            RetrofitUtil.checkNetworkException(base);
            int code = base.getCode();
            // HTTP 400 is shown as a verification code error, and only the dialog's button returns
            // the flow to the code step, so nothing moves until the user dismisses it.
            if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
              DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
                  LocaleUtil.getTranslate(R.string.verify_code_err2),
                  LocaleUtil.getTranslate(R.string.got_it),
                  new Runnable() {
                    @Override
                    public void run() {
                      MessageEvent ev = new MessageEvent(ConfigConstant.EB_PASS_CHANGE_TO_STEP);
                      ev.setIntMessage(FragmentModifyPass.STEP_INPUT_VERIFY_CODE);
                      ev.setObjectMessage(phoneData);
                      EventBus.getDefault().post(ev);
                    }
                  });
            } else if (code == 101) {
              MessageEvent ev = new MessageEvent(ConfigConstant.EB_PASS_CHANGE_TO_STEP);
              ev.setIntMessage(FragmentModifyPass.STEP_INPUT_PHONE);
              ev.setObjectMessage(phoneData);
              EventBus.getDefault().post(ev);
            }
          }
        }));
  }

  /**
   * Every follow-up step, including storage, login and events, runs only after the user confirms
   * the success dialog.
   */
  protected void onModifyPassSucc() {
    input_pass1.releaseInputFocus();
    DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
        LocaleUtil.getTranslate(R.string.pass_modify_succ),
        LocaleUtil.getTranslate(R.string.got_it),
        new Runnable() {
          @Override
          public void run() {
            // 修改密码成功后记录账号和密码
            String phone = phoneData.phoneNumber;
            // The stored map is keyed by phone number, so nothing is saved without one, and an
            // existing entry for the same number is overwritten.
            if (phone != null) {
              ArrayMap<String, String> map1 = new ArrayMap<>();
              Map<String, String> map = LocalStorage.getStringMap(LocalStorage.KEY_RECORD_PASS, map1);
              map.put(phone, input_pass1.getInputPassword());
              LocalStorage.setStringMap(LocalStorage.KEY_RECORD_PASS, map);
            }

            // EB_PASS_CHANGED is posted in both branches; in the logged-out branch it waits for
            // the login result.
            if (!UserMan.getInstance().hasLogined()) {
              // 未登录时，先自动登录
              LoginMan.getIntance().sendLoginWithPasswordRequest(
                  phoneData.areaCode,
                  phoneData.phoneNumber,
                  input_pass1.getInputPassword(),
                  new ICommonResultCallback() {
                    @Override
                    public void onResult(final int code, String msg, Object data) {
                      input_pass1.releaseInputFocus();
                      MessageEvent ev = new MessageEvent(ConfigConstant.EB_PASS_CHANGED);
                      EventBus.getDefault().post(ev);
                      // EB_PASS_CHANGED has already been posted whatever the outcome; a nonzero
                      // login code additionally posts EB_LOGIN_CHANGE_TAB with int message 1.
                      if (code != 0) {
                        MessageEvent ev2 = new MessageEvent(ConfigConstant.EB_LOGIN_CHANGE_TAB);
                        ev2.setIntMessage(1);
                        EventBus.getDefault().post(ev2);
                      }
                    }
                  });
            } else {
              // 已登录，标记密码已更新
              UserMan.getInstance().getAuthInfo().getUser().setPwdUpdate(1);
              MessageEvent ev = new MessageEvent(ConfigConstant.EB_PASS_CHANGED);
              EventBus.getDefault().post(ev);
            }
          }
        });
  }

  /**
   * Enables next exactly when the confirmation field holds at least one character.
   */
  protected void enableNextBtn() {
    String pass = input_pass2.getInputPassword();
    if (!pass.isEmpty()) {
      btn_next.setEnabled(true);
    } else {
      btn_next.setEnabled(false);
    }
  }

  @Override
  public void onStop() {
    // Focus is released before super.onStop, pairing with the request in onStart.
    input_pass1.releaseInputFocus();
    super.onStop();
  }
}
