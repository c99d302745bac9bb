/*
 * Confirmation dialog with message text, a confirm button whose label and action the caller sets,
 * and a cancel button that dismisses unless ClickUtils.isFastClick flags the click. Back press
 * cannot close it, so when cancel is hidden the confirm listener must dismiss it.
 */
package io.drew.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ViewUtil;

public class Mdialog extends Dialog {

    private TextView tv;
    private TextView button_exit;
    private TextView button_cancel;


    public Mdialog(Context context) {
        super(context, R.style.mdialog);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_confirm, null);
        tv = (TextView) v.findViewById(R.id.tv_content);
        button_cancel = (TextView) v.findViewById(R.id.tv_dialog_cancel);

        button_exit = (TextView) v.findViewById(R.id.tv_dialog_confirm);
        // Not cancelable, so back press and outside touches leave the dialog open.
        setCancelable(false);
        setContentView(v);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewUtil.pt2px(260) ;
        getWindow().setAttributes(layoutParams);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)){
                    return;
                }
                dismiss();
            }
        });
    }

    public void setTv(String str){
        tv.setText(str);
    }

    public void setBtnTv(String str){
        button_exit.setText(str);
    }

    /**
     * GONE removes the cancel button from the layout, leaving the confirm listener as the only way
     * to close the dialog.
     */
    public void hideCancle(){
        button_cancel.setVisibility(View.GONE);
    }

    public void setOnExitListener(View.OnClickListener listener){
        button_exit.setOnClickListener(listener);
    }

}
