/*
 * Robolectric tests of ClassMan's time rules, which it derives from ServerConfigMan's config and
 * TimeUtil's server clock. setUp saves the shared singletons' state (API URL, config, cached
 * schedule and room, server time offset) and installs a fixed config; tearDown puts all of it
 * back, so tests cannot leak into each other. Each test moves the server clock with at() to points
 * around the lesson start S, usually one millisecond either side of a limit, and checks which
 * state holds there. Private fields are set by reflection, and tests that expect a dialog first
 * put a bare activity on top.
 */
package io.drew.education.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.drew.base.event.MessageEvent;
import io.drew.base.Global;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.ConfigBean;
import io.drew.education.service.bean.response.MyLectures;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.service.bean.response.ScheduleData.ScheduleListBean;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.ViewUtil;

/**
 * A lesson's states as ClassMan derives them from the server's timing config: countdown, joinable,
 * late, ended; the leave limits, the replay message and the refusals of joinClass.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassManTest {

    /**
     * Only offsets from S matter; every test places the clock relative to it.
     */
    private static final long S = 1_700_000_000_000L; // the lesson's start
    /**
     * Fifty-five minutes, 3,300,000 ms, the lesson length given to every lesson built here.
     */
    private static final int LENGTH = 55 * 60 * 1000;
    private static final long SEC = 1000;

    /**
     * A singleton, so its cached schedule and room are saved and restored around each test.
     */
    private final ClassMan man = ClassMan.getIntance();
    private ConfigBean savedConfig;
    private Object savedSchedule;
    private RoomInfo savedRoom;
    private long savedOffset;
    private String savedApiUrl;

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            codes.add(event.getCode());
        }
    }

    @Before
    public void setUp() throws Exception {
        savedApiUrl = Global.API_URL;
        if (!Global.API_URL.startsWith("http://127.0.0.1")) {
            Global.API_URL = "http://127.0.0.1:9/"; // listeners this test wakes must not reach any real server
        }
        savedConfig = ServerConfigMan.getIntance().getConfigBean();
        savedSchedule = field(ClassMan.class, "cachedScheduleDatas").get(man);
        savedRoom = man.getCachedRoomInfo();
        // Stores the gap between server and local time so tearDown can reset the server clock to
        // local time plus this gap.
        savedOffset = TimeUtil.getCurrentTimeMilliSecs() - TimeUtil.getLocalFixedTimeMilliSecs();
        // With no top activity, dialogs can only appear in tests that call dialogHost.
        ViewUtil.setTopActivity(null);
        ConfigBean config = new ConfigBean();
        // Limits in seconds: 300 and 600 are five and ten minutes, 3600 an hour, 86400 a day, 5400
        // an hour and a half.
        config.ADVANCE_SECONDS = 300;
        config.FORBID_SECONDS = 600;
        config.DISPLAY_SECONDS = 3600;
        config.APPLY_VACATE_SECONDS = 86400;
        config.CANCEL_VACATE_SECONDS = 5400;
        config.SUCCESSIVE_ABSENCES_TIMES = 3;
        setConfig(config);
        // Every test starts with no cached schedule.
        cache((List<ScheduleData>) null);
    }

    @After
    public void tearDown() throws Exception {
        Global.API_URL = savedApiUrl;
        setConfig(savedConfig);
        field(ClassMan.class, "cachedScheduleDatas").set(man, savedSchedule);
        man.setCachedRoomInfo(savedRoom);
        TimeUtil.setServerTime(TimeUtil.getLocalFixedTimeMilliSecs() + savedOffset);
        ViewUtil.setTopActivity(null);
    }

    /**
     * Reflection reaches the private fields; setAccessible lets them be read and written.
     */
    private static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setConfig(ConfigBean config) throws Exception {
        field(ServerConfigMan.class, "configBean").set(ServerConfigMan.getIntance(), config);
    }

    private void cache(List<ScheduleData> days) throws Exception {
        field(ClassMan.class, "cachedScheduleDatas").set(man, days);
    }

    private static ScheduleData day(ScheduleListBean... lessons) {
        ScheduleData d = new ScheduleData();
        d.scheduleList = Arrays.asList(lessons);
        return d;
    }

    /**
     * Only the user class id, start and length are set; other fields keep their defaults.
     */
    private static ScheduleListBean lesson(int userClassId, long start) {
        ScheduleListBean l = new ScheduleListBean();
        l.userClassId = userClassId;
        l.schoolTimeMillis = start;
        l.schoolContinueTimeInMillis = LENGTH;
        return l;
    }

    private static void at(long millis) {
        TimeUtil.setServerTime(millis);
    }

    /** A bare activity on top, so that DialogHelper has somewhere to show its dialogs. */
    private static void dialogHost() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    /**
     * Reads the message text of the latest dialog shown.
     */
    private static String shownText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    private static void loginAs(String userJson) {
        // Wraps the user JSON in an AuthInfo with a token and makes the first student the current
        // kid, or null when the list is empty.
        EduApplication.instance.authInfo = new Gson().fromJson("{\"token\":\"t\",\"user\":" + userJson + "}", AuthInfo.class);
        EduApplication.instance.currentKid = EduApplication.instance.authInfo.getUser().getStudentList().isEmpty()
                ? null : EduApplication.instance.authInfo.getUser().getStudentList().get(0);
    }

    @Test
    public void countdownRunsFromDisplaySecondsUntilAdvanceSecondsBeforeStart() {
        // Countdown covers [S-3600 s, S-300 s): one millisecond before it the lesson is future but
        // not counting down, and at S-300 s exactly it is neither.
        at(S - 3600 * SEC - 1);
        assertFalse(man.isCountDownTime(S));
        assertTrue(man.isFutureNotCountDown(S));
        at(S - 3600 * SEC);
        assertTrue(man.isCountDownTime(S));
        assertFalse(man.isFutureNotCountDown(S));
        at(S - 300 * SEC - 1);
        assertTrue(man.isCountDownTime(S));
        at(S - 300 * SEC);
        assertFalse(man.isCountDownTime(S));
        assertFalse(man.isFutureNotCountDown(S));
    }

    @Test
    public void joinableFromAdvanceSecondsBeforeStartThroughTheLessonsEnd() {
        ScheduleListBean l = lesson(1, S);
        at(S - 300 * SEC - 1);
        assertFalse(man.isJoinable(l));
        at(S - 300 * SEC);
        assertTrue(man.isJoinable(l));
        at(S + LENGTH);
        assertTrue(man.isJoinable(l));
        assertFalse(man.isEnd(S, LENGTH));
        at(S + LENGTH + 1);
        assertFalse(man.isJoinable(l));
        assertTrue(man.isEnd(S, LENGTH));
    }

    @Test
    public void aLessonTheServerEndedIsNotJoinable() {
        ScheduleListBean l = lesson(1, S);
        // The server's end flag wins over the clock, even at the lesson start.
        l.isEnd = 1;
        at(S);
        assertFalse(man.isJoinable(l));
        assertFalse(man.isJoinable(null));
    }

    @Test
    public void lateFromForbidSecondsAfterStartExceptForVips() {
        loginAs("{\"hadHuaLeMeVip\":0,\"studentList\":[]}");
        at(S + 600 * SEC - 1);
        assertFalse(man.isLate(S));
        at(S + 600 * SEC);
        assertTrue(man.isLate(S));

        loginAs("{\"hadHuaLeMeVip\":1,\"studentList\":[]}");
        assertFalse(man.isLate(S));
        assertTrue(man.isLateNoVip(S));
    }

    @Test
    public void withoutConfigNoLessonIsCountingDownJoinableLateOrEnded() throws Exception {
        setConfig(null);
        at(S + 10 * SEC);
        assertFalse(man.isCountDownTime(S + 60 * SEC));
        assertFalse(man.isFutureNotCountDown(S + 7200 * SEC));
        assertFalse(man.isJoinable(lesson(1, S)));
        assertFalse(man.isLateNoVip(S - 7200 * SEC));
        assertFalse(man.isEnd(S - 7200 * SEC, LENGTH));
        assertTrue(man.isStarted(S));
    }

    @Test
    public void leftTimeToJoinIsSecondsUntilTheJoinWindowOpens() {
        at(S - 900 * SEC);
        assertEquals(600, man.getLeftTimeToJoinLesson(S));
        at(S);
        assertEquals(-300, man.getLeftTimeToJoinLesson(S));
    }

    @Test
    public void recentActiveLessonIsTheFirstCountingDownOrJoinable() throws Exception {
        assertNull(man.getRecentActiveLesson());
        at(S);
        ScheduleListBean ended = lesson(1, S - 7200 * SEC);
        ScheduleListBean tomorrow = lesson(2, S + 86400 * SEC);
        ScheduleListBean countingDown = lesson(3, S + 1800 * SEC);
        ScheduleListBean joinable = lesson(4, S + 60 * SEC);
        cache(Arrays.asList(day(ended), day(tomorrow, countingDown, joinable)));
        assertSame(countingDown, man.getRecentActiveLesson());

        cache(Arrays.asList(day(ended, tomorrow)));
        assertNull(man.getRecentActiveLesson());
    }

    @Test
    public void recentLessonIsTheFirstNotYetFinished() throws Exception {
        at(S);
        ScheduleListBean ended = lesson(1, S - 7200 * SEC);
        ScheduleListBean next = lesson(2, S + 3 * 3600 * SEC);
        ScheduleListBean later = lesson(3, S + 86400 * SEC);
        assertFalse(man.isRecentLesson(next.schoolTimeMillis));
        cache(Arrays.asList(day(ended, next), day(later)));
        assertTrue(man.isRecentLesson(next.schoolTimeMillis));
        assertFalse(man.isRecentLesson(later.schoolTimeMillis));
        assertFalse(man.isRecentLesson(ended.schoolTimeMillis));

        cache(Arrays.asList(day(ended)));
        assertFalse(man.isRecentLesson(ended.schoolTimeMillis));
    }

    @Test
    public void cachedLessonIsFoundByUserClassIdOnAnyDay() throws Exception {
        assertNull(man.getCachedScheduleDataByUserClassId(7));
        ScheduleListBean wanted = lesson(7, S);
        cache(Arrays.asList(day(lesson(5, S)), day(lesson(6, S), wanted)));
        assertSame(wanted, man.getCachedScheduleDataByUserClassId(7));
        assertNull(man.getCachedScheduleDataByUserClassId(8));
    }

    @Test
    public void changingKidOrLoginDropsTheCachedScheduleAndRoom() throws Exception {
        cache(Arrays.asList(day(lesson(7, S))));
        man.setCachedRoomInfo(new RoomInfo());
        EduApplication.instance.authInfo = null; // logged out: nothing is reloaded
        EventBus.getDefault().post(new MessageEvent(10006));
        assertNull(man.getCachedScheduleDataByUserClassId(7));
        assertNull(man.getCachedRoomInfo());
    }

    @Test
    public void attendanceStatesHaveTheirNamesAndColours() {
        ClassMan.StatusTextInfo attended = man.getStatusTextInfo(0);
        assertEquals("Attended", attended.name);
        assertEquals(Color.parseColor("#1ED865"), attended.color);
        assertEquals("Late", man.getStatusTextInfo(3).name);
        assertEquals(Color.parseColor("#FF8600"), man.getStatusTextInfo(6).color);
        assertEquals("On leave", man.getStatusTextInfo(9).name);
        assertEquals(Color.parseColor("#999999"), man.getStatusTextInfo(9).color);
        assertEquals("Absent", man.getStatusTextInfo(12).name);
        assertEquals(Color.parseColor("#FF5959"), man.getStatusTextInfo(12).color);
        ClassMan.StatusTextInfo unknown = man.getStatusTextInfo(1);
        assertNull(unknown.name);
        assertEquals(0, unknown.color);
    }

    @Test
    public void leaveMustBeAskedApplyVacateSecondsBeforeStart() {
        loginAs("{\"studentList\":[{\"id\":\"stu_1\",\"directorName\":\"Ms Li\",\"vipList\":[]}]}");
        ScheduleListBean l = lesson(1, S);
        at(S - 86400 * SEC);
        assertTrue(man.checkCanAskForLeave(l));

        dialogHost();
        at(S - 86400 * SEC + 1);
        assertFalse(man.checkCanAskForLeave(l));
        assertEquals("Leave must be requested at least 24 hours before the lesson. Please contact the class director Ms Li.", shownText());
    }

    @Test
    public void cancellingLeaveNeedsCancelVacateSecondsShownInWholeHours() {
        loginAs("{\"studentList\":[{\"id\":\"stu_1\",\"directorName\":\"Ms Li\",\"vipList\":[]}]}");
        ScheduleListBean l = lesson(1, S);
        at(S - 5400 * SEC);
        assertTrue(man.checkCanCancelLeave(l));

        dialogHost();
        at(S - 5400 * SEC + 1);
        assertFalse(man.checkCanCancelLeave(l));
        assertEquals("Leave can only be cancelled up to 1 hours before the lesson. Please contact the class director Ms Li.", shownText());
    }

    @Test
    public void withoutConfigLeaveCanBeNeitherAskedNorCancelled() throws Exception {
        setConfig(null);
        at(S - 30 * 86400 * SEC);
        assertFalse(man.checkCanAskForLeave(lesson(1, S)));
        assertFalse(man.checkCanCancelLeave(lesson(1, S)));
    }

    @Test
    public void missingReplayIsBeingMadeForAnHourThenUnavailable() {
        dialogHost();
        at(S + 3600 * SEC);
        man.onRecordUrlNull(S);
        assertEquals("The replay is being made. Please check back later.", shownText());
        at(S + 3600 * SEC + 1);
        man.onRecordUrlNull(S);
        assertEquals("The replay of this lesson is not available.", shownText());
    }

    @Test
    public void joinClassRefusesAnEndedLessonAndAsksForRefresh() {
        dialogHost();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            at(S + LENGTH + 1);
            man.joinClass(lesson(1, S), "test");
            assertEquals("Could not enter the classroom, please try again", shownText());
            assertTrue(events.codes.contains(10061));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void joinClassTooEarlyTellsWhenTheClassroomOpens() {
        dialogHost();
        at(S - 300 * SEC - 1);
        man.joinClass(lesson(1, S), "test");
        assertEquals("The classroom opens 5 minutes before the lesson.", shownText());
    }

    @Test
    public void joinClassTooEarlyWithoutConfigSaysSoInsteadOfCrashing() throws Exception {
        dialogHost();
        setConfig(null);
        at(S - 300 * SEC - 1);
        man.joinClass(lesson(1, S), "test");
        assertNull("no classroom-opens dialog without the config", ShadowDialog.getLatestDialog());
        assertEquals(Global.application.getString(R.string.data_exception2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaveRuleIsSkippedOnceTickedAndFailsWithoutAScreen() {
        // setUp cleared the top activity, so the rule cannot be shown and the callback gets 1;
        // once the ticked flag is stored the callback gets 0.
        int[] code = {-1};
        man.showLeaveRule(lesson(1, S), (c, msg, obj) -> code[0] = c);
        assertEquals(1, code[0]);

        LocalStorage.setBool(LocalStorage.KEY_FOR_LEAVE_RULE_CHECK, true);
        man.showLeaveRule(lesson(1, S), (c, msg, obj) -> code[0] = c);
        assertEquals(0, code[0]);
    }

    @Test
    public void aLectureRecordBecomesALessonWithItsIdAsUserClassId() {
        assertNull(man.toScheduleListBean(null));
        MyLectures.RecordsBean record = new MyLectures.RecordsBean();
        record.id = 42;
        record.schoolTimeMillis = S;
        ScheduleListBean l = man.toScheduleListBean(record);
        assertEquals(42, l.userClassId);
        assertEquals(42, l.id);
        assertEquals(S, l.schoolTimeMillis);
    }
}
