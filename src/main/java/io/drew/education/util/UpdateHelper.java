/*
 * Checks for and delivers app updates through one shared instance. On the Google channel, the
 * newest version string is scraped from the Play Store listing, and installation goes through the
 * Play Core in-app update flow. Other channels fetch a Version from the app's own API and download
 * through AppUpdater. Both checks end in an IOnCheckVersion callback. silentCheckUpgrade compares
 * that result with the installed version name and throttles the prompts, using timestamps kept in
 * LocalStorage.
 */
package io.drew.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.ArrayMap;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.king.app.updater.AppUpdater;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.CustomDialog;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.dialog.UpdateDialog;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.logic.channel.ChannelMan;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.Version;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UpdateHelper {
	/**
	 * Server-corrected time in seconds of the last silent check. It is kept only in memory, so a
	 * fresh process checks at once.
	 */
	private long lastCheckUpdateTime = 0;
	private static UpdateHelper updateHelper;
    /**
     * Cached Play Core manager. It is set back to null when the update flow fails, so the next
     * getAppUpdateManager call creates a new one.
     */
    AppUpdateManager appUpdateManager = null;
    /**
     * Kept so that a repeated flexible upgrade can unregister the previous listener before adding
     * a new one.
     */
    private InstallStateUpdatedListener installStateListener;
    /**
     * LocalStorage key for the millisecond time of the last install prompt. A stored 0 lets
     * askForUpdate prompt on its next call.
     */
    protected final String last_ask_for_google_update_time = "last_ask_for_google_update_time";
	
	public static UpdateHelper getInstance() {
		// Creates the shared instance lazily on first call and returns the same object afterwards.
		if(updateHelper == null) {
			updateHelper = new UpdateHelper();
		}
		return updateHelper;
	}

    /**
     * 1、version1 小于 version2，为-1
     * 2、version1 等于 version2，为0
     * 3、version1 大于 version2，为1
     */
    public int compareVersion(String version1, String version2) {
        // A null version ranks below any non-null one, and two nulls are equal.
        if (version1 == null && version2 == null) {
            return 0;
        }
        if (version1 == null && version2 != null) {
            return -1;
        }
        if (version1 != null && version2 == null) {
            return 1;
        }
        if (version1.equals(version2)) {
            return 0;
        }
        try {
            // Dot-separated parts are compared numerically from left to right. For example,
            // "1.2.10" against "1.2.9" gives 1, and "1.2" against "1.2.0" gives -1, because the
            // longer second list wins when all shared parts match.
            String[] v1 = version1.split("\\.");
            String[] v2 = version2.split("\\.");
            for (int i = 0; i < v1.length; i++) {
                int version_part1 = Integer.parseInt(v1[i]);
                if (i < v2.length) {
                    int version_part2 = Integer.parseInt(v2[i]);
                    if (version_part1 > version_part2) {
                        return 1;
                    } else if (version_part1 < version_part2) {
                        return -1;
                    }
                } else { // version2 长度小于 version1
                    return 1;
                }
            }
            if (v2.length > v1.length) {
                return -1;
            }
        } catch (Exception e) {
            // A non-numeric part such as "2a" lands here and is reported to the crash SDK with
            // both inputs. The method then returns 0, so callers treat the versions as equal and
            // show no prompt.
            ArrayMap<String, Object> custom = new ArrayMap<>();
            custom.put("version1", version1);
            custom.put("version2", version2);
            CrashSDKUtil.recordException(e, "version", custom);
        }

        return 0;
    }

	/**
	 * 10分钟定时检查一次
	 * @param context
	 */
	public void checkUpdateSilent(final Context context) {
		// The timestamp is stored when the request starts, not when it finishes. A failed or slow
		// check therefore still blocks the next one for 600 s.
		long currentTime = TimeUtil.getCurrentTimeSecs();
		if(currentTime - lastCheckUpdateTime > 10 * 60) {
			getInstance().checkUpdate(context, false, new IOnCheckVersion() {
				@Override
				public void onCheck(Version version) {
					getInstance().silentCheckUpgrade(context, version);
				}
			});
			lastCheckUpdateTime = currentTime;
		}
	}

	public void checkUpdate(Context context, boolean showLoading, IOnCheckVersion onCheckVersion) {
		// The app type is only sent on the non-Google path.
		String type = ChannelMan.getChannel().getAppType();
		if (showLoading) {
			DialogHelper.showLoadingDialog();
		}
        if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE)) {
            VersionChecker versionChecker = new VersionChecker();
            versionChecker.commonResultCallback = new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode, String errorMessage, Object object) {
                    // The loading dialog is cancelled here whether or not showLoading was set.
                    DialogHelper.cancelLoadingDialog();
                    String google_server_version = (String) object;
                    Version version = new Version();
                    // When scraping finds nothing, the callback receives null. silentCheckUpgrade
                    // ignores that null. Scraped versions are never treated as forced and carry an
                    // empty description.
                    if (google_server_version == null) {
                        version = null;
                    } else {
                        version.setVersion(google_server_version);
                        version.setIsForceUpdate("0");
                        version.setDescription("");
                    }
                    if (onCheckVersion != null) {
                        onCheckVersion.onCheck(version);
                    }
                }
            };
            versionChecker.execute();
        } else {
            // The installed version name is sent with the app type. On a network or API error,
            // only a log line is written and onCheckVersion is never called.
            RetrofitManager.instance().getService(Global.API_URL,
                    AppService.class).getNewVersion(type, AppUtil.getLocalVersionName(context)).enqueue(new BaseCallback<>(version -> {
                if (showLoading) {
                    DialogHelper.cancelLoadingDialog();
                }
                if (onCheckVersion != null) {
                    onCheckVersion.onCheck(version);
                }
            }, error -> {
                if (showLoading) {
                    DialogHelper.cancelLoadingDialog();
                }
                MyLog.e("最新版本获取失败" + error.getMessage());
            }));
        }
	}

    public void silentCheckUpgrade(Context context, Version version) {
        if (version == null) {
            return;
        }

        // A result of 0 or less means the remote version is not newer. This includes unparsable
        // versions, which compare as 0.
        if (compareVersion(version.getVersion(), AppUtil.getLocalVersionName(context)) <= 0) {
            MyLog.e("已是最新版本aa");
        } else {
            boolean isForceUpdate = version.getIsForceUpdate().equals("1");
            boolean shouldTipUpdate = true;
            if (!isForceUpdate) { // 强制更新，提示一定可以弹出
                // 非强制更新，间隔6小时以上才弹出
                String last_version = LocalStorage.getString(LocalStorage.KEY_LAST_CHECK_VERSION, "");
                // Non-forced prompts for the same version are suppressed for 6 h (21,600 s). For
                // example, a prompt stored at 1,000 s and a check at 20,000 s differ by 19,000, so
                // no prompt is shown. A different version number always prompts.
                if (last_version.equals(version.getVersion())) {
                    int lastTime = LocalStorage.getInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, 0);
                    long currentTime = TimeUtil.getCurrentTimeSecs();
                    if (currentTime - lastTime <= 6 * 60 * 60) { // 6h间隔
                        shouldTipUpdate = false;
                    }
                }
            }


            if (shouldTipUpdate) {
                // The version and time are recorded before prompting, which starts the 6-hour
                // window. The time is stored as an int of seconds.
                LocalStorage.setString(LocalStorage.KEY_LAST_CHECK_VERSION, version.getVersion());
                LocalStorage.setInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, (int) TimeUtil.getCurrentTimeSecs());
                if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE)) {
                    // On the Google channel, a flexible in-app update is started on the top
                    // activity. Otherwise the app's own dialog is shown.
                    upgradeInGoogle(ViewUtil.getTopActivity(), false);
                } else {
                    showUpdateDialog(context, version);
                }
            }
        }
	}

    public void showUpdateDialog(final Context context, final Version version) {
		boolean isForceUpdate = version.getIsForceUpdate().equals("1");
        // With a forced update, confirming leaves the dialog open, so the user cannot dismiss it.
        // In both cases AppUpdater starts downloading from the version's URL.
        final UpdateDialog updateDialog = new UpdateDialog(context, version.getDescription(), version.getVersion(), isForceUpdate);
        updateDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForceUpdate) {
                    MyLog.e("channel=" + AppUtil.getChannel(context));
                } else {
                    updateDialog.cancel();
                }

                new AppUpdater.Builder().serUrl(version.getUrl()).build(context).start();
            }
        });
        updateDialog.show();
    }

    public void upgradeInGoogle(Activity activity, final boolean fore) {
        // A forced upgrade uses the IMMEDIATE flow and a non-forced one uses FLEXIBLE. The chosen
        // type must also be allowed by Play for the flow to start.
        int updateFlag = 0;
        if (fore) {
            updateFlag = AppUpdateType.IMMEDIATE;
        } else {
            updateFlag = AppUpdateType.FLEXIBLE;
        }

        final int force = updateFlag;
        if (activity == null) {
            // A null activity falls back to the current top activity, which the flow and the store
            // fallback both use.
            activity = ViewUtil.getTopActivity();
        }

        final Activity topActivity = activity;
        final AppUpdateManager appUpdateManager = getAppUpdateManager();
        // Update info arrives asynchronously. The success and failure listeners below run later,
        // after the install-state listener is registered.
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        task.addOnSuccessListener(result->{
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        result.isUpdateTypeAllowed(force)) {
                    // Request the update.
                try {
                    // Starting the flow resets the prompt time to 0, so a later downloaded state
                    // can prompt at once.
                    appUpdateManager.startUpdateFlowForResult(result, force, topActivity, ConfigConstant.REQUEST_CODE_UPGRADE_GOOGLE);
                    LocalStorage.setLong(last_ask_for_google_update_time, 0);
                } catch (Exception e) {
                    // If the flow cannot start, a forced upgrade falls back to opening the store
                    // listing. The cached manager is dropped either way.
                    if (fore) {
                        upgradeInGooglePlay(topActivity);
                    }
                    this.appUpdateManager = null;
                }
            } else if (fore) {
                // A forced call with no startable flow still handles a flexible update already in
                // progress. A finished download gets the install dialog at once, bypassing the
                // 12-hour throttle, and a running download shows a toast.
                if (result.installStatus() == InstallStatus.DOWNLOADED) {
                    showCompleteUpdateDialog(appUpdateManager);
                } else if (result.installStatus() == InstallStatus.DOWNLOADING) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.wait_download_update));
                }
                    }
            });

        // Only the flexible path listens for install state. Replacing the old listener keeps one
        // registration, and DOWNLOADED leads to the throttled askForUpdate.
        if (!fore) {
            if (installStateListener != null) {
                appUpdateManager.unregisterListener(installStateListener);
            }
            installStateListener = new InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState installState) {
                    if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                        askForUpdate(appUpdateManager);
                    }
                }
            };
            appUpdateManager.registerListener(installStateListener);
        }
        // Failing to read update info sends a forced upgrade to the store listing and resets the
        // cached manager.
        task.addOnFailureListener(e -> {
                if (fore) {
                    upgradeInGooglePlay(topActivity);
                }
            this.appUpdateManager = null;
            });
    }

    public AppUpdateManager getAppUpdateManager() {
        if (appUpdateManager == null) {
            // Created with Global.activityContext, so that context must be set before first use.
            appUpdateManager = AppUpdateManagerFactory.create(Global.activityContext);
        }
        return appUpdateManager;
    }

    public void continueUpdateForGoogleInAppUpdate(Activity activity) {
        if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE)) {
            // 继续完成 谷歌内部更新
            final AppUpdateManager appUpdateManager = getAppUpdateManager();
            // Only on the Google channel, this offers installation when a flexible update has
            // finished downloading, subject to the 12-hour throttle in askForUpdate.
            Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
            task.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo result) {
                    if (result.installStatus() == InstallStatus.DOWNLOADED) {
                        askForUpdate(appUpdateManager);
                    }
                }
            });
        }
    }

    public void askForUpdate(AppUpdateManager appUpdateManager) {
        // The window is 43,200,000 ms (12 h). The prompt time is recorded right after showing, so
        // repeated DOWNLOADED events within the window show nothing.
        long current_time = TimeUtil.getCurrentTimeMilliSecs();
        long last_time = LocalStorage.getLong(last_ask_for_google_update_time, 0);
        if (current_time - last_time > 12 * 60 * 60 * 1000) {
            showCompleteUpdateDialog(appUpdateManager);
            LocalStorage.setLong(last_ask_for_google_update_time, current_time);
        }
    }

    private void showCompleteUpdateDialog(AppUpdateManager appUpdateManager) {
        final CustomDialog commonDialog = new CustomDialog(Global.activityContext, LocaleUtil.getTranslate(R.string.warm_prompt));
        commonDialog.setContent(StringUtil.getTranslate(R.string.ask_for_google_update));
        commonDialog.setCancelText(StringUtil.getTranslate(R.string.cancel));
        commonDialog.setSureText(StringUtil.getTranslate(R.string.confirm));

        // Cancelling stores the current time and defers the next prompt by 12 h. Confirming
        // installs through completeUpdate and resets the time to 0.
        commonDialog.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                // 12小时后再询问
                LocalStorage.setLong(last_ask_for_google_update_time, TimeUtil.getCurrentTimeMilliSecs());
            }
        });

        commonDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appUpdateManager.completeUpdate();
                LocalStorage.setLong(last_ask_for_google_update_time, 0);
            }
        });

        commonDialog.show();
    }

    private void upgradeInGooglePlay(Activity activity) {
        try {
            // Tries the market URI scheme first, then the web listing. A toast is shown only if
            // neither intent can be started.
            Uri uri = Uri.parse("market://details?id="
                    + "io.drew.education");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(it);
        } catch (Exception e) {
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "io.drew.education");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(it);
            } catch (Exception ee) {

                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.upgrade_fail));// 在手机上没有找到可以打开该程序的应用
            }
        }
    }



    // google play内部版本校验
    public class VersionChecker extends AsyncTask<String, String, String> {
        /**
         * Receives the scraped version, or null, on the main thread after doInBackground finishes.
         * The error code is always 0.
         */
        public ICommonResultCallback commonResultCallback;
        private String newVersion;

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the main thread with a 30 s timeout. Every element whose own text
                // contains "Current Version" is visited, and each sibling's text overwrites
                // newVersion, so the last sibling of the last match wins. Any exception leaves
                // newVersion null.
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + "io.drew.education" + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (doc != null) {
                    Elements elements = doc.getElementsContainingOwnText("Current Version");
                    for (Element ele : elements) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String result) {
            if (commonResultCallback != null) {
                commonResultCallback.onResult(0, null, result);
            }
        }

    }


	/**
	 * On the Google path the version may be null, so implementations must handle that case.
	 */
	public interface IOnCheckVersion {
		void onCheck(Version version);
	}

    public static void testCompareVersion() {
    }
}
