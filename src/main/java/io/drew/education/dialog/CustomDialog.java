package io.drew.education.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import android.app.Dialog;

import io.drew.education.R;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;

/**
 * Question dialog: a title, a message and two buttons (confirm and cancel). A button without a
 * listener just closes the dialog; a listener given replaces that, so it closes the dialog itself
 * when it should.
 */
public class CustomDialog extends Dialog {

    /** Width in design points unless {@link #setWidth(int)} says otherwise. */
    private static final int DEFAULT_WIDTH_PT = 300;

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvSure;

    public CustomDialog(Context context, String title) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvSure = view.findViewById(R.id.tv_dialog_confirm);

        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvSure.setText(StringUtil.getTranslate(R.string.confirm));
        tvCancel.setText(StringUtil.getTranslate(R.string.cancel));
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvSure.setOnClickListener(dismissListener);
        tvCancel.setOnClickListener(dismissListener);

        setCanceledOnTouchOutside(false);
        setContentView(view);
        setWidth(DEFAULT_WIDTH_PT);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setSureText(String text) {
        tvSure.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setOnSureListener(View.OnClickListener listener) {
        tvSure.setOnClickListener(listener);
    }

    public void setOnCancleListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    /** @param widthPt the dialog's width in design points */
    public void setWidth(int widthPt) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewUtil.pt2px(widthPt);
        getWindow().setAttributes(lp);
    }
}
