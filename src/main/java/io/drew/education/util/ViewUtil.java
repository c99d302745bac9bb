/*
 * Static view helpers shared across screens. The current foreground activity is kept in a weak
 * reference, mirrored into Global.activityContext, so other helpers can reach it without a
 * Context. Design-sheet pt sizes become pixels by scaling against the screen width cached in
 * EduApplication.instance, and that conversion feeds the sizing setters and the RecyclerView
 * decorations. A permission guide dialog is stored in static fields by showPermissionDialog and
 * later closed by closePermissionDialogIfGranted, so the two run in that order. Html parsing and
 * fragment clearing record failures through CrashSDKUtil instead of throwing.
 */
package io.drew.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.Global;
import io.drew.base.utils.FragmentUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.dialog.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 类说明：view相关的helper method
 */
public class ViewUtil {
	/**
	 * Held weakly so a finished activity can still be collected; get() then returns null.
	 */
	private static WeakReference<Activity> topActivity;

	/**
	 * Must run before any getTopActivity call, since topActivity starts out null and is
	 * dereferenced there without a check.
	 */
	public static void setTopActivity(Activity actContext) {
		topActivity = new WeakReference<>(actContext);
		Global.activityContext = actContext;
	}

	public static Activity getTopActivity() {
		return topActivity.get();
	}

	/**
	 * Returns null both when no live activity is held and when it is not a BaseActivity, because
	 * instanceof is false for null.
	 */
	public static BaseActivity getTopBaseActivity(){
		Activity activity = getTopActivity();
		if(!(activity instanceof BaseActivity)){
			return null;
		}

		return (BaseActivity) activity;
	}

	public static FragmentActivity getTopFragmentActivity(){
		Activity activity = getTopActivity();
		if(!(activity instanceof FragmentActivity)){
			return null;
		}

		return (FragmentActivity) activity;
	}

	/**
	 * Follows getBaseContext through ContextWrapper layers until an Activity is found. Returns
	 * null for a null view or when the chain ends without reaching an Activity.
	 */
	public static Activity getRootActivity(View v){
		Activity activity = null;
		if(v != null){
			Context context = v.getContext();
			while (context instanceof ContextWrapper) {
				if (context instanceof Activity) {
					activity = (Activity)context;
					break;
				}

				context = ((ContextWrapper)context).getBaseContext();
			}
		}

		return activity;
	}

	//获取屏幕长宽比
	public static float getScreenHWRatio(){
		// Height over width as a float; the 1.0f forces float division, so 1920 over 1080 gives
		// about 1.78 rather than 1.
		return EduApplication.instance.height_screen * 1.0f / EduApplication.instance.width_screen;
	}
	//获取屏幕宽度
	public static int getScreenWidth(){
		return EduApplication.instance.width_screen;
	}
	//获取屏幕高度
	public static int getScreenHeight(){
		return EduApplication.instance.height_screen;
	}
	//获取状态栏高度
	public static int getStarBarHeight(){
		int statusBarHeight = 0;
		// Looks up the platform status_bar_height dimen by name; getIdentifier returns 0 when it
		// is absent, and the method then returns 0.
		int resourceId = Global.application.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = Global.application.getResources().getDimensionPixelSize(resourceId);
		}

		return statusBarHeight;
	}

	//将pt尺寸(设计图中的尺寸)转换为px
	public static int pt2px(float ptSize){
		// Scales linearly by screen width over design width and adds 0.5 before truncating to
		// round. For example, on a 1080 px screen with a design width of 750, 100 pt gives
		// 100*1080/750 = 144.0, plus 0.5, truncated to 144.
		return (int)(ptSize * EduApplication.instance.width_screen / getDesignWidth() + 0.5);
	}
	//将pt长度转换为dp
	public static float pt2dp(float ptSize){
		// Divides the already rounded pixel value by the stored density, so the result carries
		// pt2px's rounding.
		return pt2px(ptSize) / EduApplication.instance.density;
	}

	public static int percentScreenWidth(float percent){
		Activity curActivity = getTopActivity();
		// Percent is on a 0-100 scale. The live activity's width from AppUtil is preferred, with
		// the cached width as fallback; for example, 50 on a 1080 px screen gives 540.
		return (int)(percent * (curActivity != null ? AppUtil.getScreenWidth(curActivity) : EduApplication.instance.width_screen) * 0.01f);
	}

	public static int percentScreenHeight(float percent){
		// Uses only the cached height, unlike percentScreenWidth.
		return (int)(percent * EduApplication.instance.height_screen * 0.01f);
	}

	public static int getDesignWidth(){
		// Chooses the width pt2px scales against, so pad and phone map the same pt value to
		// different pixel counts.
		return AppUtil.isPad() ? ConfigConstant.WIDTH_IN_PAD : ConfigConstant.WIDTH_IN_PHONE;
	}

	public static void setText(TextView tv, String text){
		if(tv == null){
			return;
		}

		// Null text is shown as an empty string.
		tv.setText(text == null ? "" : text);
	}

	public static Spanned fromHtml(String htmlString){
		return fromHtml(htmlString, null, null);
	}

	public static Spanned fromHtml(String htmlString, Html.ImageGetter imageGetter){
		return fromHtml(htmlString, imageGetter, null);
	}

	/**
	 * Returns null instead of throwing when parsing fails, after recording the exception with the
	 * source HTML attached, so callers must handle a null result.
	 */
	public static Spanned fromHtml(String htmlString, Html.ImageGetter imageGetter, Html.TagHandler tagHandler){
		Spanned spanned = null;
		try {
			spanned = Html.fromHtml(htmlString, imageGetter, tagHandler);
		} catch (Exception e) {
			ArrayMap<String, Object> params = new ArrayMap<>();
			params.put("htmlText", htmlString);
			CrashSDKUtil.recordException(e, null, params);
		}

		return spanned;
	}
	/***
	 * 获取带颜色的SpannableString
	 * @param description
	 */
	public static SpannableString getColoredSpannableString(String description, int color) {
		SpannableString span = new SpannableString(description);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		// Colors the whole string; EXCLUSIVE_EXCLUSIVE keeps text inserted at either end
		// uncolored.
		span.setSpan(colorSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	//添加一个可以点击的Span
	public static SpannableString getLinkedSpanableString(String string, final int color, final Context context, final String jumpUrl, final boolean isInnerBrowser){
		// Wraps the URL jump in a click listener and delegates to the listener overload, which
		// applies the color and the span.
		return getLinkedSpanableString(string, color, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转
				if(isInnerBrowser){
					//使用内部浏览器来显示链接内容
					AppUtil.loadUrlWithInnerBrowser(context, jumpUrl);
				}else{
					//外部浏览器来显示链接内容
					AppUtil.loadUrlWithBrowser(jumpUrl);
				}
			}
		});
	}

	//添加一个可以点击的Span
	public static SpannableString getLinkedSpanableString(String string, final int color, final View.OnClickListener onClickListener){
		SpannableString spanString = new SpannableString(string);
		ClickableSpan clickSpan = new ClickableSpan() {
			//点击事件
			@Override
			public void onClick(View v) {
				// A null listener still gives a colored span, but tapping it does nothing.
				if(onClickListener != null){
					onClickListener.onClick(v);
				}
			}

			//设置Textpaint 样式，超链接默认为下划线，前景色为蓝色
			@Override
			public void updateDrawState(TextPaint ds) {
				// Calls super first so the default link styling is set, then replaces its color
				// and turns off the underline.
				super.updateDrawState(ds);
				ds.setColor(color);
				ds.setUnderlineText(false);
			}
		};
		// The span covers the entire string, so a tap anywhere on it fires the listener.
		spanString.setSpan(clickSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spanString;
	}

	//需要通知的权限列表
	private static List<String> _permissionList;

	//权限申请对话框
	private static CustomDialog _customPermissionDialog;

	//授权通过后的回调
	private static Runnable _onGranted;

	/**
	 * 显示权限申请引导对话框
	 * @param onGranteds 授权通过后的回调
	 * @param onCancel 点击取消按钮的回调
	 */
	public static void showPermissionDialog(final Context context, final List<String> permissionList, final Runnable onGranteds, final Runnable onCancel) {
		// The confirm button opens this app's system settings page. The dialog, permission list
		// and grant callback are kept statically so that closePermissionDialogIfGranted can act on
		// them later.
		CustomDialog di = new CustomDialog(context, StringUtil.getTranslate(R.string.access_request));

		di.setContent(StringUtil.getTranslate(R.string.access_request_content));
		di.setSureText(StringUtil.getTranslate(R.string.go_to_settings));
		di.setCancelText(StringUtil.getTranslate(R.string.cancel));

		di.setOnSureListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//使用Setting_Action打开设置
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// NEW_TASK lets the settings screen start even when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The package URI makes settings open this app's details page.
				intent.setData(Uri.fromParts("package", context.getPackageName(), null));
				context.startActivity(intent);
			}
		});

		di.setOnCancleListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel only dismisses the dialog and leaves the static fields set; they are
				// reset only by a later successful permission check.
				di.dismiss();

				if(onCancel != null){
					onCancel.run();
				}
			}
		});

		// A later call overwrites these fields, so only the most recent dialog can be closed by
		// closePermissionDialogIfGranted.
		_customPermissionDialog = di;
		_permissionList = permissionList;
		_onGranted = onGranteds;

		di.show();
	}

	/**
	 * 触发权限申请回调后，如果申请到授权，则关闭权限申请对话框
	 */
	public static void closePermissionDialogIfGranted() {
		try {
			// Once every stored permission is held, the grant callback runs only if the stored
			// dialog is still showing, and the static state is reset either way. While permissions
			// are missing, the state is kept for the next check. Anything thrown is recorded and
			// swallowed.
			if(AppUtil.checkPermissions(_permissionList)) {
				if(_customPermissionDialog != null && _customPermissionDialog.isShowing()) {
					_customPermissionDialog.dismiss();
					if(_onGranted != null) {
						_onGranted.run();
					}
				}

				_customPermissionDialog = null;
				_permissionList = null;
				_onGranted = null;

			}
		} catch (Throwable e) {
			CrashSDKUtil.recordException(e);
		}
	}

	public static void clearChildFragments(FragmentActivity parentActivity) {
		if(parentActivity == null){
			return;
		}

		try {
			FragmentManager fragmentManager = parentActivity.getSupportFragmentManager();
			// Removes every fragment the manager reports in one transaction, committed
			// synchronously through FragmentUtil. A failure is recorded together with the
			// activity's class name.
			List<Fragment> childFrags = fragmentManager.getFragments();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			for (Fragment frag : childFrags) {
				fragmentTransaction.remove(frag);
			}

			FragmentUtil.commitNowFragmentTransaction(fragmentTransaction);
		} catch (Throwable e) {
			CrashSDKUtil.recordException(e,  parentActivity.getLocalClassName());
		}
	}

	public static void setBadgeNum(QBadgeView badge, int num, int maxNum){
		if(badge != null) {
			if (num > 0) {
				badge.setVisibility(View.VISIBLE);
				// Counts above maxNum are capped, so 120 with maxNum 99 shows 99; zero or a
				// negative count hides the badge.
				badge.setBadgeNumber(Math.min(num, maxNum));
			} else {
				badge.setVisibility(View.GONE);
			}
		}
	}

	//获取View的边距
	public static RecyclerView.ItemDecoration getItemDecoration(float ptPadLeft, float ptPadTop, float ptPadRight, float ptPadBottom){
		// The pt values are converted once here, so every item gets the same fixed offsets on all
		// four sides.
		final int leftPad = ViewUtil.pt2px(ptPadLeft);
		final int bottomPad = ViewUtil.pt2px(ptPadBottom);
		final int rightPad = ViewUtil.pt2px(ptPadRight);
		final int topPad = ViewUtil.pt2px(ptPadTop);
		RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				outRect.left = leftPad;
				outRect.bottom = bottomPad;
				outRect.right = rightPad;
				outRect.top = topPad;
			}
		};

		return itemDecoration;
	}

	//获取view的网格间距
	public static RecyclerView.ItemDecoration getGridItemDecoration(float ptPadLeft, float ptPadTop, float ptPadRight, float ptPadBottom, float colPad, float rowPad, final int cols){
		final int leftPad = pt2px(ptPadLeft);
		final int bottomPad = pt2px(ptPadBottom);
		final int rightPad = pt2px(ptPadRight);
		final int topPad = pt2px(ptPadTop);
		// Inner gaps are halved because each neighbour contributes its half. Two adjacent cells
		// then sum to about the full colPad or rowPad.
		final int intervalColPad = pt2px(colPad * 0.5f);
		final int intervalRowPad = pt2px(rowPad * 0.5f);
		RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// The adapter position gives the row and column; for example, with cols 3,
				// position 4 is row 1, column 1, so it gets half gaps on every side.
				int pos = parent.getChildAdapterPosition(view);
				int col = pos%cols;
				int row = pos/cols;
				if(row == 0){
					outRect.top = topPad;
				}else {
					//居中对齐
					outRect.top = intervalRowPad;
				}
				if(col == 0){
					outRect.left = leftPad;
				}else{
					//居中对齐
					outRect.left = intervalColPad;
				}
				if(col == cols - 1){
					outRect.right = rightPad;
				}else{
					//居中对齐
					outRect.right = intervalColPad;
				}
				// The last row index is (itemCount - 1) / cols. For 7 items in 3 columns that is
				// 2, so only position 6 gets bottomPad and earlier rows get half gaps.
				if(row == (state.getItemCount() - 1) / cols){
					outRect.bottom = bottomPad;
				}else{
					//居中对齐
					outRect.bottom = intervalRowPad;
				}
			}
		};

		return decoration;
	}

	public static void setViewWidth(View view, float ptWidth){
		if(view == null){
			return;
		}

		int width = pt2px(ptWidth);
		// The view must already have layout params. Writing the width back through setLayoutParams
		// makes the view lay itself out again.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		view.setLayoutParams(params);
	}

	public static void setViewHeight(View view, float ptHeight){
		if(view == null){
			return;
		}

		int height = pt2px(ptHeight);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	public static void setViewSize(View view, float ptWidth, float ptHeight){
		if(view == null){
			return;
		}

		int width = pt2px(ptWidth);
		int height = pt2px(ptHeight);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	public static void setViewVisibility(View view, int visibility){
		if(view != null){
			view.setVisibility(visibility);
		}
	}

	public static View getEmptyTipView(LayoutInflater inflater, String tip){
		// Inflated with a null root, so MATCH_PARENT params are set by hand before the caller adds
		// the view.
		View emptyView = inflater.inflate(R.layout.view_empty_myworks, null);
		TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
		tvEmpty.setText(tip);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return emptyView;
	}

	public static void grayImage(ImageView imageview ){
		if (imageview == null) {
			return;
		}
		ColorMatrix cm = new ColorMatrix();
		// Each of the R, G and B outputs becomes one third of the summed input R, G and B, turning
		// the image gray while alpha passes through unchanged.
		cm.set(new float[]
				{
						0.33f, 0.33f, 0.33f, 0, 0,
						0.33f, 0.33f, 0.33f, 0, 0,
						0.33f, 0.33f, 0.33f, 0, 0,
						0, 0, 0, 1, 0
				});

		imageview.setColorFilter(new ColorMatrixColorFilter(cm));
	}

	public static void recoverImage(ImageView imageview) {
		// Undoes grayImage by removing any color filter; imageview must not be null here.
		imageview.clearColorFilter();
	}
}
