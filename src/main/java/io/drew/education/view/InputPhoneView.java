package io.drew.education.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.dialog.ChooseCountryDialog;
import io.drew.education.logic.LoginMan;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Phone number field of the login and change-phone screens: the calling code ("+86", tap to pick
 * another country), the number (suggesting the numbers that logged in on this device before) and
 * a clear button.
 */
public class InputPhoneView extends LinearLayout {

    /** Run after every change of the number. */
    public Runnable afterTextChanged;
    /** Run when the keyboard's action key (next/done/enter) is pressed in the number field. */
    public Runnable onEditorAction;

    private TextView tvAreaCode;
    private AutoCompleteTextView etPhone;
    private ImageView ivClear;
    private int areaCode;

    public InputPhoneView(Context context) {
        this(context, null);
    }

    public InputPhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_input_phone, this, true);
        tvAreaCode = findViewById(R.id.tv_input_area_code);
        etPhone = findViewById(R.id.et_input_phone);
        ivClear = findViewById(R.id.iv_input_phone_clear);

        etPhone.setHint(StringUtil.getTranslate(R.string.input_phone_hint));
        setAreaCode(defaultAreaCode());
        loadHistoryNumbers();

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
                if (afterTextChanged != null) {
                    afterTextChanged.run();
                }
            }
        });
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean action = actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (action && onEditorAction != null) {
                    onEditorAction.run();
                    return true;
                }
                return false;
            }
        });
        etPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearButton();
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
                etPhone.requestFocus();
            }
        });
        tvAreaCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChooseCountryDialog(getContext(), new ChooseCountryDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(int code) {
                        setAreaCode(code);
                    }
                }).show();
            }
        });
        updateClearButton();
    }

    /**
     * The last area code used on this device, or -1 (none chosen yet): the login screen copies a
     * code between its tabs only when it is positive, so an unset one never overwrites a chosen one.
     */
    private static int defaultAreaCode() {
        int code = -1;
        try {
            code = LocalStorage.getInt(LocalStorage.KEY_LAST_CHOOSE_PHONE_AREA_CODE, -1);
        } catch (Exception ignored) {
            // Storage not ready yet.
        }
        return code > 0 ? code : -1;
    }

    /** Offers the numbers recorded at earlier logins as suggestions. */
    private void loadHistoryNumbers() {
        Set<String> numbers;
        try {
            numbers = LocalStorage.getStringSet(LocalStorage.KEY_HISTORY_PHONE_NUMBERS, new HashSet<String>());
        } catch (Exception e) {
            numbers = null;
        }
        List<String> list = numbers == null ? new ArrayList<String>() : new ArrayList<>(numbers);
        Collections.sort(list);
        etPhone.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, list));
        etPhone.setThreshold(1);
    }

    private void updateClearButton() {
        ivClear.setVisibility(etPhone.length() > 0 && etPhone.isEnabled() ? VISIBLE : INVISIBLE);
    }

    /** The number typed, without spaces. */
    public String getInputPhone() {
        return etPhone.getText().toString().replace(" ", "").trim();
    }

    public void setInputPhone(String phone) {
        etPhone.setText(phone == null ? "" : phone);
        etPhone.setSelection(etPhone.length());
        etPhone.dismissDropDown();
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
        tvAreaCode.setText(areaCode > 0 ? "+" + areaCode : "");
    }

    /** Focuses the number field and opens the keyboard for it. */
    public void requestInputFocus() {
        etPhone.requestFocus();
        etPhone.setSelection(etPhone.length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etPhone, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Remembers the area code and number (after a successful login) for the next time. */
    public void recordPhoneNumbers() {
        String phone = getInputPhone();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        LoginMan.getIntance().recordPhoneNumbers(areaCode, phone);
        loadHistoryNumbers();
    }
}
