/*
 * Starts the app's integrated SDKs in two phases through one shared instance. init first runs the
 * phase that needs no privacy consent. That phase sets up locale, time, scheduling, the API base
 * URL, pt-only screen adaptation, the video player and debug tools. init then tries the
 * consent-gated phase. The gated phase runs only once PrivacyPolicyUtil reports consent, so it can
 * be called again after the user agrees. RTC and RTM setup pick a debug or release app id from
 * UrlUtil, and onActivityResult hands results to FacebookHelper and WebViewUtil.
 */
package io.drew.education.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import io.drew.base.CommonUtil;
import io.drew.base.Global;
import io.drew.base.ScheduleMan;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.logic.DebugMan;
import io.drew.education.logic.LocaleMan;
import io.drew.education.logic.ServerConfigMan;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.FacebookHelper;
import io.drew.education.util.GlobalInterfaceImplement;
import io.drew.education.util.OAIDHelper;
import io.drew.education.util.PrivacyPolicyUtil;
import io.drew.education.util.PushHelper;
import io.drew.education.util.ServerUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.WebViewUtil;
import io.drew.sdk.manager.RtcManager;
import io.drew.sdk.manager.RtmManager;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.onConfigrationChangeListener;
import me.jessyan.autosize.unit.Subunits;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class SDKInitHelper {
    /**
     * Created eagerly when the class loads, and getInstance returns this object. The field is
     * public and not final.
     */
    static public SDKInitHelper s_instance = new SDKInitHelper();
    public static SDKInitHelper getInstance(){
        return s_instance;
    }
    // 初始化多种集成的SDK
    public boolean init() {
        // The unconditional phase always runs first. The gated phase may return early without
        // reporting it, so init returns true in every case.
        initSDKsNotNeedAllowPrivacy();
        initSDKsNeedAllowPrivacy();
        return true;
    }
    /**
     * 这些SDK无需用户同意隐私政策
     */
    private void initSDKsNotNeedAllowPrivacy(){
        LocaleMan.getInstance().setupLocale(Global.application);
        TimeUtil.init();
        ScheduleMan.getInstance().start();

        // 初始化服务器地址
        ServerUtil.initServerUrl();

        // Used only when ServerUtil.initServerUrl left Global.API_URL unset.
        if (Global.API_URL == null || Global.API_URL.isEmpty()) {
            Global.API_URL="https://api.example-edu.example";
        }

        // 强制只支持pt单位
        AutoSize.checkAndInit(Global.application);
        // Turns off dp and sp and keeps only pt subunits, so layouts must size in pt. Font scale
        // is ignored and device size is turned off, so the screen size comes from the listeners
        // below.
        AutoSizeConfig.getInstance()
                .getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.PT);
        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        AutoSizeConfig.getInstance().setUseDeviceSize(false);

        // 适配前按宽高是否互换来设置屏幕宽高
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // When widthHeightSwitched is true the stored sizes swap. For example,
                // width_screen 1080 and height_screen 1920 give a width of 1920 and a height of
                // 1080 before each target is adapted.
                if (EduApplication.instance.widthHeightSwitched) {
                    AutoSizeConfig.getInstance().setScreenWidth(EduApplication.instance.height_screen);
                    AutoSizeConfig.getInstance().setScreenHeight(EduApplication.instance.width_screen);
                } else {
                    AutoSizeConfig.getInstance().setScreenWidth(EduApplication.instance.width_screen);
                    AutoSizeConfig.getInstance().setScreenHeight(EduApplication.instance.height_screen);
                }

            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });

        // 监听横竖屏切换，切换后，我们的宽高也动态切换下
        AutoSizeConfig.getInstance().setmOnConfigrationChangeListener(new onConfigrationChangeListener() {
            @Override
            public void onChanged(Configuration configuration) {
                // Same swap as onAdaptBefore, reapplied after a configuration change so the sizes
                // follow widthHeightSwitched.
                if (EduApplication.instance.widthHeightSwitched) {
                    AutoSizeConfig.getInstance().setScreenWidth(EduApplication.instance.height_screen);
                    AutoSizeConfig.getInstance().setScreenHeight(EduApplication.instance.width_screen);
                }else{
                    AutoSizeConfig.getInstance().setScreenWidth(EduApplication.instance.width_screen);
                    AutoSizeConfig.getInstance().setScreenHeight(EduApplication.instance.height_screen);
                }
            }
        });

        // Selects Exo2PlayerManager as the video player library's playback engine.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        DebugMan.getInstance().init();

        // Installs the app's implementation behind Global.globalInterface for code that calls
        // through Global.
        Global.globalInterface =new GlobalInterfaceImplement();
    }
    /**
     * Set only after consent is confirmed and before any gated SDK call. So a later call skips the
     * phase even if one of those calls threw.
     */
    private boolean isSdksNeedAllowPrivacyInited;
    /**
     * 以下SDK遵循隐私政策，需要用户同意之后，再初始化
     */
    public void initSDKsNeedAllowPrivacy(){
        if(isSdksNeedAllowPrivacyInited){
            return;
        }
        boolean isUserAllowedOurPrivacyPolicy = PrivacyPolicyUtil.isUserAllowedOurPrivacyPolicy();
        if (!isUserAllowedOurPrivacyPolicy) {
            return; // 用户未点击同意，则不进行以下SDK的初始化
        }
        isSdksNeedAllowPrivacyInited = true;

        EduApplication application = EduApplication.instance;
        // 初始化Crash相关的SDK
        CrashSDKUtil.initCrashSDKs(application);
        // 初始化OAID服务
        OAIDHelper.getInstance().init();

        // 推送相关SDK
        PushHelper.getInstance().initPush(application);

        // 初始化阿里云日志服务
        AliyunLogHelper.getInstance().init(application);

        FacebookHelper.getInstance().init();


        initRtcManager();
        initRtmManager();
        // ------------ 统计相关的SDK，初始化
        PushHelper.getInstance().initStatistics(application);
        CommonUtil.getNetworkInfoAsync();
        ServerConfigMan.getIntance().requestServerConfig(null);
    }

    public void initRtcManager(){
        // useDebugAppId is true whenever the release URL is not in use.
        boolean useDebugAppId=!UrlUtil.isUsingReleaseUrl();
        if(useDebugAppId){
            // Both branches pass the application context; only the string resource holding the app
            // id differs.
            RtcManager.instance().init(Global.application, Global.application.getString(R.string.agora_app_id_debug) );
        }else {
            // 初始化声网（正式环境的SDK的AppID）
            RtcManager.instance().init(Global.application, Global.application.getString(R.string.agora_app_id)  );
        }

    }

    public void initRtmManager(){
        // Same debug/release choice as initRtcManager, so RTC and RTM always get the same app id.
        boolean useDebugAppId=!UrlUtil.isUsingReleaseUrl();

        if(useDebugAppId){
            RtmManager.instance().init(Global.application, Global.application.getString(R.string.agora_app_id_debug) );
        }else {
            // 初始化声网（正式环境的SDK的AppID）
            RtmManager.instance().init(Global.application, Global.application.getString(R.string.agora_app_id) );
        }

    }

    // 将Activity结果转发给Facebook和WebView
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FacebookHelper gets the result first, then WebViewUtil, both with the same unchanged
        // arguments.
        FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        WebViewUtil.onActivityResult(requestCode, resultCode, data);
    }
}
