/*
 * Builds a bottom sheet showing a shareable card: the child's avatar, name and creation time, the
 * lecture name, the artwork images and a QR code, plus a share bar and a cancel text. Unset params
 * are filled from the current kid in UserMan, written into the caller's ShareImageParams object.
 * One image goes into the layout's own iv_work view. A list of any other length is laid out by
 * initWorkList, which builds nested LinearLayouts and fills them through generateWorks and
 * createWorkImage. show() sizes and anchors the window before calling super.show().
 */
package io.drew.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.QrCodeHelper;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.ShareView;

import java.util.List;

public class ShareImageDialog extends Dialog {

	/**
	 * Input for the card; null fields and a negative userGender mean the constructor takes that
	 * value from the current kid.
	 */
	public static class ShareImageParams {
		public int userGender = -1;
		public String userHead; // 用户头像URL
		public String userNickName; // 用户昵称
		public String userId;

		public String workUrl; // 作品URL
		public List<String> workList;
		public String lectureName; // 课件名称
		public String createTime; // 创建时间

		/**
		 * When true the QR code encodes UrlUtil.getPrivateIntroduceAdPage() and qrCodeUrl is not
		 * shown, even if set.
		 */
		public boolean useDefaultQRCode = true;

		/* useDefaultQRCode为false时使用的二维码地址 */
		public String qrCodeUrl;
	}

	public ShareImageDialog(Context context, ShareImageParams params) {
		super(context, R.style.ActionSheetDialogStyle);
		View view = LayoutInflater.from(context).inflate(LayoutHelper.getLayoutId_dialog_create_img(), null);
		setContentView(view);
		final RelativeLayout realy_container = (RelativeLayout) view.findViewById(R.id.realy_container);
		final ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
		ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		ImageView iv_work = (ImageView) view.findViewById(R.id.iv_work);
		TextView tv_lecture_name = (TextView) view.findViewById(R.id.tv_lecture_name);
		LinearLayout ll_work = (LinearLayout) view.findViewById(R.id.ll_work);

		// 用户信息
		AuthInfo.UserBean.StudentListBean kidBean = UserMan.getInstance().getCurrentKid();
		// Each default is taken only when the caller left the field unset, so given values win;
		// the current kid is fetched before any of these checks.
		if (params.userGender < 0) {
			params.userGender = kidBean.getGender();
		}
		if (params.userHead == null) {
			params.userHead = kidBean.getAvatar();
		}
		if (params.userNickName == null) {
			params.userNickName = kidBean.getNickname();
		}
		if (params.userId == null) {
			params.userId = kidBean.getId();
		}
		if (params.qrCodeUrl == null) {
			// Built only when no qrCodeUrl was given: it drops the first four characters of userId
			// and URL-encodes the nickname so spaces or non-ASCII text stay valid in the query
			// string.
			params.qrCodeUrl = String.format("https://wap.app.example/introduce?channel=tjyj_index&source=2_%s&name=%s", params.userId.substring(4), Uri.encode(params.userNickName));
		}
		GlideUtils.loadBabyHead(context, params.userHead, iv_head, params.userGender);
		ViewUtil.setText(tv_name, params.userNickName);
		ViewUtil.setText(tv_time, LocaleUtil.getTranslate(R.string.created_on, params.createTime));

		ViewUtil.setText(tv_lecture_name, params.lectureName);

		if (params.workList != null) {
			// Exactly one image uses iv_work; any other size, an empty list included, clears
			// ll_work and hands it to initWorkList.
			if (params.workList.size() == 1) {
				// 单个图片，直接显示
				GlideUtils.loadImg(context, params.workList.get(0), iv_work);
			} else {
				// 多个图片，适配显示
				ll_work.removeAllViews();
				initWorkList(ll_work, params.workList);
			}
		} else {
			// 单个作品URL
			GlideUtils.loadImg(context, params.workUrl, iv_work);
		}
		// Both branches overlay the launcher icon on the code; only the encoded address differs.
		if (params.useDefaultQRCode) {
			ivQrCode.setImageBitmap(QrCodeHelper.createQRCodeBitmap(UrlUtil.getPrivateIntroduceAdPage(),
					BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher)));
		} else {
			ivQrCode.setImageBitmap(QrCodeHelper.createQRCodeBitmap(params.qrCodeUrl,
					BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher)));
		}
		final ShareView share = view.findViewById(R.id.ll_share);
		// ShareView asks for its content through this callback and receives the card container
		// view each time.
		share.setShareContentCallback(new ShareView.IShareContentCallback() {
			@Override
			public ShareView.MyShareContent getShareContent() {
				return new ShareView.MyShareContent(2, realy_container);
			}
		});
		TextView tvCancle = view.findViewById(R.id.tv_cancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Sizes 0 and 2 make one horizontal row, where 0 adds nothing; 3 stacks images 0 and 1 on the
	 * left beside image 2; 4 puts image 0 on top with images 1 and 2 stacked beside image 3 below.
	 * A list of five or more adds no views.
	 */
	protected void initWorkList(LinearLayout container, List<String> strList) {
		int size = strList.size();
		// More than one image gets a fixed container height of pt2px(360), giving the weighted
		// tiles a height to divide.
		if (size > 1) {
			container.getLayoutParams().height = ViewUtil.pt2px(360);
		}
		if (size < 3) {
			generateWorks(container, strList, 0);
		} else if (size == 3) {
			final LinearLayout leftContainer = new LinearLayout(getContext());
			leftContainer.setOrientation(LinearLayout.VERTICAL);
			container.addView(leftContainer);
			final LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftContainer.getLayoutParams();
			leftParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			leftParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			// The left column and the right image both have weight 1, so they split the row's
			// leftover width equally.
			leftParams.weight = 1f;
			generateWorks(leftContainer, strList.subList(0, 2), 1);

			final ImageView workImg = createWorkImage();
			container.addView(workImg);
			GlideUtils.loadImg(getContext(), strList.get(2), workImg);
			final LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) workImg.getLayoutParams();
			rightParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			rightParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			rightParams.weight = 1f;
			rightParams.setMarginStart(ViewUtil.pt2px(4));
		} else if (size == 4) {
			// The outer container switches to vertical so the top image and the bottom row stack.
			container.setOrientation(LinearLayout.VERTICAL);
			final ImageView workImg = createWorkImage();
			container.addView(workImg);
			GlideUtils.loadImg(getContext(), strList.get(0), workImg);
			final LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) workImg.getLayoutParams();
			topParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			topParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			topParams.weight = 1f;

			final LinearLayout bottomContainer = new LinearLayout(getContext());
			bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(bottomContainer);
			final LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
			bottomParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			bottomParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Weight 2 against the top image's weight 1 gives the bottom row two thirds of the
			// spare height; for example 90 px spare becomes 30 px for the top and 60 px for the
			// row.
			bottomParams.weight = 2f;
			bottomParams.setMargins(0, ViewUtil.pt2px(4), 0, 0);
			final LinearLayout leftContainer = new LinearLayout(getContext());
			leftContainer.setOrientation(LinearLayout.VERTICAL);
			bottomContainer.addView(leftContainer);
			final LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftContainer.getLayoutParams();
			leftParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			leftParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			leftParams.weight = 1f;
			generateWorks(leftContainer, strList.subList(1, 3), 1);

			final ImageView workImg2 = createWorkImage();
			bottomContainer.addView(workImg2);
			GlideUtils.loadImg(getContext(), strList.get(3), workImg2);
			final LinearLayout.LayoutParams image2Params = (LinearLayout.LayoutParams) workImg2.getLayoutParams();
			image2Params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			image2Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			image2Params.weight = 1f;
			image2Params.setMarginStart(ViewUtil.pt2px(4));
		}
	}

	/**
	 * sidewoardType goes straight to setOrientation, so callers pass LinearLayout.HORIZONTAL (0)
	 * for a row or VERTICAL (1) for a column; it also chooses which dimension fills the parent and
	 * on which side the 4pt gap goes.
	 */
	protected void generateWorks(LinearLayout container, List<String> strList, int sidewoardType) {
		container.setOrientation(sidewoardType);
		for (int i = 0; i < strList.size(); i++) {
			final String s = strList.get(i);
			final ImageView iv = createWorkImage();
			container.addView(iv);
			GlideUtils.loadImg(getContext(), s, iv);
			final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
			lp.width = sidewoardType == LinearLayout.HORIZONTAL ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = sidewoardType == LinearLayout.HORIZONTAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
			// The first tile gets no margin so gaps appear only between tiles; all tiles get
			// weight 1 and share the space evenly.
			if (i > 0) {
				if (sidewoardType == LinearLayout.HORIZONTAL) {
					lp.setMarginStart(ViewUtil.pt2px(4));
				} else {
					lp.setMargins(0, ViewUtil.pt2px(4), 0, 0);
				}
			}
			lp.weight = 1f;
		}
	}

	/**
	 * Each tile crops to fill its bounds and shows a placeholder drawable until GlideUtils loads
	 * the real image into it.
	 */
	protected ImageView createWorkImage() {
		final ImageView workImg = new ImageView(getContext());
		workImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		workImg.setImageDrawable(getContext().getDrawable(R.drawable.ic_placeholder_mywork));
		return workImg;
	}

	@Override
	public void show() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Window params are set here, before super.show(), so the sheet appears at its final size
		// and position.
		if (AppUtil.isPad()) {
			/* 底部靠右展示 */
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			// On a pad the sheet takes two fifths of the width left after pt2px(44), plus
			// pt2px(10); for example a 1000 px screen with pt2px(44)=44 and pt2px(10)=10 gives
			// 956*2/5 = 382 by integer division, plus 10 = 392 px.
			lp.width = (AppUtil.getScreenWidth(ViewUtil.getTopActivity()) - ViewUtil.pt2px(44)) * 2 / 5 + ViewUtil.pt2px(10);
		} else {
			dialogWindow.setGravity(Gravity.BOTTOM);
			lp.width = AppUtil.getScreenWidth(ViewUtil.getTopActivity());
		}
		// A zero y offset keeps the sheet flush with the bottom edge.
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		super.show();
	}
}
