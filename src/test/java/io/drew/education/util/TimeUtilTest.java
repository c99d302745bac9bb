/*
 * Checks TimeUtil. setServerTime pins the current time to a given value, which then advances with
 * Robolectric's elapsed clock. The formatters turn milliseconds or seconds into zero-padded clock
 * strings. The offset between current and local fixed time is saved before each test and set back
 * after, because that server time is shared by all tests.
 */
package io.drew.education.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The app's clock (server time kept on the elapsed clock) and the durations it shows. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    private long savedOffset;

    @Before
    public void keepOffset() {
        savedOffset = TimeUtil.getCurrentTimeMilliSecs() - TimeUtil.getLocalFixedTimeMilliSecs();
    }

    @After
    public void restoreOffset() {
        TimeUtil.setServerTime(TimeUtil.getLocalFixedTimeMilliSecs() + savedOffset);
    }

    @Test
    public void serverTimeRunsOnWithTheElapsedClock() {
        TimeUtil.setServerTime(1_700_000_000_000L);
        assertEquals(1_700_000_000_000L, TimeUtil.getCurrentTimeMilliSecs());

        // Advancing the shadowed clock by 5,500 ms moves the current time by the same amount. In
        // seconds the extra 500 ms are dropped: 1,700,000,005,500 ms becomes 1,700,000,005 s.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5500));
        assertEquals(1_700_000_005_500L, TimeUtil.getCurrentTimeMilliSecs());
        assertEquals(1_700_000_005L, TimeUtil.getCurrentTimeSecs());
    }

    @Test
    public void videoTimeDropsEmptyHoursAndShowsWholeSeconds() {
        assertEquals("00:00", TimeUtil.getVideoTime(0));
        // 999 ms is under one second and shows as 00:00, so partial seconds are cut, not rounded.
        assertEquals("00:00", TimeUtil.getVideoTime(999));
        assertEquals("00:59", TimeUtil.getVideoTime(59_000));
        assertEquals("01:01", TimeUtil.getVideoTime(61_000));
        assertEquals("01:01:01", TimeUtil.getVideoTime(3_661_000));
    }

    @Test
    public void minutesAndSecondsArePaddedToTwoDigits() {
        assertEquals("01min05s", TimeUtil.stringForTimeMS(65));
        assertEquals("12min00s", TimeUtil.stringForTimeMS(720));
    }

    @Test
    public void hmsSplitsSecondsIntoHoursMinutesSeconds() {
        // 3725 s = 3600 (1 h) + 120 (2 min) + 5 s.
        assertEquals("01:02:05", TimeUtil.stringForTimeHMS(3725, "%02d:%02d:%02d"));
    }
}
