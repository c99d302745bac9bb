/*
 * Shows one message in a cancelable dialog with a close control and a confirm text; init inflates
 * either dialog_sure or a caller-given layout, and confirm does nothing until setOnSureListener
 * binds it.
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

public class SureDialog extends Dialog {
	private TextView tv;
	private View line_close;
	private TextView button_confirm;

	public SureDialog(Context context, String text) {
		super(context, R.style.mdialog);
		init(text, R.layout.dialog_sure);
	}

	public SureDialog(Context context, String text, int layoutId) {
		super(context, R.style.mdialog);
		init(text, layoutId);
	}

	/**
	 * The layout must contain tv_content, line_close and tv_dialog_confirm, since each is looked
	 * up here and the first two are used at once.
	 */
	void init(String text, int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(layoutId, null);
		tv = (TextView) view.findViewById(R.id.tv_content);
		line_close = view.findViewById(R.id.line_close);
		line_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps that ClickUtils counts as too fast are dropped, so a double tap dismisses
				// only once.
				if (ClickUtils.isFastClick(view)) {
					return;
				}
				dismiss();
			}
		});
		button_confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
		tv.setText(text);

		setCancelable(true);
		setContentView(view);
		WindowManager.LayoutParams lp = SureDialog.this.getWindow().getAttributes();
		lp.width = ViewUtil.pt2px(320);
		SureDialog.this.getWindow().setAttributes(lp);
	}

	/**
	 * The dialog does not dismiss itself on confirm; the listener must do that if wanted.
	 */
	public void setOnSureListener(View.OnClickListener listener){
		button_confirm.setOnClickListener(listener);
	}
}
