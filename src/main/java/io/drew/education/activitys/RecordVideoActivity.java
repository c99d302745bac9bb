/*
 * Plays one recorded-lecture section and reports the viewing. initView reads the extras and starts
 * a chain: checkAuthAndPlay, then loadSource, then play. play starts the player and the
 * once-a-second tick loop. The tick is the only place that stops playback at paint-along points,
 * counts playedSeconds and stamps startTime. addWatchRecord sends the report at most once, from
 * the tick when the video completes or from onDestroy. The lifecycle methods forward pause, resume
 * and release to the shared GSYVideoManager.
 */
package io.drew.education.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.network.NetworkExceptionBase;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.bean.response.RecordCourseClass;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Plays the video section of a recorded lecture. Extras: "courseLectureId", "sectionId",
 * "courseLectureTitle" and "pauseSecondsList" (the seconds at which the video stops so the child
 * can paint along; "continue" goes on). Viewing is checked with the server first
 * (recordLectureAuth); the video is the section's source. When the page closes, the time watched
 * is reported (addWatchRecord).
 */
public class RecordVideoActivity extends BaseActivity {

    private StandardGSYVideoPlayer video_player;
    private TextView tv_continue;

    private int courseLectureId;
    private int sectionId;
    private String title;
    private final List<Integer> pauseSeconds = new ArrayList<>();
    /**
     * Index of the first pause point not yet passed; it only makes sense because pauseSeconds is
     * sorted ascending.
     */
    private int nextPauseIndex = 0;
    /**
     * Seconds the video has been playing.
     */
    private int playedSeconds = 0;
    /**
     * Set on the first tick that sees the player playing; while it is null no watch record is
     * sent.
     */
    private String startTime;
    /**
     * Makes addWatchRecord a one-shot, so the completion tick repeating each second and onDestroy
     * cannot report twice.
     */
    private boolean reported = false;
    /**
     * Bound to the main looper so the tick runs on the UI thread and can touch the player and the
     * continue button.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Self-rescheduling one-second poll, started by play and stopped only in onDestroy; it keeps
     * running after completion or a pause point.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (video_player == null) {
                return;
            }
            int state = video_player.getCurrentState();
            if (state == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                if (startTime == null) {
                    startTime = TimeUtil.getCurrentStringTime();
                }
                // Counts ticks spent in the playing state, so paused time and time stopped at a
                // pause point are not counted.
                playedSeconds++;
                int position = (int) (video_player.getCurrentPositionWhenPlaying() / 1000);
                // Re-arms pause points after a backward seek. With pauses [30, 90], index 2 and a
                // seek to 40s: 90 > 40 gives index 1, and 30 is not > 40, so the 90s stop fires
                // again.
                while (nextPauseIndex > 0 && pauseSeconds.get(nextPauseIndex - 1) > position) {
                    nextPauseIndex--;
                }
                if (nextPauseIndex < pauseSeconds.size() && position >= pauseSeconds.get(nextPauseIndex)) {
                    // Skips every pause point at or before the position, so a forward jump past
                    // several points stops only once. With [30, 60, 90] and position 65 the index
                    // goes from 0 to 2.
                    while (nextPauseIndex < pauseSeconds.size() && pauseSeconds.get(nextPauseIndex) <= position) {
                        nextPauseIndex++;
                    }
                    video_player.onVideoPause();
                    tv_continue.setVisibility(View.VISIBLE);
                }
            } else if (state == StandardGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                // Reports as soon as the video ends; the reported flag makes the repeats on later
                // ticks return at once.
                addWatchRecord();
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_record_video();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseLectureId = extras.getInt("courseLectureId");
            sectionId = extras.getInt("sectionId");
            title = extras.getString("courseLectureTitle");
            // Elements that are not Numbers are dropped. A missing or non-List extra leaves no
            // pause points, so the video plays through.
            Serializable list = extras.getSerializable("pauseSecondsList");
            if (list instanceof List) {
                for (Object o : (List<?>) list) {
                    if (o instanceof Number) {
                        pauseSeconds.add(((Number) o).intValue());
                    }
                }
                // The index walk in the tick needs ascending order; equal values are passed
                // together by its forward loop.
                java.util.Collections.sort(pauseSeconds);
            }
        }
        video_player = findViewById(R.id.video_player);
        tv_continue = findViewById(R.id.tv_continue);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.relay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_continue.setVisibility(View.GONE);
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                tv_continue.setVisibility(View.GONE);
                video_player.onVideoResume();
            }
        });
        // Playback starts only after the server check and the source lookup both succeed; either
        // failure closes the page.
        checkAuthAndPlay();
    }

    private void checkAuthAndPlay() {
        // The auth response body is ignored; any successful callback counts as permission to
        // watch.
        RetrofitUtil.getAppService().recordLectureAuth(courseLectureId, sectionId).enqueue(new BaseCallback<>(auth -> {
            loadSource();
        }, e -> {
            MyLog.e("录播观看权限校验失败" + e.getMessage());
            // A server-side message is shown only when it is a NetworkExceptionBase with non-empty
            // text; otherwise a generic translated message is shown.
            String msg = e instanceof NetworkExceptionBase && !TextUtils.isEmpty(e.getMessage())
                    ? e.getMessage() : StringUtil.getTranslate(R.string.can_not_watch);
            ToastManager.showDiyShort(msg);
            finish();
        }));
    }

    private void loadSource() {
        // Loads every section of the lecture and picks the one whose id equals sectionId; the
        // title from that section is used only when the extra gave none.
        RetrofitUtil.getAppService().getRecordCourseSections(String.valueOf(courseLectureId)).enqueue(new BaseCallback<>(sections -> {
            String source = null;
            if (sections != null) {
                for (RecordCourseClass section : sections) {
                    if (section.getId() == sectionId) {
                        source = section.getSource();
                        if (TextUtils.isEmpty(title)) {
                            title = section.getTitle();
                        }
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(source)) {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.resource_not_exists));
                finish();
                return;
            }
            play(source);
        }, e -> {
            MyLog.e("录播章节获取失败" + e.getMessage());
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.resource_not_exists));
            finish();
        }));
    }

    private void play(String url) {
        // The network answer can arrive after the page started closing, so the player is not set
        // up in that case.
        if (isFinishing()) {
            return;
        }
        video_player.setUp(url, true, null, null, title);
        video_player.startPlayLogic();
        // Removing first keeps exactly one tick loop alive if play is ever called again.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /**
     * Reports this viewing once: start and end time and the seconds watched.
     */
    private void addWatchRecord() {
        if (reported || startTime == null) {
            return;
        }
        reported = true;
        Map<String, Object> map = new HashMap<>();
        map.put("courseLectureId", courseLectureId);
        map.put("sectionId", sectionId);
        map.put("startTime", startTime);
        map.put("endTime", TimeUtil.getCurrentStringTime());
        map.put("viewSeconds", playedSeconds);
        // The map is sent as a JSON body, for example with courseLectureId, sectionId, both time
        // strings and viewSeconds.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        RetrofitUtil.getAppService().addWatchRecord(body).enqueue(new BaseCallback<>(success -> {
            MyLog.e(Boolean.TRUE.equals(success) ? "观看记录上传成功" : "观看记录上传失败");
        }, e -> MyLog.e("观看记录上传失败" + e.getMessage())));
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A video stopped at a paint-along point stays stopped until "continue".
        if (tv_continue == null || tv_continue.getVisibility() != View.VISIBLE) {
            GSYVideoManager.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback when backFromWindowFull returns true, and only a
        // second press closes the page.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The tick is stopped before the report and the release so it cannot touch the player
        // afterwards.
        handler.removeCallbacks(tick);
        // Sends the record while the activity state is still intact; it does nothing if playback
        // never started or a report was already sent.
        addWatchRecord();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
