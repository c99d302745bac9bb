package io.drew.education.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.util.StringUtil;

/**
 * "Loading" box shown over an activity while a request runs. It belongs to that activity
 * ({@link #getOwnerActivity()}), so it can be told apart from one of an earlier screen, and it
 * does not dim the screen behind it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.mdialog);
        setOwnerActivity(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView tvLoading = view.findViewById(R.id.tv_loading);
        tvLoading.setText(StringUtil.getTranslate(R.string.loading_tip));
        setContentView(view);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
