/*
 * Default channel behavior; each subclass overrides single answers. It stores the name given to
 * init and reports: no startup permission request, an empty market package, and OAID upload only
 * in debug builds. It opens the privacy and terms pages in the in-app browser. jumpToQingyouziApp
 * and requestBasePermissionsOnInit hand their work to AppUtil and PermissionX and report back
 * through callbacks.
 */
package io.drew.education.logic.channel;

import android.Manifest;
import android.content.Context;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import io.drew.education.base.BaseActivity;
import io.drew.education.interfaces.ICommonFailListener;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.UrlUtil;

import java.util.List;
import java.util.Map;

public class ChannelBase implements IChannel {

    private String channelName;

    @Override
    public void init(String channelName) {
        this.channelName = channelName;
    }

    public String getName() {
        return channelName;
    }

    public boolean needRequestBasePermissionsOnInit() {
        return false;
    }

    public String getAppType() {
        return "android";
    }

    public String getMarketPackageName() {
        return "";
    }

    public boolean canUploadOAID() {
        if (AppUtil.isDebug()){
            return true;
        }
        return false;
    }

    /**
     * Opens the store detail page for io.drew.record through this channel's market package; if
     * AppUtil reports failure, it opens a web page in the external browser instead.
     */
    public void jumpToQingyouziApp(){
        AppUtil.launchAppDetail("io.drew.record", getMarketPackageName(), new ICommonFailListener() {
            @Override
            public void onFail(Map<String, String> webMap) {
                AppUtil.loadUrlWithBrowser("https://a.app.qq.com/o/simple.jsp?pkgname=io.drew.record");
            }
        });
    }

    /**
     * Requests audio, camera and both storage permissions in one prompt and forwards the result
     * unchanged to the caller's callback.
     */
    public void requestBasePermissionsOnInit(BaseActivity activity, RequestCallback callback) {
        PermissionX.init(activity)
                .permissions(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new RequestCallback() {

                    @Override
                    public void onResult(boolean allGranted, List<String> granted, List<String> deniedList) {
                        callback.onResult(allGranted, granted, deniedList);
                    }
                });
        // Set as soon as the request is launched, before the user answers, so it records that the
        // startup request was made, not that it was granted.
        LocalStorage.setBool(LocalStorage.KEY_REQESTED_PERMISSION_FIRST_IN, true);
    }

    public void openPrivacyUrl(Context context){
        // 默认打开内部浏览器
        AppUtil.loadUrlWithInnerBrowser(context, UrlUtil.getHualemeH5PageUrl("privacy.html"));
    }

    public void openServiceOfTermsUrl(Context context){
        // 默认打开内部浏览器
        AppUtil.loadUrlWithInnerBrowser(context, UrlUtil.getHualemeH5PageUrl("rule/"));
    }

    public boolean canShowSmallExitInPrivacy(){
        return true;
    }

    public boolean canUploadAliyunLog(){
        return true;
    }
}
