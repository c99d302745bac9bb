/*
 * Shows a notice string with one confirm button in a 320 pt wide window that back press cannot
 * close.
 */
package io.drew.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.ViewUtil;

public class NoticeDialog extends Dialog {

    private TextView tv_notice;
    private Button btn_sure;

    public NoticeDialog(Context context, String noticeString) {
        super(context, R.style.mdialog);
        View v = LayoutInflater.from(getContext()).inflate(LayoutHelper.getLayoutId_dialog_notice(), null);
        tv_notice = (TextView) v.findViewById(R.id.tv_notice);
        btn_sure = (Button) v.findViewById(R.id.btn_sure);
        tv_notice.setText(noticeString);
        setCancelable(false);
        setContentView(v);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewUtil.pt2px(320) ;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The button has no action until this is called, and it does not dismiss the dialog on its
     * own, so the listener must call dismiss to close it.
     */
    public void setOnSureListener(View.OnClickListener listener){
        btn_sure.setOnClickListener(listener);
    }
}
