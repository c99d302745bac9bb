/*
 * Restores the signed-in user from the stored auth JSON into EduApplication fields and chooses the
 * current student. It also persists auth data after login and exposes the token and user JSON. The
 * chosen student index is stored per account under KEY_KID_INDEX joined to the phone. getToken,
 * getUserInfo, getKidIndex and setKidIndex depend on app.authInfo, which initFromLocalData sets;
 * cacheAll only writes storage.
 */
package io.drew.education.base;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.LocalStorage;

import java.util.List;

/**
 * Description：本地用户数据的读取与缓存
 **/
public class LocalDataHelper {
    /**
     * An eagerly created singleton shared by every caller of getInstance.
     */
    private static LocalDataHelper s_instance = new LocalDataHelper();

    public static LocalDataHelper getInstance() {
        return s_instance;
    }

    public void initFromLocalData() {
        EduApplication app = EduApplication.instance;
        try {
            String authJson = LocalStorage.getAuthMmkv().getString("authInfo", "");
            if (!TextUtils.isEmpty(authJson)) {
                Gson gson = new Gson();
                AuthInfo authInfo = gson.fromJson(authJson, AuthInfo.class);
                int kidIndex = 0;
                AuthInfo.UserBean.StudentListBean currentKid = null;
                List<AuthInfo.UserBean.StudentListBean> students = authInfo.getUser().getStudentList();
                String account = authInfo.getUser().getPhone();
                // This is read before the student list is checked, and it defaults to 0 when
                // nothing is stored for this account.
                int cachedKidIndex = getCachedKidIndex(account);
                if (students != null && !students.isEmpty()) {
                    if (UserMan.isCachedKidIndexVersion()) {
                        // The stored index is used only when it is below the list size. For
                        // example, a stored 3 with two students falls back to 0.
                        if (cachedKidIndex < students.size()) {
                            kidIndex = cachedKidIndex;
                        }
                    }
                    // If the student list is null or empty, currentKid stays null and the index
                    // stays 0.
                    currentKid = students.get(kidIndex);
                }
                app.authInfo = authInfo;
                app.currentKid = currentKid;
                app.currentKid_index = kidIndex;
                if (UserMan.isCachedKidIndexVersion()) {
                    // The value is written back only when it differs, so in the example above 0
                    // replaces the stale 3 in storage.
                    if (kidIndex != cachedKidIndex) {
                        setCachedKidIndex(account, kidIndex);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            LocalStorage.getAuthMmkv().clear();
            CrashSDKUtil.recordException(e);
            MyLog.e("本地用户数据异常---清除本地用户数据");
        }
        // This runs after the try/catch in every case. RetrofitManager therefore receives the
        // stored token, or "" when none is stored or the store was just cleared.
        RetrofitManager.instance(LocalStorage.getAuthMmkv().getString("token", ""));
    }

    private int getCachedKidIndex(String account) {
        // For example, the key is KEY_KID_INDEX + "_" + phone. The default is 0.
        return LocalStorage.getInt(String.format("%s_%s", LocalStorage.KEY_KID_INDEX, account), 0);
    }

    private void setCachedKidIndex(String account, int index) {
        LocalStorage.setInt(String.format("%s_%s", LocalStorage.KEY_KID_INDEX, account), index);
    }

    /**
     * Nothing is stored when no one is signed in or the version check fails. app.currentKid and
     * currentKid_index are not changed here.
     */
    public void setKidIndex(int index) {
        EduApplication app = EduApplication.instance;
        if (app.authInfo != null) {
            if (UserMan.isCachedKidIndexVersion()) {
                setCachedKidIndex(app.authInfo.getUser().getPhone(), index);
            }
        }
    }

    /**
     * Unlike the setter, this skips the version check. It returns 0 when no one is signed in.
     */
    public int getKidIndex() {
        EduApplication app = EduApplication.instance;
        if (app.authInfo != null) {
            return getCachedKidIndex(app.authInfo.getUser().getPhone());
        }
        return 0;
    }

    /**
     * Saves the full JSON that initFromLocalData parses, plus separate fields. Only "authInfo" and
     * "token" are read back in this class.
     */
    public void cacheAll(AuthInfo authInfo) {
        if (authInfo == null) {
            return;
        }
        LocalStorage.getAuthMmkv().putString("authInfo", new Gson().toJson(authInfo));
        LocalStorage.getAuthMmkv().putString("account", authInfo.getUser().getPhone());
        LocalStorage.getAuthMmkv().putString("nickname", authInfo.getUser().getNickname());
        LocalStorage.getAuthMmkv().putString("token", authInfo.getToken());
        LocalStorage.getAuthMmkv().putString("refreshToken", authInfo.getRefreshToken());
        LocalStorage.getAuthMmkv().putString("id", authInfo.getUser().getId());
    }

    /**
     * Returns "" when there is no auth info or user.
     */
    public String getUserInfo() {
        EduApplication app = EduApplication.instance;
        if (app.authInfo != null && app.authInfo.getUser() != null) {
            return new Gson().toJson(app.authInfo.getUser());
        }
        return "";
    }

    public String getToken() {
        EduApplication app = EduApplication.instance;
        if (app.authInfo != null) {
            return app.authInfo.getToken();
        }
        return "";
    }

}
