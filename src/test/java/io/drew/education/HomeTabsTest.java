package io.drew.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.drew.education.activitys.HomeActivity;
import io.drew.education.util.AppUtil;
import io.drew.education.util.PrivacyPolicyUtil;

/** The four tabs of HomeActivity, each opened by its tab button, on a phone and on a pad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest {

    @Before
    public void freshInstall() {
        AppRun.freshInstall();
    }

    /**
     * Logs in, opens HomeActivity and clicks each tab, which must show the stand-in's data given
     * (one of the texts separated by "|").
     */
    private HomeActivity openEachTab(String device, String... expected) throws Exception {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        StartTest.loginWithPassword();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tabs = {R.id.lottie_tab_home, R.id.lottie_tab_curriculum, R.id.lottie_tab_gallery, R.id.lottie_tab_mine};
        String[] names = {"home", "curriculum", "gallery", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            AppRun.idleFor(600);
            int tab = i;
            AppRun.waitFor(names[i] + " data", () -> {
                Fragment shown = home.getSupportFragmentManager().findFragmentByTag("homeTab_" + tab);
                String text = AppRun.visibleText(home);
                return shown != null && shown.isVisible()
                        && java.util.Arrays.stream(expected[tab].split("\\|")).anyMatch(text::contains);
            });
            assertEquals(i, home.getCurrentTabIndex());
            AppRun.tapAwayGuides(home);
            AppRun.screenshot(home, device + "-tab-" + names[i]);
        }
        return home;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void phoneTabs() throws Exception {
        assertTrue(!AppUtil.isPad());
        openEachTab("phone", "Lead painting teacher", "Anna", "Anna", "Lisa");
    }

    /**
     * On a pad each tab shows the stand-in's data: the home page its teachers, the timetable
     * today's lesson, the gallery its works, Mine the parent's name; Mine is two-pane, and each
     * item of its menu opens its page in the right pane.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void padTabs() throws Exception {
        assertTrue(AppUtil.isPad());
        HomeActivity home = openEachTab("pad", "Lead painting teacher",
                // the lesson in progress or the next one: one of them is today whatever the hour
                "Flying Kites|Dinosaur Valley", "Golden Trees", "Lisa");
        int[] menu = {R.id.tv_edit_profile, R.id.line_myWorks, R.id.line_classHour, R.id.line_my_live_order,
                R.id.line_feedback, R.id.iv_setting};
        for (int item : menu) {
            Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.secondContainer);
            home.findViewById(item).performClick();
            AppRun.idleFor(600);
            AppRun.tapAwayGuides(home);
            Fragment pane = home.getSupportFragmentManager().findFragmentById(R.id.secondContainer);
            String what = home.getResources().getResourceEntryName(item);
            assertTrue(what + " opens a new pane", pane != null && pane != before);
            assertTrue(what + " pane shows", pane.getView() != null && pane.getView().isShown());
            AppRun.screenshot(home, "pad-mine-" + what);
        }
    }
}
