/*
 * Drives the live-class flows end to end under Robolectric: the device check from the Mine tab,
 * joining the lesson in progress from the timetable, and a parent listening in. Set-up grants
 * microphone, camera and storage permissions and makes every media clip report one second, so the
 * check's playback step ends. openHome logs in and leaves Home on a tab with its start-up intents
 * drained. Tests then read the RoomActivity intent Home started and build the room in landscape.
 * TeacherPlayer is a second RTM/RTC participant in this process that writes the channel attributes
 * the room reads.
 */
package io.drew.education.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.StartTest;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.classroom.RoomActivity;
import io.drew.education.logic.GuideMan;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.LocalStorage;
import io.drew.education.sdk.SDKInitHelper;
import io.drew.education.util.PrivacyPolicyUtil;

/**
 * The live-class jobs: the device check, joining the lesson in progress (the teacher is played
 * through the RTM/RTC stand-ins in this process), and a parent listening in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RoomJobsTest {

    /**
     * Set by openHome; kept so a test can pause Home before the classroom is built over it.
     */
    private ActivityController<HomeActivity> homeRun;
    private HomeActivity home;

    @Before
    public void freshInstall() {
        AppRun.freshInstall();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no runtime permission request interrupts the device check or the
        // classroom.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a recording plays back as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Logs in and opens Home on the tab. */
    private void openHome(int tab) {
        // Consent has to come before the SDK start-up, which in the app only runs after it.
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        SDKInitHelper.getInstance().init();   // what the consent's confirm starts
        // Marks every guide flag index from 0 to 63, so no first-use overlay covers the tab being
        // tapped.
        for (int i = 0; i < 64; i++) {
            GuideMan.getIntance().markFlagTrue(i); // a parent who has seen the first-use guides
        }
        StartTest.loginWithPassword();
        // setup runs create, start and resume, so the tab views exist before the click.
        homeRun = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeRun.get();
        home.findViewById(tab).performClick();
        AppRun.idleFor(600);
        // Each call removes one queued intent; once the queue is empty, later lookups see only the
        // screens the test's own taps start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up's own screens (the splash went on to home)
        }
    }

    /** Opens the classroom; the manifest holds it in landscape, so the phone turns first. */
    private static ActivityController<RoomActivity> enterRoom(Intent entered) {
        // The + prefix adds landscape to the current qualifiers, keeping the phone size, and the
        // change holds for the rest of the test.
        RuntimeEnvironment.setQualifiers("+land");
        return Robolectric.buildActivity(RoomActivity.class, entered).setup();
    }

    /** Goes through the device check's dialogs as a person whose camera, microphone and speaker work. */
    private String passDeviceCheck(String prefix) throws Exception {
        // Each step's dialog is found by a view id that marks that step.
        View welcome = JobRun.dialogWith(R.id.tv_dialog_later);
        AppRun.screenshot(welcome, prefix + "-1-welcome", "device check");
        welcome.findViewById(R.id.tv_dialog_confirm).performClick();
        View camera = JobRun.dialogWith(R.id.surface_view);
        AppRun.screenshot(camera, prefix + "-2-camera", "camera");
        camera.findViewById(R.id.tv_yes).performClick();
        View audio = JobRun.dialogWith(R.id.tv_record);
        // A first tap on the record button starts recording; a second, after 3.5 seconds idle,
        // stops it and moves on to playback.
        audio.findViewById(R.id.tv_record).performClick();          // speak for a few seconds
        AppRun.idleFor(3500);
        AppRun.screenshot(audio, prefix + "-3-record", "recording");
        audio.findViewById(R.id.tv_record).performClick();
        View listen = JobRun.dialogWith(R.id.tv_audio_yes);
        AppRun.screenshot(listen, prefix + "-4-listen", "playback");
        listen.findViewById(R.id.tv_audio_yes).performClick();
        View finish = JobRun.dialogWith(R.id.tv_net_status);
        TextView net = finish.findViewById(R.id.tv_net_status);
        // The network result arrives asynchronously, so the test waits for text to appear rather
        // than reading it at once.
        AppRun.waitFor("the network result", () -> net.getText().length() > 0);
        AppRun.screenshot(finish, prefix + "-5-finish", "finish");
        finish.findViewById(R.id.tv_dialog_confirm).performClick();
        AppRun.idleFor(100);
        // The confirm on the last step closes the check; after a short idle its view is no longer
        // shown.
        assertTrue(!finish.isShown());
        return net.getText().toString();
    }

    @Test
    public void deviceCheckFromMine() throws Exception {
        openHome(R.id.lottie_tab_mine);
        home.findViewById(R.id.line_device_check).performClick();
        String network = passDeviceCheck("room-d4-check");
        assertEquals(home.getString(R.string.network_very_well), network);   // the ping went to this machine
        assertTrue(LocalStorage.getMmkvByName("device_check").getBoolean("device_check", false));
    }

    /** The teacher, played through the RTM and RTC stand-ins: logs in, takes the class's state channel, and joins the media channel. */
    private static final class TeacherPlayer {
        /**
         * The listener is empty because the teacher only writes channel state and never reacts to
         * events.
         */
        final RtmClient rtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "stand-in", new RtmClientListener() {
        });
        RtmChannel state;
        RtcEngine media;

        /**
         * The order matters: log in, then join the state channel, then write the teacher entry,
         * then join media with uid 8001, which matches the uid in that entry.
         */
        void enter(String channelId, int classState) {
            rtm.login("teacher-token", "8001", null);
            state = rtm.createChannel(channelId, new RtmChannelListener() {
            });
            state.join(null);
            setClassState(channelId, classState);
            media = RtcEngine.createPeer(RuntimeEnvironment.getApplication(), "stand-in", new IRtcEngineEventHandler() {
            });
            media.joinChannel("teacher-rtc-token", channelId, "", 8001);
        }

        /**
         * Writes the entry under the key "teacher"; the options flag asks the RTM library to
         * notify channel members of the change, so the room sees it.
         */
        void setClassState(String channelId, int classState) {
            String teacher = "{\"uid\":8001,\"account\":\"Emma\",\"video\":1,\"audio\":1,\"class_state\":" + classState + "}";
            rtm.addOrUpdateChannelAttributes(channelId, Collections.singletonList(new RtmChannelAttribute("teacher", teacher)),
                    new ChannelAttributeOptions(true), null);
        }

        /** Writes the student's entry with the stars given so far, as the teacher's star button does. */
        void giveStars(String channelId, int uid, int gift) {
            // The entry is keyed by the student's uid as a string, with gift as the running star
            // total.
            String student = "{\"uid\":" + uid + ",\"account\":\"Anna\",\"video\":1,\"audio\":1,\"gift\":" + gift + "}";
            rtm.addOrUpdateChannelAttributes(channelId, Collections.singletonList(new RtmChannelAttribute(String.valueOf(uid), student)),
                    new ChannelAttributeOptions(true), null);
        }

        /**
         * Undoes enter in reverse: media first, then the state channel, then the RTM login.
         */
        void leave() {
            media.leaveChannel();
            media.destroyPeer();
            state.leave(null);
            rtm.logout(null);
        }
    }

    @Test
    public void joinTheLessonInProgressMeetTheTeacherAndLeave() throws Exception {
        openHome(R.id.lottie_tab_curriculum);
        RecyclerView days = home.findViewById(R.id.recycleView_day);
        AppRun.waitFor("today's lessons", () -> days.getAdapter() != null && LessonJobsTest.lessons(days).size() > 0);
        List<ScheduleData.ScheduleListBean> today = LessonJobsTest.lessons(days);
        // Stays at -1 if no lesson is named "Flying Kites", and the row lookup below then fails;
        // with several matches the last one wins.
        int inProgress = -1;
        for (int i = 0; i < today.size(); i++) {
            if ("Flying Kites".equals(today.get(i).lectureName)) inProgress = i;
        }
        LessonJobsTest.row(days, inProgress).findViewById(R.id.btn_join_class).performClick();
        passDeviceCheck("room-d1-check");   // the first class: the device check comes first

        // The room is not started automatically; the test takes the intent Home fired and builds
        // the activity itself.
        Intent entered = JobRun.started(home, RoomActivity.class);
        String channel = entered.getStringExtra("channelId");
        assertEquals("class-9007", channel);
        // Pausing Home mirrors its going to the background as the classroom comes forward.
        homeRun.pause();
        ActivityController<RoomActivity> roomRun = enterRoom(entered);
        RoomActivity room = roomRun.get();
        AppRun.idleFor(500);

        TeacherPlayer teacher = new TeacherPlayer();
        teacher.enter(channel, 1);
        TextView teacherName = room.findViewById(R.id.teacher_name_txt);
        AppRun.waitFor("the teacher in the room", () -> teacherName.getText().toString().contains("Emma"));
        AppRun.screenshot(room, "room-d1-in-class");

        // a sixth star for the child: the big star plays and lands on the fifth, the last there is
        teacher.giveStars(channel, entered.getIntExtra("userId", 0), 6);
        // A gift of 6 is more than the five stars shown, so the fifth star's fully lit image is
        // the expected end state.
        ImageView fifth = room.findViewById(R.id.iv_star_5);
        AppRun.waitFor("the fifth star lit", () -> fifth.getDrawable() != null
                && shadowOf(fifth.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_5_5);

        room.onBackPressed();
        View leave = JobRun.dialogShowing(room.getString(R.string.exit_room_tip));
        leave.findViewById(R.id.tv_dialog_cancel).performClick();   // "Leave"
        // Choosing leave finishes the room at once; the controller is then torn down and the
        // teacher's clients are released.
        assertTrue(room.isFinishing());
        roomRun.pause().stop().destroy();
        teacher.leave();
    }

    @Test
    public void parentListensInFromMine() throws Exception {
        // The teacher enters before the parent opens Home, so the channel already holds the
        // teacher's entry when the listening room joins.
        TeacherPlayer teacher = new TeacherPlayer();
        teacher.enter("class-9007", 1);
        openHome(R.id.lottie_tab_mine);
        home.findViewById(R.id.line_monitor).performClick();
        Intent entered = JobRun.started(home, RoomActivity.class);
        // The listen-in path sets enterPurpose to 2; a missing extra would read back as the
        // default 0.
        assertEquals(2, entered.getIntExtra("enterPurpose", 0));
        assertEquals("class-9007", entered.getStringExtra("channelId"));
        homeRun.pause();
        ActivityController<RoomActivity> roomRun = enterRoom(entered);
        RoomActivity room = roomRun.get();
        TextView teacherName = room.findViewById(R.id.teacher_name_txt);
        AppRun.waitFor("the teacher heard", () -> teacherName.getText().toString().contains("Emma"));
        AppRun.screenshot(room, "room-d3-listening");
        room.onBackPressed();
        JobRun.dialogShowing(room.getString(R.string.exit_room_tip)).findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(room.isFinishing());
        roomRun.pause().stop().destroy();
        teacher.leave();
    }
}
