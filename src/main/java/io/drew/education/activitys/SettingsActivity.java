/*
 * Settings screen for phones. initView shows whether logout is offered, the cache size and the
 * local version, then runs a silent update check that can change the version label. Clicks on the
 * bound rows run a manual update check, clear the cache, open the terms or privacy pages, or show
 * the logout dialog, and each click is then logged. Measuring and clearing the cache walk the
 * internal and external cache folders recursively through the static helpers folderSize and
 * deleteContents.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.logic.UserMan;
import io.drew.education.logic.channel.ChannelMan;
import io.drew.education.service.bean.response.Version;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.FileUtils;
import io.drew.education.util.OtherUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.UpdateHelper;
import io.drew.education.util.UrlUtil;

import java.io.File;

/**
 * Phone settings: version check, cache size and clearing, the terms and privacy pages, and
 * logout. The pad twin is fragments_pad.SettingsFragment.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_size)
    protected TextView tv_size;
    @BindView(R.id.tv_newVersion)
    protected TextView tv_newVersion;
    @BindView(R.id.btn_logout)
    protected Button btn_logout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.settings_title), true);
        // Logout is offered only to a logged-in user.
        btn_logout.setVisibility(UserMan.getInstance().hasLogined() ? View.VISIBLE : View.GONE);
        // Size is computed on the main thread each time the page opens and formatted by
        // FileUtils.toFileSize.
        tv_size.setText(FileUtils.toFileSize(getCacheSize(this)));
        tv_newVersion.setText(LocaleUtil.getTranslate(R.string.current_version, AppUtil.getLocalVersionName(this)));
        checkUpdate(false);
    }

    /**
     * A manual check (showResult true) opens the upgrade when a newer version exists and otherwise
     * says the app is up to date. The silent check only updates the version label.
     */
    private void checkUpdate(final boolean showResult) {
        UpdateHelper.getInstance().checkUpdate(this, showResult, new UpdateHelper.IOnCheckVersion() {
            @Override
            public void onCheck(Version version) {
                // The version answer can arrive after the page closed, so the views are not
                // touched then.
                if (isFinishing()) {
                    return;
                }
                UpdateHelper updateHelper = UpdateHelper.getInstance();
                // A null version, or a server version that does not compare greater than the
                // installed one, counts as no update.
                boolean hasNew = version != null
                        && updateHelper.compareVersion(version.getVersion(), AppUtil.getLocalVersionName(SettingsActivity.this)) > 0;
                if (hasNew) {
                    tv_newVersion.setText(LocaleUtil.getTranslate(R.string.new_version_found, version.getVersion()));
                    if (showResult) {
                        // Builds for the Google channel hand the upgrade to upgradeInGoogle; other
                        // channels show the app's own update dialog for that version.
                        if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE)) {
                            updateHelper.upgradeInGoogle(SettingsActivity.this, true);
                        } else {
                            updateHelper.showUpdateDialog(SettingsActivity.this, version);
                        }
                    }
                } else if (showResult) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.already_last_version2));
                }
            }
        });
    }

    @OnClick({R.id.btn_logout, R.id.relay_termsOfService, R.id.relay_privacy_policy, R.id.relay_clear, R.id.relay_checkUpdate})
    public void onClick(View view) {
        // Debounced clicks return before the action and before the click log below.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.relay_checkUpdate:
                checkUpdate(true);
                break;
            case R.id.relay_clear:
                clearCache(this);
                // The size is measured again rather than set to zero, because files that could not
                // be deleted are still counted.
                tv_size.setText(FileUtils.toFileSize(getCacheSize(this)));
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.cache_cleared));
                break;
            case R.id.relay_termsOfService:
                OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getHualemeH5PageUrl("rule/"));
                break;
            case R.id.relay_privacy_policy:
                OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getHualemeH5PageUrl("privacy.html"));
                break;
            case R.id.btn_logout:
                // The dialog logs out; the settings page closes afterwards.
                DialogHelper.showLogoutDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
        }
        // Runs for every handled click, including logout before the dialog is answered.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    /**
     * Size in bytes of the internal and external cache folders.
     */
    public static long getCacheSize(android.content.Context context) {
        long size = folderSize(context.getCacheDir());
        // The external cache folder can be null or absent, and folderSize counts that as 0.
        size += folderSize(context.getExternalCacheDir());
        return size;
    }

    /**
     * Deletes everything inside the internal and external cache folders, keeping the folders.
     */
    public static void clearCache(android.content.Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Sums file lengths depth-first. A plain file returns its own length, and a folder whose
     * listing fails adds 0. For example, a 1000-byte file next to a subfolder holding a 500-byte
     * file gives 1500.
     */
    private static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A folder is emptied before its own delete, because File.delete does not remove a
            // non-empty folder. Failed deletes are ignored and those files remain.
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
