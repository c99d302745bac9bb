/*
 * Collects a free-text report in a dialog and keeps a character counter and the submit button's
 * state in step with the text. A TextWatcher copies each edit into the public content field. The
 * caller's submit listener, registered through setOnSureListener, reads the latest text from that
 * field. Submit starts disabled and can be clicked only while the text is non-empty. Closing
 * through dismiss first hides the soft keyboard.
 */
package io.drew.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.ViewUtil;

public class ImpeachDialog extends Dialog   {

    private ImageView iv_cancel;
    private EditText et_content;
    private TextView tv_num;
    private TextView tv_submit;

    /**
     * Holds the latest text and stays the empty string until the first edit, so reading it before
     * any typing yields an empty report.
     */
    public String content = "";

    public ImpeachDialog(Context context) {
        super(context, R.style.mdialog);
        View v = LayoutInflater.from(getContext()).inflate(LayoutHelper.getLayoutId_dialog_impeach(), null);

        iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
        et_content = (EditText) v.findViewById(R.id.et_content);
        tv_num = (TextView) v.findViewById(R.id.tv_num);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);

        //更新字数并根据内容切换提交按钮状态
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
                // The counter shows the raw length against a fixed 100: typing "abc" shows
                // "3/100", and clearing the field shows "0/100".
                tv_num.setText(content.length() + "/100");
                // Empty text disables submit and switches to the inactive background, so a blank
                // report cannot be submitted by click.
                if (TextUtils.isEmpty(content)) {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackground(context.getDrawable(R.drawable.shape_bg_btn_input_phone));
                } else {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackground(context.getDrawable(R.drawable.shape_bg_btn_submit));
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCancelable(true);

        setContentView(v);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Tablets get a fixed width of 400 pt with the default height; other devices fill the
        // whole screen, using the size cached on the application instance.
        if (AppUtil.isPad()){
            layoutParams.width = ViewUtil.pt2px(400) ;
        }else {
            layoutParams.width = EduApplication.instance.width_screen;
            layoutParams.height = EduApplication.instance.height_screen;
        }

        //初始化为不可点击
        tv_submit.setEnabled(false);

        // The modified width and height take effect only once the attributes are written back to
        // the window.
        getWindow().setAttributes(layoutParams);
    }

    public void setOnSureListener(View.OnClickListener listener){
        tv_submit.setOnClickListener(listener);
    }

    /**
     * 关闭前隐藏输入法
     */
    @Override
    public void dismiss() {
        //得到当前 焦点视图
        View localView = getCurrentFocus();
        // EditText is a TextView, so the keyboard is hidden when the text box holds focus; with no
        // focus, getCurrentFocus returns null and the instanceof check skips hiding.
        if (localView instanceof TextView) {
            //隐藏输入法
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
        super.dismiss();

    }
}
