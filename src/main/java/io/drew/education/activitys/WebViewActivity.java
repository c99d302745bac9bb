/*
 * Shows a URL from the intent in a DWebView, with an optional fullscreen window and title bar.
 * onCreate reads the fullscreen flag and course ids before super.onCreate, initData reads the URL
 * and other flags, and initView sets up the web view and loads the URL. The page reloads on a
 * login event, and Back goes through the web view's own history first. On destroy, a watch record
 * is posted if one was started, and a push-launched page reopens SplashActivity. Audio focus is
 * requested while paused and given up on resume.
 */
package io.drew.education.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.base.interfaces.ICommonEventListener;
import io.drew.base.network.RetrofitManager;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.model.RecordVideoTag;
import io.drew.education.service.AppService;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.progress)
    protected ProgressBar progress;

    @BindView(R.id.wv)
    protected DWebView wv;

    /**
     * Missing extras default both ids to -1, and the watch record carries that value as it is.
     */
    private int courseLectureId;
    private int sectionId;

    private AudioManager.OnAudioFocusChangeListener listener;
    private AudioManager audioManager;

    private String url;
    private boolean isVerticalScreen = true;
    private boolean isFullScreen = false;
    private boolean fromPush;
    private RecordVideoTag recordVideoTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isFullScreen = intent.getBooleanExtra("isFullScreen", false);
        courseLectureId = intent.getIntExtra("courseLectureId", -1);
        sectionId = intent.getIntExtra("sectionId", -1);

        // Window features must be requested before content is set, which is why this runs before
        // super.onCreate.
        if (isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // isVerticalScreen and url are assigned in initData, so these checks see the intent values
        // only if initData has already run inside super.onCreate.
        if (!isVerticalScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (url != null && url.contains("file:////")) {
            recordVideoTag = new RecordVideoTag(String.valueOf(courseLectureId), String.valueOf(sectionId));
            recordVideoTag.setStartTime(TimeUtil.getCurrentStringTime());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            case ConfigConstant.EB_LOGIN:
                wv.reload();
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        MyLog.d("内部打开" + url);
        fromPush = intent.getBooleanExtra("fromPush", false);
        isVerticalScreen = intent.getBooleanExtra("isVerticalScreen", true);
        if (TextUtils.isEmpty(url)) {
            AliyunLogHelper.getInstance().uploadErrorLog("WebViewActivity", "url is empty or null");
            finish();
        }
    }

    private void addWatchRecord() {
        // An empty start time marks the record as already sent, so the upload happens at most once
        // per started record.
        if (recordVideoTag != null && !TextUtils.isEmpty(recordVideoTag.getStartTime())) {
            Map<String, Object> map = new HashMap<>();
            map.put("courseLectureId", Integer.parseInt(recordVideoTag.getCourseLectureId()));
            map.put("sectionId", Integer.parseInt(recordVideoTag.getSectionId()));
            map.put("endTime", TimeUtil.getCurrentStringTime());
            map.put("startTime", recordVideoTag.getStartTime());
            // viewSeconds is always sent as 0; only the start and end times describe the session.
            map.put("viewSeconds", 0);
            // The tag is reset before the request is sent, so a later call finds no start time and
            // sends nothing.
            recordVideoTag.setStartTime("");
            recordVideoTag.setViewSeconds(0);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(map).toString());
            RetrofitManager.instance().getService(Global.API_URL, AppService.class).addWatchRecord(body)
                    .enqueue(new BaseCallback<>(success -> {
                        if (success) {
                            MyLog.e("观看记录上传成功");
                        } else {
                            MyLog.e("观看记录上传失败");
                        }
                    }, failure -> {
                        MyLog.e("观看记录上传失败");
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addWatchRecord();
        // A page opened from a push has no app screen beneath it, so closing it relaunches
        // SplashActivity to enter the app normally.
        if (fromPush) {
            Intent intent = new Intent(WebViewActivity.this, SplashActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {

        if (isFullScreen) {
            hideActionBar();
        } else {
            initActionBar(StringUtil.getTranslate(R.string.app_name), true);
        }

        // The title-bar back button goes through onBackPressed, so web history is used before the
        // activity closes.
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击判断
                if (ClickUtils.isFastClick(v)) return;

                onBackPressed();
            }
        });

        WebViewUtil.setupDWebview(wv, this, progress, new ICommonEventListener() {
            @Override
            public boolean onCallback(int actionType, Object obj) {
                switch (actionType) {
                    // The page can ask for this screen to close; returning true marks the event as
                    // handled, and any other action type returns false.
                    case WebViewUtil.EVENT_CLOSE_PARENT:
                        //关闭界面
                        WebViewActivity.this.finish();
                        return true;
                }
                return false;
            }
        });

        if (!TextUtils.isEmpty(url)) {
            wv.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // The activity's default Back runs only when onWebViewBack returns false.
        if (!WebViewUtil.onWebViewBack(wv)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // 请求音频焦点
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        // Transient focus is requested when the page is paused; the listener does nothing with
        // focus changes.
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }

    @Override
    public void onResume() {
        // 请求释放音频焦点
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
    }
}
