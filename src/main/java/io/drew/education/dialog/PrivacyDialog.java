/*
 * Shows a modal privacy-consent prompt whose body mixes grey plain text with tappable links to the
 * rule and privacy pages, and reports the user's choice through PrivacyCallback. showDialog builds
 * the dialog, attaches the callback and shows it. The constructor picks one of two button layouts
 * from the channel setting and wires only that pair. Confirming stores consent with
 * PrivacyPolicyUtil before onConfirm runs; refusing only dismisses and calls onCancel.
 */
package io.drew.education.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.logic.channel.ChannelMan;
import io.drew.education.util.PrivacyPolicyUtil;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.ViewUtil;

public class PrivacyDialog extends Dialog {
	/**
	 * The callback is assigned after construction but before show; the click listeners read the
	 * field only when tapped, so this order is enough for them to see it.
	 */
	public static PrivacyDialog showDialog(Activity activity, PrivacyCallback callback) {
		PrivacyDialog dlg = new PrivacyDialog(activity);
		dlg.callback = callback;
		dlg.show();
		return dlg;
	}

	public interface PrivacyCallback {
		void onConfirm();

		void onCancel();
	}

	/**
	 * Stays null when the dialog is built with the constructor alone; both click handlers check
	 * for that and then only dismiss.
	 */
	PrivacyCallback callback;

	private Button btn_sure;
	private TextView tv_refuse;

	private Button btn_cancel_qq;
	private Button btn_sure_qq;
	private LinearLayout linerLayout_qq;
	private LinearLayout linerLayout_other;
	public PrivacyDialog(Context context) {
		super(context, R.style.mdialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_service, null);
		// 获取自定义Dialog布局中的控件
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		TextView rule_content_txt = (TextView) view.findViewById(R.id.rule_content_txt);
		tv_refuse = (TextView) view.findViewById(R.id.tv_refuse);
		btn_cancel_qq = (Button) view.findViewById(R.id.btn_cancel_qq);
		btn_sure_qq = (Button) view.findViewById(R.id.btn_sure_qq);
		linerLayout_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
		linerLayout_other = (LinearLayout) view.findViewById(R.id.ll_other);
		Button sureBtn;
		TextView noBtn;
		// Exactly one of the two layouts stays visible, and sureBtn and noBtn point at the buttons
		// inside it, so the hidden pair never gets listeners.
		if (ChannelMan.getChannel().canShowSmallExitInPrivacy()){
			linerLayout_other.setVisibility(View.VISIBLE);
			linerLayout_qq.setVisibility(View.GONE);
			sureBtn = btn_sure;
			noBtn = tv_refuse;
		}else{
			linerLayout_other.setVisibility(View.GONE);
			linerLayout_qq.setVisibility(View.VISIBLE);
			sureBtn = btn_sure_qq;
			noBtn = btn_cancel_qq;
		}
		SpannableString spanableInfoFlowerService1 = ViewUtil.getLinkedSpanableString(
				context.getString(R.string.user_rule_content_new2),
				0xFF5281FA,
				context,
				UrlUtil.getHualemeH5PageUrl("rule/"), false);

		SpannableString spanableInfoFlowerService2 = ViewUtil.getLinkedSpanableString(
				context.getString(R.string.user_rule_content_new4),
				0xFF5281FA,
				context,
				UrlUtil.getHualemeH5PageUrl("privacy.html"), false);

		SpannableString white1 = ViewUtil.getColoredSpannableString(context.getString(R.string.user_rule_content_new1),
				0xFF777777);
		SpannableString white2 = ViewUtil.getColoredSpannableString(context.getString(R.string.user_rule_content_new3),
				0xFF777777);
		SpannableString white3 = ViewUtil.getColoredSpannableString(context.getString(R.string.user_rule_content_new5),
				0xFF777777);
		SpannableString white4 = ViewUtil.getColoredSpannableString(context.getString(R.string.user_rule_content_new6),
				0xFF777777);


		// setText starts the body and each append adds in order: plain text, rule link, plain
		// text, privacy link, two plain segments, another privacy link, then the closing full
		// stop.
		rule_content_txt.setText(white1);
		rule_content_txt.append(spanableInfoFlowerService1);
		rule_content_txt.append(white2);
		rule_content_txt.append(spanableInfoFlowerService2);
		rule_content_txt.append(white3);
		rule_content_txt.append(white4);

		SpannableString spanableInfoFlowerService3 = ViewUtil.getLinkedSpanableString(
				context.getString(R.string.user_rule_content_new4),
				0xFF5281FA,
				context,
				UrlUtil.getHualemeH5PageUrl("privacy.html"), false);
		rule_content_txt.append(spanableInfoFlowerService3);
		SpannableString white6 = ViewUtil.getColoredSpannableString("。",
				0xFF777777);
		rule_content_txt.append(white6);
		// Without LinkMovementMethod the link spans are drawn but taps on them are not delivered.
		rule_content_txt.setMovementMethod(LinkMovementMethod.getInstance());
		setContentView(view);
		// Back presses cannot close the dialog, so it ends only through one of the two wired
		// buttons.
		setCancelable(false);
		// 设置布局控件点击事件
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Consent is recorded before dismiss and onConfirm, so code run from onConfirm
				// already sees it as granted.
				PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
				PrivacyDialog.this.dismiss();
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		// 设置布局控件点击事件
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refusing records nothing, so consent stays as it was before the dialog opened.
				PrivacyDialog.this.dismiss();
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Only the width is changed; the window's other attributes are read back and kept.
		lp.width = ViewUtil.pt2px(320);
		dialogWindow.setAttributes(lp);
	}
}
