/*
 * Checks how LocalDataHelper saves and restores a login. cacheAll writes auth info into the MMKV
 * auth store, and initFromLocalData reads it back, picks the current kid and hands the token to
 * RetrofitManager. Each test calls it through restart, after the in-memory fields of
 * EduApplication are cleared. Bad or incomplete saved data wipes the store. RetrofitManager's
 * token is shared by the whole process, so it is read before each test and set back after.
 */
package io.drew.education.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.LocalStorage;

/** Restoring a saved login at start-up, and what is saved for that. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataHelperTest {

    private static final String PHONE = "13800000000";
    /**
     * Token t1, refresh token r1 and two students in the order stu_1, stu_2.
     */
    private static final String TWO_KIDS = "{\"token\":\"t1\",\"refreshToken\":\"r1\",\"user\":{\"id\":\"u1\",\"phone\":\"" + PHONE
            + "\",\"studentList\":[{\"id\":\"stu_1\"},{\"id\":\"stu_2\"}]}}";

    private final LocalDataHelper helper = LocalDataHelper.getInstance();
    private final EduApplication app = EduApplication.instance;
    private String savedToken;

    @Before
    public void keepToken() {
        savedToken = RetrofitManager.getToken();
    }

    @After
    public void restoreToken() {
        // instance(token) sets the shared token, putting back the value read before the test.
        RetrofitManager.instance(savedToken);
    }

    /**
     * Builds an AuthInfo from JSON text with Gson's default field mapping.
     */
    private static AuthInfo auth(String json) {
        return new Gson().fromJson(json, AuthInfo.class);
    }

    /** As a new start of the app finds it: nothing in memory, the saved store as it is. */
    private void restart() {
        // Clears the three fields initFromLocalData fills, with -1 as the no-kid index, so every
        // value checked afterwards comes from the store.
        app.authInfo = null;
        app.currentKid = null;
        app.currentKid_index = -1;
        helper.initFromLocalData();
    }

    @Test
    public void aSavedLoginIsRestoredWithItsTokenAndFirstKid() {
        helper.cacheAll(auth(TWO_KIDS));
        // Empties the shared token so the last assertion proves that restore set it to t1.
        RetrofitManager.instance("");
        restart();
        assertEquals("t1", app.authInfo.getToken());
        assertEquals("stu_1", app.currentKid.getId());
        assertEquals(0, app.currentKid_index);
        assertEquals("t1", RetrofitManager.getToken());
    }

    @Test
    public void badSavedJsonWipesTheAuthStore() {
        MMKV store = LocalStorage.getAuthMmkv();
        // The authInfo entry cannot be parsed while the token and account entries are valid, and
        // restore must drop all three, not only the bad one.
        store.putString("authInfo", "{not json");
        store.putString("token", "t1");
        store.putString("account", PHONE);
        restart();
        assertNull(app.authInfo);
        assertNull(store.getString("token", null));
        assertNull(store.getString("account", null));
        assertEquals("", RetrofitManager.getToken());
    }

    @Test
    public void aSavedLoginWithoutUserIsWipedToo() {
        // Valid JSON with a token but no user is treated as broken and wiped as well.
        LocalStorage.getAuthMmkv().putString("authInfo", "{\"token\":\"t1\"}");
        LocalStorage.getAuthMmkv().putString("token", "t1");
        restart();
        assertNull(app.authInfo);
        assertNull(LocalStorage.getAuthMmkv().getString("token", null));
    }

    @Test
    public void restoreTakesTheFirstKidWhateverIndexIsCached() {
        helper.cacheAll(auth(TWO_KIDS));
        // The kid index is stored per account under KEY_KID_INDEX + "_" + phone.
        String key = LocalStorage.KEY_KID_INDEX + "_" + PHONE;
        // 5 is out of range for two kids and 1 is in range; both restore index 0 and stu_1, and
        // the stored value stays as written.
        LocalStorage.setInt(key, 5);
        restart();
        assertEquals(0, app.currentKid_index);
        assertEquals("stu_1", app.currentKid.getId());
        assertEquals(5, LocalStorage.getInt(key, -1));

        LocalStorage.setInt(key, 1);
        restart();
        assertEquals("stu_1", app.currentKid.getId());
    }

    @Test
    public void aSavedAccountWithoutKidsIsRestoredWithNoKid() {
        // An empty studentList restores the login with currentKid null, while the index becomes 0,
        // not -1.
        helper.cacheAll(auth("{\"token\":\"t1\",\"user\":{\"phone\":\"" + PHONE + "\",\"studentList\":[]}}"));
        restart();
        assertNotNull(app.authInfo);
        assertNull(app.currentKid);
        assertEquals(0, app.currentKid_index);
    }

    @Test
    public void cachingNothingSavesNothing() {
        helper.cacheAll(null);
        assertNull(LocalStorage.getAuthMmkv().getString("authInfo", null));
    }

    @Test
    public void kidIndexIsReadPerAccountButNotWrittenInThisVersion() {
        // Returns 0 while logged out. Once authInfo has a phone, the per-account value 1 is read,
        // and setKidIndex(0) leaves it at 1.
        assertEquals(0, helper.getKidIndex());
        app.authInfo = auth(TWO_KIDS);
        LocalStorage.setInt(LocalStorage.KEY_KID_INDEX + "_" + PHONE, 1);
        assertEquals(1, helper.getKidIndex());
        helper.setKidIndex(0);
        assertEquals(1, helper.getKidIndex());
    }

    @Test
    public void userInfoAndTokenForWebPagesAreEmptyWhenLoggedOut() {
        // Both return empty strings when no one is logged in. Once logged in, getUserInfo returns
        // JSON holding the user's phone.
        assertEquals("", helper.getUserInfo());
        assertEquals("", helper.getToken());
        app.authInfo = auth(TWO_KIDS);
        assertEquals("t1", helper.getToken());
        assertTrue(helper.getUserInfo().contains("\"phone\":\"" + PHONE + "\""));
    }
}
