/*
 * Shows an update notice with a version label and scrollable release notes in a dialog that back
 * presses and outside taps cannot close. For a forced update the close control stays hidden, so
 * only the confirm action bound by setOnSureListener can lead away. For a normal update the close
 * control appears after a one-shot delay scheduled through ScheduleMan.
 */
package io.drew.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.base.MyLog;
import io.drew.base.ScheduleMan;
import io.drew.education.R;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ViewUtil;

public class UpdateDialog extends Dialog {
	private TextView tv;
	private TextView tv_version;
	private LinearLayout line_close;
	private TextView button_confirm;

	public UpdateDialog(Context context, String text, String version, boolean forceUpdate) {
		super(context, R.style.mdialog);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
		tv = (TextView) view.findViewById(R.id.tv_content);
		// Lets long release notes scroll inside the text view instead of overflowing.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_version = (TextView) view.findViewById(R.id.tv_version);
		line_close = (LinearLayout) view.findViewById(R.id.line_close);
		line_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ClickUtils.isFastClick(view)) {
					return;
				}
				dismiss();
			}
		});
		button_confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
		tv.setText(text);
		tv_version.setText(version);
		if (forceUpdate) {
			MyLog.d("当前是强制更新");
		} else {
			MyLog.d("当前是普通更新");
		}

		// With both blocked, the only exits are the close control, once visible, and the confirm
		// listener.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		if (forceUpdate) {
			line_close.setVisibility(View.GONE);
		} else {
			// 普通更新 5秒后显示关闭按钮
			line_close.setVisibility(View.GONE);
			// Runs once after 5000; if the dialog was dismissed by then, the close control stays
			// hidden.
			ScheduleMan.getInstance().scheduleOnce(5000, new ScheduleMan.IUpdate() {
				@Override
				public void update(float fElapsedTime) {
					if(isShowing()) {
						line_close.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		setContentView(view);

		WindowManager.LayoutParams lp = UpdateDialog.this.getWindow().getAttributes();
		lp.width = ViewUtil.pt2px(320);
		UpdateDialog.this.getWindow().setAttributes(lp);
	}

	/**
	 * Confirm has no handler until this is called and does not dismiss the dialog by itself.
	 */
	public void setOnSureListener(View.OnClickListener listener){
		button_confirm.setOnClickListener(listener);
	}
}
