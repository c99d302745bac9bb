/*
 * Checks two parts of UpdateHelper. compareVersion orders dotted version strings.
 * silentCheckUpgrade decides whether to show an UpdateDialog for a server Version, and records the
 * offered version and the check time in LocalStorage. Each test pins the clock to NOW and restores
 * the earlier offset afterwards. It also builds a FragmentActivity as the dialog host and resets
 * ShadowDialog, so only that test's dialogs are seen.
 */
package io.drew.education.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.drew.education.dialog.UpdateDialog;
import io.drew.education.service.bean.response.Version;

/** Version comparison and when the update dialog is offered. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    /**
     * setUp multiplies NOW by 1000 for setServerTime. The stored check time is an int of seconds,
     * so NOW is cast, not scaled.
     */
    private static final long NOW = 1_700_000_000L; // seconds
    private final UpdateHelper helper = UpdateHelper.getInstance();
    private FragmentActivity host;
    private long savedOffset;

    @Before
    public void setUp() {
        savedOffset = TimeUtil.getCurrentTimeMilliSecs() - TimeUtil.getLocalFixedTimeMilliSecs();
        TimeUtil.setServerTime(NOW * 1000);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowDialog.reset();
    }

    @After
    public void restoreClock() {
        TimeUtil.setServerTime(TimeUtil.getLocalFixedTimeMilliSecs() + savedOffset);
    }

    private static Version version(String name, String forced) {
        Version v = new Version();
        v.setVersion(name);
        v.setIsForceUpdate(forced);
        v.setDescription("fixes");
        return v;
    }

    private static boolean updateOffered() {
        return ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertEquals(1, helper.compareVersion("1.2.10", "1.2.9"));
        assertEquals(-1, helper.compareVersion("1.2.9", "1.2.10"));
        // Parts compare as numbers: 2 is below 10, although "2.0" sorts after "10.0" as text.
        assertEquals(-1, helper.compareVersion("2.0", "10.0"));
        assertEquals(0, helper.compareVersion("3.5.1.3", "3.5.1.3"));
    }

    @Test
    public void withAnEqualStartTheLongerVersionIsNewer() {
        assertEquals(1, helper.compareVersion("1.2.1", "1.2"));
        // 1.2 against 1.2.0 gives -1, so a trailing part counts as newer even when it is zero.
        assertEquals(-1, helper.compareVersion("1.2", "1.2.0"));
    }

    @Test
    public void missingVersionsAreOlderAndUnreadableOnesEqual() {
        assertEquals(0, helper.compareVersion(null, null));
        assertEquals(-1, helper.compareVersion(null, "1.0"));
        assertEquals(1, helper.compareVersion("1.0", null));
        assertEquals(0, helper.compareVersion("1.a", "1.b"));
    }

    @Test
    public void noNewerVersionOffersNothing() {
        // The first call passes the installed version name, so nothing is newer. The second passes
        // no version at all. After both, no dialog may exist and no last-checked version may have
        // been stored.
        helper.silentCheckUpgrade(host, version(AppUtil.getLocalVersionName(host), "1"));
        helper.silentCheckUpgrade(host, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", LocalStorage.getString(LocalStorage.KEY_LAST_CHECK_VERSION, ""));
    }

    @Test
    public void anOptionalUpdateIsOfferedAgainOnlyAfterSixHours() {
        LocalStorage.setString(LocalStorage.KEY_LAST_CHECK_VERSION, "99.0");
        // Exactly six hours ago, 21,600 s before NOW, is still too soon. The next case, one second
        // earlier, gets the dialog, so the gap must be strictly more than six hours.
        LocalStorage.setInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, (int) (NOW - 6 * 3600));
        helper.silentCheckUpgrade(host, version("99.0", "0"));
        assertNull(ShadowDialog.getLatestDialog());

        LocalStorage.setInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, (int) (NOW - 6 * 3600 - 1));
        helper.silentCheckUpgrade(host, version("99.0", "0"));
        assertTrue(updateOffered());
        // Offering the dialog stores NOW as the new check time.
        assertEquals((int) NOW, LocalStorage.getInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, 0));
    }

    @Test
    public void aNewVersionOrAForcedUpdateIsOfferedAtOnce() {
        LocalStorage.setString(LocalStorage.KEY_LAST_CHECK_VERSION, "99.0");
        // With the check time at NOW, the wait would block 99.0. Yet 99.1 differs from the stored
        // version, so it is offered at once and then stored.
        LocalStorage.setInt(LocalStorage.KEY_LAST_CHECK_VERSION_TIME, (int) NOW);
        helper.silentCheckUpgrade(host, version("99.1", "0"));
        assertTrue(updateOffered());
        assertEquals("99.1", LocalStorage.getString(LocalStorage.KEY_LAST_CHECK_VERSION, ""));

        ShadowDialog.reset();
        // The version was just stored and checked, but the forced flag "1" skips the wait.
        helper.silentCheckUpgrade(host, version("99.1", "1"));
        assertTrue(updateOffered());
    }
}
