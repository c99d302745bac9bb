/*
 * Builds a password field from an inflated layout: the text box, an eye icon that toggles between
 * masked and plain text, and a "forgot password" link that stays hidden until showForgotPass is
 * called. Text changes and link taps are passed on through the two public callbacks, each skipped
 * while null. The eye state lives in passwordVisible, which applyPasswordVisibility turns into the
 * input type and the icon.
 */
package io.drew.education.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.util.StringUtil;

/**
 * Password field: the password (hidden, with an eye to show it), and on demand a "forgot
 * password" link beside it.
 */
public class InputPasswordView extends LinearLayout {

    /** Run after every change of the password. */
    public Runnable afterTextChanged;
    /** Called when the "forgot password" link (see {@link #showForgotPass()}) is tapped. */
    public View.OnClickListener onClickForgotPassListener;

    private EditText etPassword;
    private ImageView ivEye;
    private TextView tvForgotPass;
    /**
     * False means masked; each tap on the eye flips it.
     */
    private boolean passwordVisible;

    public InputPasswordView(Context context) {
        this(context, null);
    }

    public InputPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_input_password, this, true);
        etPassword = findViewById(R.id.et_input_password);
        ivEye = findViewById(R.id.iv_input_password_eye);
        tvForgotPass = findViewById(R.id.tv_input_forgot_pass);

        etPassword.setHint(StringUtil.getTranslate(R.string.input_pass_hint));
        // the text is underlined HTML, as the phone's tv_forgot_pass1 shows it
        tvForgotPass.setText(android.text.Html.fromHtml(StringUtil.getTranslate(R.string.forget_pass2)));
        // Hidden by default and shown only by showForgotPass; nothing in this class hides it
        // again.
        tvForgotPass.setVisibility(GONE);
        // Applied once at start, so the field begins masked with the matching closed-eye icon.
        applyPasswordVisibility();

        etPassword.addTextChangedListener(new TextWatcher() {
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
        ivEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and reapplies it, so the field alternates between masked
                // and plain text.
                passwordVisible = !passwordVisible;
                applyPasswordVisibility();
            }
        });
        tvForgotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickForgotPassListener != null) {
                    onClickForgotPassListener.onClick(v);
                }
            }
        });
    }

    private void applyPasswordVisibility() {
        // Changing the input type can move the cursor, so its end is saved here and put back
        // afterwards. A value of -1 (no selection) is raised to 0, and a position past the text is
        // cut to its length; a cursor at 5 in a 5-character password stays at 5.
        int selection = etPassword.getSelectionEnd();
        // TYPE_CLASS_TEXT is combined with a password variation: VISIBLE_PASSWORD shows the
        // characters and PASSWORD masks them.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        ivEye.setImageResource(passwordVisible ? R.drawable.ic_password_shown : R.drawable.ic_password_hidden);
        etPassword.setSelection(Math.max(0, Math.min(selection, etPassword.length())));
    }

    public String getInputPassword() {
        // Returned untrimmed, so leading or trailing spaces count as part of the password.
        return etPassword.getText().toString();
    }

    public void setInputPassword(String password) {
        // Null becomes an empty field, and the cursor is placed after the last character.
        etPassword.setText(password == null ? "" : password);
        etPassword.setSelection(etPassword.length());
    }

    public void setHint(String hint) {
        // Replaces the translated hint set in init.
        etPassword.setHint(hint);
    }

    /** Shows the "forgot password" link. */
    public void showForgotPass() {
        tvForgotPass.setVisibility(VISIBLE);
    }

    /** Focuses the password field and opens the keyboard for it. */
    public void requestInputFocus() {
        etPassword.requestFocus();
        // Moves the cursor to the end so typing continues the existing password.
        etPassword.setSelection(etPassword.length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etPassword, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Takes the focus off the password field and closes its keyboard. */
    public void releaseInputFocus() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is closed with the field's window token before focus is cleared.
            imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
        }
        etPassword.clearFocus();
    }
}
