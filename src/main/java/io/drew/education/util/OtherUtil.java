/*
 * Static helpers that act on the topmost Activity returned by ViewUtil: opening the dialer with
 * the customer service number, opening a URL in an in-app web view, and requesting runtime
 * permissions through PermissionX before running an action. Each helper reads the current activity
 * when it is called and keeps no state of its own.
 */
package io.drew.education.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.dialog.SureDialog;
import io.drew.education.fragments_pad.WebViewFragment;

import java.util.List;

public class OtherUtil {

    //拨打客服电话，失败时弹窗显示号码
    public static void call400() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // If starting the activity throws, for example because no app handles ACTION_DIAL, the
        // catch block shows the number in a SureDialog instead.
        try {
            Activity currentActivity = ViewUtil.getTopActivity();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:400-000-0000");
            intent.setData(data);
            currentActivity.startActivity(intent);
        } catch (Exception e) {
            Activity currentActivity = ViewUtil.getTopActivity();
            // The customer_phone string is formatted with the same number used in the tel: URI, so
            // the dialog matches what the dialer would have shown.
            String msg = LocaleUtil.getTranslate(R.string.customer_phone, "400-000-0000");
            SureDialog dialog = new SureDialog(currentActivity, msg);
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sure button only closes the dialog; nothing else is done.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    //根据设备情况加载WebView
    public static void loadInnerUrlAdaptDevice(String url) {
        // Does nothing unless the top activity is a BaseActivity. On a pad the URL opens in a
        // WebViewFragment shown with the tag "webViewFragment". Otherwise it goes to
        // AppUtil.loadUrlWithInnerBrowser.
        if (ViewUtil.getTopActivity() instanceof BaseActivity) {
            BaseActivity currentActivity = (BaseActivity) ViewUtil.getTopActivity();
            if (AppUtil.isPad()) {
                WebViewFragment webViewFragment = new WebViewFragment(url, true, currentActivity);
                webViewFragment.show(currentActivity.getSupportFragmentManager(), "webViewFragment");
            } else {
                AppUtil.loadUrlWithInnerBrowser(currentActivity, url);
            }
        }
    }

    //申请权限
    public static void grantPermissions(FragmentActivity activity, List<String> permissions, Runnable onPermissionGrantedRunnable) {
        // When every permission is already held, the action runs immediately on the caller's
        // thread and PermissionX is never started.
        if (AppUtil.checkPermissions(permissions)) {
            onPermissionGrantedRunnable.run();
        } else {
            PermissionX.init(activity)
                    .permissions(permissions)
                    .onExplainRequestReason(new ExplainReasonCallback() {
                        @Override
                        public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                            // When PermissionX asks for an explanation, the rationale dialog names
                            // the app and lists the denied permissions, with translated allow and
                            // deny buttons.
                            scope.showRequestReasonDialog(deniedList, LocaleUtil.getTranslate(R.string.need_permission, activity.getString(R.string.app_name)), StringUtil.getTranslate(R.string.allow), StringUtil.getTranslate(R.string.deny));
                        }
                    })
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            // The action runs only if every permission is granted; a partial grant
                            // is treated as a refusal. A refusal shows the permission dialog for
                            // the denied list and uploads an error log entry under "permission".
                            if (allGranted) {
                                onPermissionGrantedRunnable.run();
                            } else {
                                ViewUtil.showPermissionDialog(activity, deniedList, null, null);
                                AliyunLogHelper.getInstance().uploadErrorLog("permission", "no permission");
                            }
                        }
                    });
        }
    }
}
