/*
 * Shows a fixed-size notice with a name, lecture and time passed to the constructor, a close
 * control, and a confirm button whose action the caller supplies. A Runnable given to
 * setOnDismissListener runs on every call to the overridden dismiss, before the window closes.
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
import io.drew.education.util.ViewUtil;

public class LectureNoticeDialog extends Dialog {

    private TextView button_confirm;
    private TextView tv_name;
    private TextView tv_lecture;
    private TextView tv_time;
    private LinearLayout line_close;

    Runnable dismissListener;


    public LectureNoticeDialog(Context context,String name,String lecture,String time) {
        super(context, R.style.mdialog);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lecture_notice, null);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_lecture = (TextView) v.findViewById(R.id.tv_lecture);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        line_close = (LinearLayout) v.findViewById(R.id.line_close);
        // Close ignores clicks flagged by ClickUtils.isFastClick and otherwise dismisses, which
        // also runs the dismiss runnable.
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
        tv_name.setText(name);
        tv_lecture.setText(lecture);
        tv_time.setText(time);
        setCancelable(true);
        setContentView(v);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Both sides are converted from pt, giving a window of 260 by 500 pt.
        layoutParams.width = ViewUtil.pt2px(260) ;
        layoutParams.height = ViewUtil.pt2px(500) ;
        getWindow().setAttributes(layoutParams);
    }



    public void setOnSureListener(View.OnClickListener listener){
        button_confirm.setOnClickListener(listener);
    }


    /**
     * Overloads rather than replaces Dialog's OnDismissListener setter; a second call replaces the
     * runnable, and passing null turns it off.
     */
    public void setOnDismissListener(Runnable runnable){
        dismissListener = runnable;
    }

    @Override
    public void dismiss() {
        // The runnable runs before super.dismiss, while the dialog is still showing.
        if (dismissListener != null)dismissListener.run();
        super.dismiss();
    }
}
