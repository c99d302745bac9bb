/*
 * Checks UrlUtil's page addresses: fixed release hosts joined with a path, and the introduction
 * page. The introduction page's host depends on the language set through LocaleMan, and it gains
 * channel and source parameters once a kid is logged in. LocaleMan's current locale is read before
 * each test and written back after by reflection, because language() changes it for the whole app.
 */
package io.drew.education.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;

import io.drew.education.EduApplication;
import io.drew.education.logic.LocaleMan;
import io.drew.education.service.bean.response.AuthInfo;

/** The web pages the app opens: release hosts, and the introduction page chosen by language and kid. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    private Locale saved;

    @Before
    public void keepLocale() throws Exception {
        saved = (Locale) current().get(LocaleMan.getInstance());
    }

    @After
    public void restoreLocale() throws Exception {
        current().set(LocaleMan.getInstance(), saved);
    }

    private static Field current() throws Exception {
        Field f = LocaleMan.class.getDeclaredField("currentLocale");
        f.setAccessible(true);
        return f;
    }

    /**
     * Stores the choice under "select_language" first. The tests expect setupLocale to apply the
     * value just stored.
     */
    private static void language(String name) {
        LocalStorage.setString("select_language", name);
        LocaleMan.getInstance().setupLocale(EduApplication.instance);
    }

    private static void loginWithKid(String kidId) {
        EduApplication app = EduApplication.instance;
        // Builds the login from JSON with one student whose id is the given kidId, then makes that
        // student the current kid.
        app.authInfo = new Gson().fromJson("{\"token\":\"t\",\"user\":{\"studentList\":[{\"id\":\"" + kidId + "\"}]}}", AuthInfo.class);
        app.currentKid = app.authInfo.getUser().getStudentList().get(0);
    }

    @Test
    public void releaseBuildsUseTheReleaseHosts() {
        assertEquals("https://wap2.site-a.example/class-guide", UrlUtil.getH5PageUrl("class-guide"));
        assertEquals("https://wap.site-a.example/privacy.html", UrlUtil.getHualemeH5PageUrl("privacy.html"));
        assertEquals("https://topic.site-a.example/overseas/1", UrlUtil.getTopicH5PageUrl("overseas/1"));
    }

    @Test
    public void chineseUsersGetTheIntroductionWithTheKidAsSource() {
        language("zh-CN");
        assertEquals("https://wap.site-a.example/introduce", UrlUtil.getPrivateIntroduceAdPage());
        loginWithKid("stu_123");
        // The source is "2_" followed by the kid id with its "stu_" prefix removed: "stu_123"
        // gives "2_123".
        assertEquals("https://wap.site-a.example/introduce?channel=zjs&source=2_123", UrlUtil.getPrivateIntroduceAdPage());
    }

    @Test
    public void otherLanguagesGetTheOverseasTopicPage() {
        // Only "zh-CN" gets the Chinese page. "zh-TW" already falls to the overseas topic page.
        language("zh-TW");
        assertEquals("https://topic.site-a.example/overseas/1", UrlUtil.getPrivateIntroduceAdPage());
        language("en");
        loginWithKid("stu_9");
        assertEquals("https://topic.site-a.example/overseas/1?channel=zjs&source=2_9", UrlUtil.getPrivateIntroduceAdPage());
    }
}
