/*
 * Tests UserMan, the singleton holding the logged-in account. setAuthInfo saves the token to
 * RetrofitManager and the auth store, picks kid 0 and posts a MessageEvent; logout undoes this;
 * changeKidIndex and refreshUserInfo move or keep the chosen kid. The test registers itself on
 * EventBus to record each posted code, and auth() builds accounts from JSON with Gson. Around each
 * test the API URL, ClassMan's registration and the Retrofit token are saved and restored.
 */
package io.drew.education.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.drew.base.event.MessageEvent;
import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.LocalStorage;

/** The login state: logging in and out, the chosen kid and what the screens read from the account. */
@RunWith(RobolectricTestRunner.class)
public class UserManTest {

    /**
     * Two kids with empty vipList arrays. One test renames the second kid by string replacement to
     * check refreshed details.
     */
    private static final String KID_A = "{\"id\":\"stu_1\",\"no\":101,\"realName\":\"Ann\",\"vipList\":[]}";
    private static final String KID_B = "{\"id\":\"stu_2\",\"no\":102,\"realName\":\"Bob\",\"vipList\":[]}";

    private final UserMan man = UserMan.getInstance();
    /**
     * Codes of every MessageEvent posted while this test is registered, in posting order.
     */
    private final List<Integer> events = new ArrayList<>();
    private boolean classManWasListening;
    private String savedToken;
    private String savedApiUrl;

    @Subscribe
    public void on(MessageEvent event) {
        events.add(event.getCode());
    }

    /** ClassMan reloads the timetable from the server on login events: it is kept out of these tests. */
    @Before
    public void setUp() {
        savedApiUrl = Global.API_URL;
        // A URL that is already local is left alone; any other URL is replaced for the duration of
        // the test.
        if (!Global.API_URL.startsWith("http://127.0.0.1")) {
            Global.API_URL = "http://127.0.0.1:9/"; // listeners this test wakes must not reach any real server
        }
        // The earlier registration is remembered so that tearDown re-registers ClassMan only if it
        // was listening before.
        classManWasListening = EventBus.getDefault().isRegistered(ClassMan.getIntance());
        if (classManWasListening) {
            EventBus.getDefault().unregister(ClassMan.getIntance());
        }
        EventBus.getDefault().register(this);
        // Login and logout change the Retrofit token, so tearDown rebuilds RetrofitManager with
        // this saved value.
        savedToken = RetrofitManager.getToken();
    }

    @After
    public void tearDown() {
        Global.API_URL = savedApiUrl;
        EventBus.getDefault().unregister(this);
        if (classManWasListening) {
            EventBus.getDefault().register(ClassMan.getIntance());
        }
        RetrofitManager.instance(savedToken);
    }

    static AuthInfo auth(String token, String userFields, String... kids) {
        // The refresh token is "r-" plus the token. userFields goes into the user object with a
        // trailing comma only when it is non-empty. For example, auth("t1", "", KID_A) puts the
        // phone straight before a one-entry studentList, while a nickname field lands between the
        // two.
        String json = "{\"token\":\"" + token + "\",\"refreshToken\":\"r-" + token + "\",\"user\":{\"id\":\"u1\",\"phone\":\"13800000000\","
                + userFields + (userFields.isEmpty() ? "" : ",") + "\"studentList\":[" + String.join(",", kids) + "]}}";
        return new Gson().fromJson(json, AuthInfo.class);
    }

    @Test
    public void loginPicksTheFirstKidSavesTheLoginAndAnnouncesIt() {
        man.setAuthInfo(auth("t1", "", KID_A, KID_B));
        assertTrue(man.hasLogined());
        assertEquals(0, man.getCurrentKidIndex());
        assertEquals("stu_1", man.getKidId());
        assertEquals("t1", RetrofitManager.getToken());
        // The token is saved under "token" and the whole account as JSON under "authInfo", which
        // is why the second kid's id is found there.
        assertEquals("t1", LocalStorage.getAuthMmkv().getString("token", null));
        assertTrue(LocalStorage.getAuthMmkv().getString("authInfo", "").contains("stu_2"));
        // Exactly one event, with code 10005, is posted by the login.
        assertEquals(Arrays.asList(10005), events);
    }

    @Test
    public void loginWithNullIsIgnored() {
        man.setAuthInfo(auth("t1", "", KID_A));
        // Events from the first login are dropped so that only what setAuthInfo(null) posts is
        // counted.
        events.clear();
        man.setAuthInfo(null);
        assertEquals("t1", man.getToken());
        assertTrue(events.isEmpty());
    }

    @Test
    public void anAccountWithoutKidsHasNoCurrentKid() {
        // Without kids the index stays 0 while the kid getters give null, "", -1 and null, so
        // callers must check hasKids rather than the index.
        man.setAuthInfo(auth("t1", ""));
        assertFalse(man.hasKids());
        assertEquals(0, man.getCurrentKidIndex());
        assertNull(man.getCurrentKid());
        assertEquals("", man.getKidId());
        assertEquals(-1, man.getKidNo());
        assertNull(man.getKidRealName());
    }

    @Test
    public void logoutForgetsTheLoginAndMarksNoKid() {
        man.setAuthInfo(auth("t1", "", KID_A));
        events.clear();
        man.logout();
        assertFalse(man.hasLogined());
        assertNull(man.getCurrentKid());
        // Logout sets the index to -1, unlike the 0 kept by a logged-in account without kids.
        assertEquals(-1, man.getCurrentKidIndex());
        assertEquals(0, man.getStudentList().size());
        // The Retrofit token becomes an empty string rather than null.
        assertEquals("", RetrofitManager.getToken());
        assertNull(LocalStorage.getAuthMmkv().getString("token", null));
        assertNull(LocalStorage.getAuthMmkv().getString("authInfo", null));
        assertEquals(Arrays.asList(10006), events);
    }

    @Test
    public void kidByIndexIsNullOutsideTheListOrWhenLoggedOut() {
        assertNull(man.getKidByIndex(0));
        man.setAuthInfo(auth("t1", "", KID_A, KID_B));
        assertEquals("stu_2", man.getKidByIndex(1).getId());
        assertNull(man.getKidByIndex(-1));
        assertNull(man.getKidByIndex(2));
    }

    @Test
    public void changingKidSwitchesAndAnnouncesIt() {
        man.setAuthInfo(auth("t1", "", KID_A, KID_B));
        events.clear();
        // The switch returns true and posts a single event, code 10004.
        assertTrue(man.changeKidIndex(1));
        assertEquals(1, man.getCurrentKidIndex());
        assertEquals("Bob", man.getKidRealName());
        assertEquals(Arrays.asList(10004), events);
    }

    @Test
    public void changingToAKidOutsideTheListChangesNothing() {
        assertFalse(man.changeKidIndex(0));
        man.setAuthInfo(auth("t1", "", KID_A, KID_B));
        events.clear();
        // Index 2 equals the list size, so it is rejected with no change and no event; before any
        // login this call also returns false.
        assertFalse(man.changeKidIndex(2));
        assertEquals(0, man.getCurrentKidIndex());
        assertEquals("stu_1", man.getKidId());
        assertTrue(events.isEmpty());
    }

    @Test
    public void refreshedUserWithFewerKidsFallsBackToTheFirstAndIsSaved() {
        man.setAuthInfo(auth("t1", "", KID_A, KID_B));
        man.changeKidIndex(1);
        // A null user is ignored, and the kid chosen earlier stays at index 1.
        man.refreshUserInfo(null);
        assertEquals(1, man.getCurrentKidIndex());

        // Only the user part of this account is used. Its token "x" is ignored, and with one kid
        // the old index 1 is out of range, so the choice falls back to 0. The saved account JSON
        // is rewritten with the new nickname.
        man.refreshUserInfo(auth("x", "\"nickname\":\"Mum\"", KID_A).getUser());
        assertEquals(0, man.getCurrentKidIndex());
        assertSame(man.getStudentList().get(0), man.getCurrentKid());
        assertEquals("t1", man.getToken());
        assertTrue(LocalStorage.getAuthMmkv().getString("authInfo", "").contains("Mum"));
    }

    @Test
    public void refreshedUserKeepsTheChosenKidWithItsNewDetails() {
        man.setAuthInfo(auth("t1", "", KID_A, KID_B));
        man.changeKidIndex(1);
        // The index is kept when it is still in range, and the current kid becomes the object from
        // the new list, so the new details show.
        man.refreshUserInfo(auth("x", "", KID_A, KID_B.replace("Bob", "Robert")).getUser());
        assertEquals(1, man.getCurrentKidIndex());
        assertEquals("Robert", man.getKidRealName());
        assertSame(man.getStudentList().get(1), man.getCurrentKid());
    }

    @Test
    public void refreshWhileLoggedOutIsIgnored() {
        // This test expects nothing logged in. Here the refresh changes nothing, and the
        // application's authInfo stays null.
        man.refreshUserInfo(auth("x", "", KID_A).getUser());
        assertFalse(man.hasLogined());
        assertNull(EduApplication.instance.authInfo);
    }

    @Test
    public void directorIsAssignedOnlyByTheFirstVipEntry() {
        // An empty vipList gives no VIP info and no director.
        man.setAuthInfo(auth("t1", "", "{\"id\":\"stu_1\",\"vipList\":[]}"));
        assertNull(man.getVipInfo());
        assertFalse(man.hasAssignedDirector());

        // Only the first vipList entry counts: its empty directorId gives false even though the
        // second entry names a director.
        man.setAuthInfo(auth("t1", "", "{\"id\":\"stu_1\",\"vipList\":[{\"directorId\":\"\"},{\"directorId\":\"d9\"}]}"));
        assertFalse(man.hasAssignedDirector());

        man.setAuthInfo(auth("t1", "", "{\"id\":\"stu_1\",\"vipList\":[{\"directorId\":\"d1\"}]}"));
        assertTrue(man.hasAssignedDirector());
    }
}
