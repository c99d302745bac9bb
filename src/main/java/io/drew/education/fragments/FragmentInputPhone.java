/*
 * Step where the user enters the phone number for a password reset, optionally prefilled through
 * create. Pressing next validates the number against the selected area code. A result of zero goes
 * straight to the verification code step; any other value shows a warning that lets the user
 * rewrite or continue anyway. Continuing posts EB_PASS_CHANGE_TO_STEP with a PhoneData holding
 * only the area code and phone, and both dialog choices are logged.
 */
package io.drew.education.fragments;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.CommonUtil;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.model.PhoneData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ErrorCodes;
import io.drew.education.util.StringUtil;
import io.drew.education.view.InputPhoneView;

import org.greenrobot.eventbus.EventBus;

public class FragmentInputPhone extends BaseFragment {
  /**
   * Values are stored in plain fields, not arguments, so a fragment the system rebuilds gets null
   * and 0 and shows the view's defaults.
   */
  public static FragmentInputPhone create(int oldAreaCode, String oldPhone) {
    FragmentInputPhone pass = new FragmentInputPhone();
    pass.oldPhone = oldPhone;
    pass.oldAreaCode = oldAreaCode;
    return pass;
  }

  protected String oldPhone;
  protected int oldAreaCode;

  @BindView(R.id.input_phone_view)
  InputPhoneView inputPhoneView;

  @Override
  protected void initData() {
  }

  @Override
  protected void initView() {
    if (oldPhone != null) {
      inputPhoneView.setInputPhone(oldPhone);
    }

    // Only positive area codes are applied; 0, the default when create was not used, keeps the
    // view's own area code.
    if (oldAreaCode > 0) {
      inputPhoneView.setAreaCode(oldAreaCode);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    inputPhoneView.requestInputFocus();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_input_phone;
  }

  @OnClick({R.id.btn_next})
  protected void onClick(final View view) {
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

  protected void onNextStep() {
    int isValid = CommonUtil.isValidPhoneNumber(inputPhoneView.getInputPhone(), inputPhoneView.getAreaCode());

    // 0 means valid; other values are error codes that ErrorCodes.getPhoneError turns into text
    // for the warning.
    if (isValid == 0) {
      toGetVerifyCodeStep();
    } else {
      // Continue choice: proceeds with the number despite the warning and logs login_verify_fail
      // with the typed phone and area code.
      View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          toGetVerifyCodeStep();

          ArrayMap<String, Object> map = new ArrayMap<>();
          map.put("inputPhone", inputPhoneView.getInputPhone());
          map.put("code", inputPhoneView.getAreaCode());
          AliyunLogHelper.getInstance().uploadCommonLog("login_verify_fail", map);
        }
      };

      // Rewrite choice: only logs login_verify_fail_cancel; the user stays on this screen to edit.
      View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ArrayMap<String, Object> map = new ArrayMap<>();
          map.put("inputPhone", inputPhoneView.getInputPhone());
          map.put("code", inputPhoneView.getAreaCode());
          AliyunLogHelper.getInstance().uploadCommonLog("login_verify_fail_cancel", map);
        }
      };

      String errorString = ErrorCodes.getPhoneError(isValid);
      // The listeners are passed in the order rewrite, then continue, matching the order of the
      // button labels before them.
      DialogHelper.showCommonDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
          LocaleUtil.getTranslate(R.string.phone_number_warn, errorString),
          StringUtil.getTranslate(R.string.rewrite), StringUtil.getTranslate(R.string.continue1),
          clickListener2, clickListener);
    }
  }

  /**
   * The PhoneData posted here carries only the area code and phone.
   */
  protected void toGetVerifyCodeStep() {
    MessageEvent ev = new MessageEvent(ConfigConstant.EB_PASS_CHANGE_TO_STEP);
    ev.setIntMessage(FragmentModifyPass.STEP_INPUT_VERIFY_CODE);
    PhoneData data = new PhoneData();
    data.areaCode = inputPhoneView.getAreaCode();
    data.phoneNumber = inputPhoneView.getInputPhone();

    ev.setObjectMessage(data);
    EventBus.getDefault().post(ev);
  }

  @Override
  public void onStop() {
    // Hides the keyboard for this view's window and clears focus before super.onStop; the null
    // check covers a missing input service.
    InputMethodManager imm = (InputMethodManager) inputPhoneView.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(inputPhoneView.getWindowToken(), 0);
    }
    inputPhoneView.clearFocus();
    super.onStop();
  }
}
