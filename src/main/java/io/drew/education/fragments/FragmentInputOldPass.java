/*
 * First step of changing a password while logged in. The user types the current password, which is
 * checked by sending a password login for the stored user's area code and phone. A zero result
 * posts an event that moves to the new-password step, carrying the checked password in PhoneData
 * so FragmentInputNewPass sends it as oldPassword. The forgot link instead moves to the
 * verification code step with only the area code and phone, so the new-password step later takes
 * the SMS route.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.event.MessageEvent;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.logic.LoginMan;
import io.drew.education.logic.UserMan;
import io.drew.education.model.PhoneData;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.ClickUtils;
import io.drew.education.view.InputPasswordView;

import org.greenrobot.eventbus.EventBus;

public class FragmentInputOldPass extends BaseFragment {

  @BindView(R.id.input_pass)
  InputPasswordView input_pass;
  @BindView(R.id.btn_next)
  TextView btn_next;
  @BindView(R.id.tv_forgot_pass1)
  TextView tv_forgot_pass1;

  /**
   * Read once in initData from UserMan; onForgotPass and verifyOldPassword read it, so they assume
   * a logged-in user.
   */
  protected AuthInfo.UserBean userBean;

  @Override
  protected void initData() {
    userBean = UserMan.getInstance().getUserInfo();
  }

  @Override
  protected void initView() {
    input_pass.afterTextChanged = new Runnable() {
      @Override
      public void run() {
        updateBtn();
      }
    };

    input_pass.setHint(LocaleUtil.getTranslate(R.string.input_old_pass));
    LocaleUtil.setHtmlLocaleString(tv_forgot_pass1, R.string.forget_pass2, null);
    // Called once here so the button state matches the empty field before any typing.
    updateBtn();
  }

  @Override
  public void onStart() {
    super.onStart();
    input_pass.requestInputFocus();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_input_old_pass;
  }

  @Override
  public void onStop() {
    input_pass.releaseInputFocus();
    super.onStop();
  }

  /**
   * Both views share this handler, and the fast-click check applies to each of them.
   */
  @OnClick({R.id.tv_forgot_pass1, R.id.btn_next})
  protected void onClick(final View view) {
    if (ClickUtils.isFastClick(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_forgot_pass1:
        onForgotPass();
        break;
      case R.id.btn_next:
        verifyOldPassword();
        break;
      default:
        break;
    }
  }

  protected void updateBtn() {
    String pass = input_pass.getInputPassword();
    // Any non-empty text enables next; the length rules are enforced only on the new-password
    // step.
    if (pass.length()>0) {
      btn_next.setEnabled(true);
    } else {
      btn_next.setEnabled(false);
    }
  }

  protected void onForgotPass() {
    MessageEvent ev = new MessageEvent(ConfigConstant.EB_PASS_CHANGE_TO_STEP);
    ev.setIntMessage(FragmentModifyPass.STEP_INPUT_VERIFY_CODE);
    PhoneData data = new PhoneData();
    data.areaCode = userBean.getAreaCode();
    data.phoneNumber = userBean.getPhone();

    ev.setObjectMessage(data);
    EventBus.getDefault().post(ev);
  }

  /**
   * Verification is a full login request; only result code 0 advances, and other codes take no
   * action here.
   */
  protected void verifyOldPassword() {
    LoginMan.getIntance().sendLoginWithPasswordRequest(
        userBean.getAreaCode(),
        userBean.getPhone(),
        input_pass.getInputPassword(), new ICommonResultCallback() {
          @Override
          public void onResult(int code, String msg, Object data) {
            if (code == 0) {
              onOldPassMatch();
            }
          }
        });
  }

  protected void onOldPassMatch() {
    MessageEvent ev = new MessageEvent(ConfigConstant.EB_PASS_CHANGE_TO_STEP);
    ev.setIntMessage(FragmentModifyPass.STEP_INPUT_NEW_PASS);
    // Reads the user again from UserMan instead of the userBean field, so the values reflect the
    // state after the login just sent.
    AuthInfo.UserBean user = UserMan.getInstance().getUserInfo();
    PhoneData data = new PhoneData();
    data.areaCode = user.getAreaCode();
    data.phoneNumber = user.getPhone();
    data.password = input_pass.getInputPassword();


    ev.setObjectMessage(data);
    EventBus.getDefault().post(ev);
  }
}
