package io.drew.education.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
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
import io.drew.education.util.PrivacyPolicyUtil;

/**
 * The live-class jobs: the device check, joining the lesson in progress (the teacher is played
 * through the RTM/RTC stand-ins in this process), and a parent listening in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RoomJobsTest {

    private ActivityController<HomeActivity> homeRun;
    private HomeActivity home;

    @Before
    public void freshInstall() {
        AppRun.freshInstall();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a recording plays back as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Logs in and opens Home on the tab. */
    private void openHome(int tab) {
        PrivacyPolicyUtil.setUserAllowPrivacyPolicy();
        for (int i = 0; i < 64; i++) {
            GuideMan.getIntance().markFlagTrue(i); // a parent who has seen the first-use guides
        }
        StartTest.loginWithPassword();
        homeRun = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeRun.get();
        home.findViewById(tab).performClick();
        AppRun.idleFor(600);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up's own screens (the splash went on to home)
        }
    }

    /** Goes through the device check's dialogs as a person whose camera, microphone and speaker work. */
    private void passDeviceCheck(String prefix) throws Exception {
        View welcome = LessonJobsTest.dialogWith(R.id.tv_dialog_later);
        AppRun.screenshot(welcome, prefix + "-1-welcome", "device check");
        welcome.findViewById(R.id.tv_dialog_confirm).performClick();
        View camera = LessonJobsTest.dialogWith(R.id.surface_view);
        AppRun.screenshot(camera, prefix + "-2-camera", "camera");
        camera.findViewById(R.id.tv_yes).performClick();
        View audio = LessonJobsTest.dialogWith(R.id.tv_record);
        audio.findViewById(R.id.tv_record).performClick();          // speak for a few seconds
        AppRun.idleFor(3500);
        AppRun.screenshot(audio, prefix + "-3-record", "recording");
        audio.findViewById(R.id.tv_record).performClick();
        View listen = LessonJobsTest.dialogWith(R.id.tv_audio_yes);
        AppRun.screenshot(listen, prefix + "-4-listen", "playback");
        listen.findViewById(R.id.tv_audio_yes).performClick();
        View finish = LessonJobsTest.dialogWith(R.id.tv_net_status);
        TextView net = finish.findViewById(R.id.tv_net_status);
        String before = net.getText().toString();
        AppRun.waitFor("the network result", () -> !before.contentEquals(net.getText()));
        AppRun.screenshot(finish, prefix + "-5-finish", "finish");
        finish.findViewById(R.id.tv_dialog_confirm).performClick();
        AppRun.idleFor(100);
    }

    @Test
    public void deviceCheckFromMine() throws Exception {
        openHome(R.id.lottie_tab_mine);
        home.findViewById(R.id.line_device_check).performClick();
        passDeviceCheck("room-d4-check");
    }
}
