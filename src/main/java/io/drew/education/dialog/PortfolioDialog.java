/*
 * Prompt dialog with a confirm action set by the caller and two controls that close it, a close
 * control and a later button. Both dismiss unless ClickUtils.isFastClick flags the click. Back
 * press and touches outside the 370 pt wide window also close it.
 */
package io.drew.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.ViewUtil;

public class PortfolioDialog extends Dialog {

    private LinearLayout line_close;
    private TextView button_confirm;
    private TextView tv_later;

    public PortfolioDialog(Context context) {
        super(context, R.style.mdialog);
        View v = LayoutInflater.from(getContext()).inflate(LayoutHelper.getLayoutId_dialog_portfolio(), null);
        line_close = (LinearLayout) v.findViewById(R.id.line_close);
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)){
                    return;
                }
                dismiss();
            }
        });
        button_confirm = (TextView) v.findViewById(R.id.tv_dialog_confirm);
        tv_later = (TextView) v.findViewById(R.id.tv_later);
        // Made visible here whatever visibility the layout itself gives this view.
        line_close.setVisibility(View.VISIBLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(v);

        tv_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)){
                    return;
                }
                dismiss();
            }
        });

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewUtil.pt2px(370) ;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The confirm button has no action until this is set, and the listener must dismiss the dialog
     * itself if it should close.
     */
    public void setOnSureListener(View.OnClickListener listener){
        button_confirm.setOnClickListener(listener);
    }
}
