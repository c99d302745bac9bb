package io.drew.education.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.util.StringUtil;

/**
 * Verification code field with its "get code" button. After a code is asked for, the button counts
 * the seconds down and can't be pressed until it has run out.
 */
public class InputCodeView extends LinearLayout {

    /** Run after every change of the code. */
    public Runnable afterTextChanged;
    /** Called when the "get code" button is pressed (or {@link #requestCode()} is called). */
    public View.OnClickListener onClickGetCode;

    private EditText etCode;
    private TextView tvGetCode;
    private CountDownTimer countDownTimer;

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_input_code, this, true);
        etCode = findViewById(R.id.et_input_code);
        tvGetCode = findViewById(R.id.tv_input_get_code);
        etCode.setHint(StringUtil.getTranslate(R.string.input_code_hint));
        tvGetCode.setText(StringUtil.getTranslate(R.string.get_veri_code));

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterTextChanged != null) {
                    afterTextChanged.run();
                }
            }
        });
        tvGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickGetCode != null) {
                    onClickGetCode.onClick(v);
                }
            }
        });
    }

    public String getInputVerifyCode() {
        return etCode.getText().toString().trim();
    }

    public void setInputVerifyCode(String code) {
        etCode.setText(code == null ? "" : code);
        etCode.setSelection(etCode.length());
    }

    /** Presses the "get code" button, if it can be pressed now. */
    public void requestCode() {
        if (tvGetCode.isEnabled()) {
            tvGetCode.performClick();
        }
    }

    /** Disables the "get code" button for {@code seconds}, showing the seconds left on it. */
    public void setCountdownTimer(int seconds) {
        stopCountdownTimer();
        if (seconds <= 0) {
            return;
        }
        tvGetCode.setEnabled(false);
        tvGetCode.setText(LocaleUtil.getTranslate(R.string.resend_code_after, String.valueOf(seconds)));
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick still shows the full count.
                long left = (millisUntilFinished + 999) / 1000;
                tvGetCode.setText(LocaleUtil.getTranslate(R.string.resend_code_after, String.valueOf(left)));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                resetGetCodeButton();
            }
        }.start();
    }

    /** Stops a running countdown and makes the "get code" button usable again. */
    public void stopCountdownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        resetGetCodeButton();
    }

    private void resetGetCodeButton() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText(StringUtil.getTranslate(R.string.get_veri_code));
    }

    /** Focuses the code field and opens the keyboard for it. */
    public void requestCodeFocus() {
        etCode.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etCode, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Takes the focus off the code field and closes its keyboard. */
    public void releaseCodeFocus() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etCode.getWindowToken(), 0);
        }
        etCode.clearFocus();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountdownTimer();
        super.onDetachedFromWindow();
    }
}
