/*
 * Settings screen for a pane. initView finds the rows, makes itself their click listener, shows
 * the cache size and the current version, and runs a silent update check. The cache helpers are
 * SettingsActivity's static methods. checkUpdate serves both the silent check on opening and the
 * explicit one behind the check-update row, and only the explicit one shows a dialog, a store
 * upgrade or a toast. The logout button follows the login state through updateLogout, which runs
 * at start and again on login and logout events.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.TextView;

import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.activitys.SettingsActivity;
import io.drew.education.base.BaseFragment;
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

/**
 * Pad settings, shown in the right pane of the Mine tab ("setting"). Same rows as
 * SettingsActivity.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_size;
    private TextView tv_newVersion;
    private View btn_logout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        TextView title = view.findViewById(R.id.title);
        // Title and back are null-checked, but the rows below are not; a missing row id throws
        // when its listener is set.
        if (title != null) {
            title.setText(StringUtil.getTranslate(R.string.settings_title));
        }
        View relay_back = view.findViewById(R.id.relay_back);
        if (relay_back != null) {
            relay_back.setVisibility(View.GONE);
        }
        tv_size = view.findViewById(R.id.tv_size);
        tv_newVersion = view.findViewById(R.id.tv_newVersion);
        btn_logout = view.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);
        view.findViewById(R.id.relay_termsOfService).setOnClickListener(this);
        view.findViewById(R.id.relay_privacy_policy).setOnClickListener(this);
        view.findViewById(R.id.relay_clear).setOnClickListener(this);
        view.findViewById(R.id.relay_checkUpdate).setOnClickListener(this);

        // Sets the first visibility; later changes come through receiveEvent.
        updateLogout();
        tv_size.setText(FileUtils.toFileSize(SettingsActivity.getCacheSize(context)));
        tv_newVersion.setText(LocaleUtil.getTranslate(R.string.current_version, AppUtil.getLocalVersionName(context)));
        // Silent check: if a newer version exists, only the version label changes.
        checkUpdate(false);
    }

    private void updateLogout() {
        btn_logout.setVisibility(UserMan.getInstance().hasLogined() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Login and logout change whether the logout button applies.
        if (event.getCode() == ConfigConstant.EB_LOGIN || event.getCode() == ConfigConstant.EB_LOGOUT) {
            updateLogout();
        }
    }

    private void checkUpdate(final boolean showResult) {
        UpdateHelper.getInstance().checkUpdate(context, showResult, new UpdateHelper.IOnCheckVersion() {
            @Override
            public void onCheck(Version version) {
                // Skipped once the fragment is detached, because the result would update views and
                // use getActivity.
                if (!isAdded()) {
                    return;
                }
                UpdateHelper updateHelper = UpdateHelper.getInstance();
                // Counts as newer only when compareVersion puts the server version above the
                // installed one; a null version means no update.
                boolean hasNew = version != null
                        && updateHelper.compareVersion(version.getVersion(), AppUtil.getLocalVersionName(context)) > 0;
                if (hasNew) {
                    tv_newVersion.setText(LocaleUtil.getTranslate(R.string.new_version_found, version.getVersion()));
                    if (showResult) {
                        // On the Google channel the upgrade goes through the store flow; other
                        // channels show the app's own update dialog.
                        if (ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE)) {
                            updateHelper.upgradeInGoogle(getActivity(), true);
                        } else {
                            updateHelper.showUpdateDialog(context, version);
                        }
                    }
                } else if (showResult) {
                    // Only the explicit check tells the user the app is already current.
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.already_last_version2));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.relay_checkUpdate:
                checkUpdate(true);
                break;
            case R.id.relay_clear:
                SettingsActivity.clearCache(context);
                // The size is measured again after clearing rather than set to zero, so the label
                // shows whatever remains.
                tv_size.setText(FileUtils.toFileSize(SettingsActivity.getCacheSize(context)));
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.cache_cleared));
                break;
            case R.id.relay_termsOfService:
                OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getHualemeH5PageUrl("rule/"));
                break;
            case R.id.relay_privacy_policy:
                OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getHualemeH5PageUrl("privacy.html"));
                break;
            case R.id.btn_logout:
                // The dialog itself logs out; event 10006 then hides the button.
                DialogHelper.showLogoutDialog(null);
                break;
        }
        // Each click that passes the fast-click filter is logged with its view id.
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
    }
}
