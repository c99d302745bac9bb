package io.drew.education.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.RecordWorkLectureAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.OnOssFileUploadListener;
import io.drew.education.interfaces.OnPicChoosedListener;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.MyRecordWorks;
import io.drew.education.service.bean.response.RecordCourseLecture;
import io.drew.education.service.bean.response.SingleWorkInfo;
import io.drew.education.service.bean.response.StsInfo;
import io.drew.education.service.bean.response.UnUploadRecordLecture;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.AudioPlayer;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.OSSManager;
import io.drew.education.util.PictureSelectorHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.view.RundProgressBar;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UploadMyRecordWorkActivity extends BaseActivity {

    @BindView(R.id.tv_lectureName)
    protected TextView tv_lectureName;

    @BindView(R.id.btn_submit)
    protected Button btn_submit;

    @BindView(R.id.et_name_baby)
    protected EditText et_name_baby;

    @BindView(R.id.iv_choose)
    protected ImageView iv_choose;

    @BindView(R.id.line_choose)
    protected LinearLayout line_choose;

    @BindView(R.id.line_add_work)
    protected LinearLayout line_add_work;

    @BindView(R.id.iv_audio)
    protected ImageView iv_audio;

    @BindView(R.id.iv_more)
    protected ImageView iv_more;

    @BindView(R.id.relay_audioed)
    protected RelativeLayout relay_audioed;

    @BindView(R.id.line_audio)
    protected LinearLayout line_audio;

    @BindView(R.id.gif_des)
    protected GifImageView gif_des;

    @BindView(R.id.tv_time_des)
    protected TextView tv_time_des;

    @BindView(R.id.tv_reload)
    protected TextView tv_reload;

    @BindView(R.id.rundProgressbar)
    protected RundProgressBar rundProgressbar;

    @BindView(R.id.iv_add)
    protected ImageView iv_add;

    @BindView(R.id.tv_audio_status)
    protected TextView tv_audio_status;

    @BindView(R.id.tv_audio_time)
    protected TextView tv_audio_time;

    /**
     * Request code tying showPre's launch of WorkDressActivity to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_DRESS = 999;
    /**
     * Index into unUploadRecordLectures of the chosen lecture; -1 means none chosen yet, and the
     * modes with a fixed lecture set it to 0, which lets every readiness check testing
     * index_choose >= 0 pass.
     */
    private int index_choose = -1;
    /**
     * In the edit modes it holds the server image URL instead, which getSts detects through
     * isHttpUrl so the image is not uploaded again.
     */
    private String path;    //本机图片地址

    /**
     * Filled from the server only when no extra was passed; addProduct reads course and lecture
     * ids from the entry at index_choose.
     */
    private List<UnUploadRecordLecture> unUploadRecordLectures;
    private String audioSaveDir;   //音频文件保存路径
    /**
     * True from a successful MediaRecorder start until stopRecord; the record button and submit
     * both check it to decide whether a recording must be stopped.
     */
    private boolean isAudio = false;
    /**
     * Incremented by runnable, then sent as voiceSeconds; reset to 0 when audio is deleted or
     * found too short.
     */
    private int count = 0;  //录音秒数(用于显示最终音频长度)

    /**
     * Also holds a remote URL when prefilled from a saved work, or "" when there is no audio;
     * these three cases steer the upload branches at submit.
     */
    private String audioPath;  //录制完成的音频本机文件路径
    /**
     * Used both as the MediaRecorder limit (times 1000 for milliseconds) and as the scale of the
     * progress bar.
     */
    private int max_audio_second = 300;   //音频文件最长限制
    /**
     * stopRecord discards a recording whose count is at or below this value.
     */
    private int min_audio_second = 2;   //音频文件最短长度
    /**
     * Created with the activity, so runnable's ticks run on the UI thread and may update views.
     */
    private Handler handler = new Handler();

    /**
     * Created lazily in startRecordAudio and released and nulled after each stop, failed start or
     * destroy.
     */
    private MediaRecorder mMediaRecorder;

    /**
     * Animated icon of the playback row; its running state doubles as the play/pause toggle in
     * onClick.
     */
    private GifDrawable gifDrawable;
    private MediaPlayer mediaPlayer;

    private RecordCourseLecture recordCourseInfo;   //通过点击录制作业传递过来的对象
    /**
     * Upload credentials cached by getSts and passed to every OSS upload made from this screen.
     */
    private StsInfo stsInfo;

    private String name_baby = "";
    private String url_img_oss = "";   //如果已经上传，则赋值为上传路径
    private String url_voice_oss = "";  //音频上传地址

    private AppService appService;
    private SingleWorkInfo singleWorkInfo;

    /**
     * Existing work to edit, passed as the "record" extra; addProduct prefers its course and
     * lecture ids over the other sources.
     */
    private MyRecordWorks.RecordsBean recordsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 软键盘弹出时调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_my_record_work;
    }

    /**
     * recordCourseInfo is checked first, so when both extras are present this method follows the
     * lecture passed in, while addProduct still takes ids from recordsBean.
     */
    @Override
    protected void initData() {
        // Recordings are written to the app's private cache directory.
        audioSaveDir = getCacheDir().getAbsolutePath();
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            recordsBean = (MyRecordWorks.RecordsBean) extras.getSerializable("record");
            recordCourseInfo = (RecordCourseLecture) extras.getSerializable("recordCourseInfo");
        }
        if (null != recordCourseInfo) {
            // The lecture is fixed, so it counts as chosen.
            index_choose = 0;
            line_audio.setVisibility(View.VISIBLE);
            relay_audioed.setVisibility(View.GONE);

            tv_lectureName.setText(recordCourseInfo.getName());
            tv_lectureName.setTextColor(Color.BLACK);
            // Fetches the work already saved for this lecture; a non-null response prefills the
            // form, a null one leaves the empty form as set above.
            RetrofitUtil.getAppService().getSingleRecordWorkInfo(recordCourseInfo.getId()).enqueue(new BaseCallback<>(navigations -> {
                if (null != navigations) {
                    singleWorkInfo = navigations;
                    // Both path and url_img_oss get the server URL, so isHttpUrl(path) is true at
                    // submit and the image is reused rather than uploaded.
                    path = url_img_oss = navigations.getProductImage();
                    name_baby = navigations.getStudentName();
                    et_name_baby.setText(name_baby);
                    line_add_work.setVisibility(View.GONE);
                    iv_choose.setVisibility(View.VISIBLE);
                    tv_reload.setVisibility(View.VISIBLE);
                    GlideUtils.loadRoundCornerImg(UploadMyRecordWorkActivity.this, path, iv_choose,5);
                    if (!TextUtils.isEmpty(navigations.getProductVoice())) {
                        audioPath = navigations.getProductVoice();
                        relay_audioed.setVisibility(View.VISIBLE);
                        line_audio.setVisibility(View.GONE);
                        // Seconds become milliseconds for display, e.g. 45 becomes 45000; count
                        // keeps the seconds so an unchanged voice is resubmitted with its length.
                        int audioSeconds = Integer.parseInt(navigations.getProductVoiceSeconds());
                        count = audioSeconds;
                        tv_time_des.setText(TimeUtil.getVideoTime(audioSeconds * 1000));
                    } else {
                        relay_audioed.setVisibility(View.GONE);
                        line_audio.setVisibility(View.VISIBLE);
                    }
                }
            }, error -> {
                MyLog.e("我的作品获取失败" + error.getMessage());
            }));
        } else if (null == recordsBean) {
            line_audio.setVisibility(View.VISIBLE);
            relay_audioed.setVisibility(View.GONE);
            RetrofitUtil.getAppService().getUnUploadRecordLectures().enqueue(new BaseCallback<>(dress -> {
                if (null != dress) {
                    unUploadRecordLectures = dress;
                    // With exactly one candidate it is selected automatically; otherwise
                    // index_choose stays -1 until the chooser dialog is confirmed, and picture
                    // picking is refused until then.
                    if (dress.size() == 1) {
                        index_choose = 0;
                        tv_lectureName.setText(dress.get(0).getLectureName());
                        tv_lectureName.setTextColor(Color.BLACK);
                    }
                }
            }, error -> {
                MyLog.e("我的作品获取失败" + error.getMessage());
            }));
        } else {
            // Editing an existing record: every field comes straight from the extra with no
            // network call.
            index_choose = 0;
            tv_lectureName.setText(recordsBean.getLectureName());
            tv_lectureName.setTextColor(Color.BLACK);

            path = recordsBean.getProductImage();
            iv_choose.setVisibility(View.VISIBLE);
            tv_reload.setVisibility(View.VISIBLE);
            line_add_work.setVisibility(View.GONE);
            name_baby = recordsBean.getStudentName();
            et_name_baby.setText(name_baby);
            // Keeps the server URL so getSts treats the image as already uploaded.
            url_img_oss = recordsBean.getProductImage();

            if (!TextUtils.isEmpty(recordsBean.getProductVoice())) {
                audioPath = recordsBean.getProductVoice();
                relay_audioed.setVisibility(View.VISIBLE);
                line_audio.setVisibility(View.GONE);
                int audioSeconds = Integer.parseInt(recordsBean.getProductVoiceSeconds());
                count = audioSeconds;
                tv_time_des.setText(TimeUtil.getVideoTime(audioSeconds * 1000));
            } else {
                relay_audioed.setVisibility(View.GONE);
                line_audio.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadRoundCornerImg(UploadMyRecordWorkActivity.this, path, iv_choose,5);

            // Submit is allowed at once since the picture, name and lecture are already present.
            btn_submit.setClickable(true);
        }
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.upload_work), true);
        // Reads recordsBean set in initData; only the edit mode starts with an active, highlighted
        // submit button.
        if (null != recordsBean) {
            btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_submit));
            btn_submit.setClickable(true);
        } else {
            btn_submit.setClickable(false);
        }
        // With a fixed lecture the chooser arrow is hidden; onClick also ignores taps on the
        // chooser row in that case.
        if (null != recordCourseInfo) {
            iv_more.setVisibility(View.INVISIBLE);
        }
        et_name_baby.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps name_baby in step with the field so addProduct sends the latest text.
                name_baby = s.toString();
                // Only turns the button on, once a lecture, a name and a picture are all present;
                // clearing the name does not turn it off here.
                if (index_choose >= 0 && (!TextUtils.isEmpty(name_baby)) && (!TextUtils.isEmpty(path))) {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_submit));
                    btn_submit.setClickable(true);
                }
            }
        });
        // The cast expects the layout to give gif_des a GifDrawable; it is stopped so it animates
        // only during playback.
        gifDrawable = (GifDrawable) gif_des.getDrawable();
        gifDrawable.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the request launched by showPre is used.
        if (requestCode == REQUEST_DRESS && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // The returned path replaces any earlier image, including a server URL, so a new
                // pick forces an upload at submit.
                path = bundle.getString("path");
                line_add_work.setVisibility(View.GONE);
                iv_choose.setVisibility(View.VISIBLE);
                tv_reload.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundCornerImg(UploadMyRecordWorkActivity.this, path, iv_choose,5);
                // The picture is now present, so submit is enabled when a lecture and a name are
                // also set.
                if (index_choose >= 0 && (!TextUtils.isEmpty(name_baby))) {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_submit));
                    btn_submit.setClickable(true);
                }
            }
        }
    }

    @OnClick({R.id.tv_reload, R.id.line_add_work, R.id.line_choose, R.id.iv_audio, R.id.relay_audio_des, R.id.iv_delect, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reload:
            case R.id.line_add_work:
                // A lecture must be chosen first; break only leaves the switch, so the click is
                // still logged below.
                if (index_choose < 0) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_course_first));
                    break;
                }
                choosePicDialog();
                break;
            case R.id.line_choose:
                // The lecture can be changed only in the no-extras mode.
                if (null == recordCourseInfo && null == recordsBean) {
                    showLectureChooseDialog();
                }
                break;
            case R.id.iv_audio:
                // The same button starts and stops recording, keyed on isAudio.
                if (isAudio) {
                    stopRecord();
                } else {
                    startRecordAudio();
                }
                break;
            case R.id.relay_audio_des:
                // The GIF's playing state serves as the playback state; AudioPlayer receives
                // audioPath, which may be a local file or a remote URL.
                if (gifDrawable.isPlaying()) {
                    gifDrawable.stop();
                    AudioPlayer.getInstance().stopPlayAudio();
                } else {
                    gifDrawable.start();
                    AudioPlayer.getInstance().playAudio(gif_des, audioPath);
                }
                break;
            case R.id.iv_delect:
                // Clearing audioPath, url_voice_oss and count makes the next submit send an empty
                // voiceUrl and voiceSeconds "0".
                AudioPlayer.getInstance().stopPlayAudio();
                relay_audioed.setVisibility(View.GONE);
                line_audio.setVisibility(View.VISIBLE);
                audioPath = "";
                url_voice_oss = "";
                count = 0;  //录音时长清零
                break;
            case R.id.btn_submit:
                // The button can be clickable in the edit modes without a check on path, so the
                // picture is tested again here.
                if (TextUtils.isEmpty(path)) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_picture_first));
                    break;
                }
                // A running recording is stopped first so count and audioPath are final; if it
                // proves too short, stopRecord clears audioPath and the work is sent without
                // audio.
                if (isAudio) {
                    stopRecord();
                }
                getSts(path);
                break;
        }
        // Runs for every click that reaches this method, including the refused ones.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), this.getLocalClassName());
    }

    //音频录制开始
    private void startRecordAudio() {
        count = 0;  //录音秒数清零
        iv_audio.setImageResource(R.drawable.ic_audioing);
        tv_audio_status.setText(StringUtil.getTranslate(R.string.recording));
        rundProgressbar.setProgress(0);
        // The recorder is reused if present, but stopRecord and the failure path both null it, so
        // a new one is normally created here.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs source, output format, encoder and output file set in this order
            // before prepare().
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Each recording gets a file named from the current time with an .aac suffix in the
            // cache directory; audioPath now points to a local file, so submit will upload it.
            CharSequence now = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
            String audioName = now + ".aac";
            audioPath = audioSaveDir + "/" + audioName;
            MyLog.d("保存路径=" + audioPath);
            mMediaRecorder.setOutputFile(audioPath); //设置音频文件
            // 300 seconds becomes 300000 ms; when reached, MediaRecorder stops capturing and
            // reports MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to the listener below.
            mMediaRecorder.setMaxDuration(max_audio_second * 1000);
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        MyLog.d("2分钟时间已经满了");
                        // stopRecord releases the recorder; count is then forced to the maximum so
                        // the shown and submitted length is exactly 300 seconds.
                        stopRecord();
                        relay_audioed.setVisibility(View.VISIBLE);
                        line_audio.setVisibility(View.GONE);
                        count = max_audio_second;
                        tv_time_des.setText(TimeUtil.getVideoTime(count * 1000));
                    }
                }
            });
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // isAudio is set only after start succeeds, so a failed start leaves the button in its
            // idle state.
            isAudio = true;
            // Runs the first tick immediately on this thread, so count becomes 1 at the start and
            // then rises once per second.
            runnable.run();
        } catch (RuntimeException | IOException e) {
            MyLog.e("call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            CrashSDKUtil.recordException(e);
            audioPath = "";
            mMediaRecorder.release();
            mMediaRecorder = null;
            iv_audio.setImageResource(R.drawable.ic_audio);
            tv_audio_status.setText(StringUtil.getTranslate(R.string.click_to_start_recording));
        }
    }


    //音频录制结束
    public void stopRecord() {
        try {
            // isAudio is cleared first so a failure below still leaves the screen out of recording
            // mode.
            isAudio = false;
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            handler.removeCallbacks(runnable);
            iv_audio.setImageResource(R.drawable.ic_audio);
            tv_audio_time.setText("00:00");
            tv_audio_status.setText(StringUtil.getTranslate(R.string.click_to_start_recording));
            // With the immediate first tick, count is 1 at start, 2 one second later and 3 after
            // two seconds, so stopping before the third tick, about two seconds in, discards the
            // audio.
            if (count <= min_audio_second) {
                audioPath = "";
                count = 0;
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.recording_time_too_short));
            } else {
                // A kept recording switches to the playback row with its length, e.g. count 75 is
                // shown from 75000 ms.
                relay_audioed.setVisibility(View.VISIBLE);
                line_audio.setVisibility(View.GONE);
                tv_time_des.setText(TimeUtil.getVideoTime(count * 1000));
            }
            rundProgressbar.setProgress(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Ticks are cancelled here too, since the try block may have failed before reaching
            // removeCallbacks.
            handler.removeCallbacks(runnable);
            mMediaRecorder.reset();// stop时报错可能造成mediarecorder的状态是非法的，会导致下次无法recorde，要先err=reset();最后在release();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Pending ticks are removed so runnable does not touch views after destruction; a running
        // recorder is released without stop().
        handler.removeCallbacks(runnable);
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isAudio = false;
        super.onDestroy();
    }

    /**
     * Per-second tick while recording: it updates the counter and progress, reposts itself, and
     * ends the recording when count reaches the maximum.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Checked before incrementing, so the tick after count reaches 300 calls stopRecord;
            // the MediaRecorder limit can fire first instead.
            if (count == max_audio_second) {
                stopRecord();
                return;
            }
            count++;
            tv_audio_time.setText(TimeUtil.getVideoTime(count * 1000));
            // max_audio_second / 100 is 3, so the percentage is count / 3 in integer steps, e.g.
            // 150 seconds gives 50 and 299 gives 99.
            rundProgressbar.setProgress(count / (max_audio_second / 100));
            handler.postDelayed(this, 1000);
        }
    };


    /**
     * Bottom sheet listing lectures without a work; a tap only marks an item, and the choice
     * reaches index_choose when the confirm button is pressed.
     */
    public void showLectureChooseDialog() {
        // Null or empty data, e.g. when the fetch in initData has not returned or failed, shows an
        // error toast instead of the sheet.
        if ((null == unUploadRecordLectures) || unUploadRecordLectures.size() <= 0) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.data_exception2));
            return;
        }
        // One-element array so the anonymous listeners can share and update the tapped position;
        // it starts at 0, matching the item checked on show.
        int[] position_index = new int[1];

        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(LayoutHelper.getLayoutId_dialog_lecture_choose(), null);
        GridView gridView = dialogView.findViewById(R.id.gridView);
        TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);

        RecordWorkLectureAdapter kidAdapter = new RecordWorkLectureAdapter();
        kidAdapter.setData(unUploadRecordLectures);
        gridView.setAdapter(kidAdapter);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index_choose = position_index[0];
                dialog.dismiss();
                tv_lectureName.setText(unUploadRecordLectures.get(index_choose).getLectureName());
                tv_lectureName.setTextColor(Color.BLACK);
                // Submit is enabled only if a picture is shown and a name is present.
                if (!TextUtils.isEmpty(path) && iv_choose.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(name_baby)) {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_submit));
                    btn_submit.setClickable(true);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that ClickUtils reports as too fast are ignored.
                if (ClickUtils.isFastClick(view)) return;
                position_index[0] = position;
                kidAdapter.checkItem(position);
            }
        });

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 0;
        layoutParams.width = AppUtil.getScreenWidth(this);
        // The sheet spans the screen width and half its height, anchored at the bottom.
        layoutParams.height = AppUtil.getScreenHeight(this) / 2;
        window.setAttributes(layoutParams);
        dialog.show();
        // Called after show so the first item appears selected, matching position_index's default
        // of 0; confirming without a tap chooses it.
        kidAdapter.checkItem(0);
    }

    /**
     * Bottom sheet offering camera or gallery; either choice hands the picked file to showPre, and
     * the final image arrives later in onActivityResult.
     */
    public void choosePicDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(LayoutHelper.getLayoutId_dialog_get_picture_type(), null);
        TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
        TextView tv_gallery = dialogView.findViewById(R.id.tv_gallery);
        TextView tv_camera = dialogView.findViewById(R.id.tv_camera);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByCamera(UploadMyRecordWorkActivity.this, new OnPicChoosedListener() {
                    @Override
                    public void onResult(String mediaPath) {
                        showPre(mediaPath);
                    }
                });
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByGallery(UploadMyRecordWorkActivity.this, new OnPicChoosedListener() {
                    @Override
                    public void onResult(String mediaPath) {
                        showPre(mediaPath);
                    }
                });
            }
        });

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 0;
        layoutParams.width = AppUtil.getScreenWidth(this);
        // Only the width is set, so the height follows the content.
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Opens WorkDressActivity with the picked picture; its result, read under the "path" extra, is
     * handled in onActivityResult with REQUEST_DRESS.
     */
    private void showPre(String picPath) {
        Intent intent = new Intent();
        intent.setClass(UploadMyRecordWorkActivity.this, WorkDressActivity.class);
        intent.putExtra("path", picPath);
        startActivityForResult(intent, REQUEST_DRESS);
    }

    /**
     * Entry point of submission; its path parameter shadows the field and carries the value
     * checked at click time.
     */
    private void getSts(String path) {
        // Both values must be remote here: an empty audioPath makes isHttpUrl false, so a work
        // without audio still goes through the credential request below.
        if (isHttpUrl(path) && isHttpUrl(audioPath)) { //如果已经上传成功则不继续上传
            url_img_oss = path;
            url_voice_oss = audioPath;
            addProduct();   //增加作品
        } else {
            // Requests upload credentials; code 0 means success, after which the cached STS info
            // is used for the uploads and the loading dialog is shown.
            OSSManager.instance().getRemoteInfoAsync(true, (code, message, data) -> {
                if (code == 0) {
                    stsInfo = OSSManager.instance().getCachedStsInfo();
                    DialogHelper.showLoadingDialog();
                    // Remote image: only the voice may still need uploading.
                    if (isHttpUrl(path)) {
                        url_img_oss = path; //直接使用已经上传的链接
                        if (TextUtils.isEmpty(audioPath)) {
                            addProduct();   //增加作品
                        } else {
                            if (isHttpUrl(audioPath)) { //音频已经上传成功
                                url_voice_oss = audioPath;
                                addProduct();   //增加作品
                            } else {
                                OSSManager.instance().uploadVoice(UploadMyRecordWorkActivity.this, stsInfo, getVoiceName(audioPath), audioPath, new OnOssFileUploadListener() {
                                    @Override
                                    public void onUploadSuccess(String uploadUrl) {
                                        url_voice_oss = uploadUrl;
                                        DialogHelper.cancelLoadingDialog();
                                        addProduct();   //增加作品
                                    }

                                    @Override
                                    public void onUploadFail() {
                                        DialogHelper.cancelLoadingDialog();
                                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                                    }
                                });
                            }
                        }
                    } else {
                        // Local image: upLoadImg uploads it and then continues with the voice.
                        upLoadImg(path);
                    }
                } else {
                    // Credential failure ends the submit with a toast; nothing is uploaded or
                    // posted.
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                }
            });
        }
    }

    private boolean isHttpUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return false;
        return imgUrl.contains("https://") ? true : false;
    }

    /**
     * Uploads the local image under the name from getFileName, then chains to the voice upload
     * when audioPath is a local file, so addProduct runs only once every needed URL is set; it
     * needs stsInfo from getSts.
     */
    private void upLoadImg(String albumPath) {
        MyLog.e("开始上传------" + albumPath);
        OSSManager.instance().upload(UploadMyRecordWorkActivity.this, stsInfo, getFileName(albumPath), albumPath, new OnOssFileUploadListener() {
            @Override
            public void onUploadSuccess(String uploadUrl) {
                MyLog.e(uploadUrl + "上传图片成功");
                url_img_oss = uploadUrl;
                // No audio: the work is added with an empty voiceUrl, and addProduct closes the
                // loading dialog when its request ends.
                if (TextUtils.isEmpty(audioPath)) {
                    addProduct();   //增加作品
                } else {
                    if (isHttpUrl(audioPath)) { //音频已经上传成功
                        url_voice_oss = audioPath;
                        DialogHelper.cancelLoadingDialog();
                        addProduct();   //增加作品
                    } else {
                        OSSManager.instance().uploadVoice(UploadMyRecordWorkActivity.this, stsInfo, getVoiceName(audioPath), audioPath, new OnOssFileUploadListener() {
                            @Override
                            public void onUploadSuccess(String uploadUrl) {
                                url_voice_oss = uploadUrl;
                                DialogHelper.cancelLoadingDialog();
                                addProduct();   //增加作品
                            }

                            @Override
                            public void onUploadFail() {
                                DialogHelper.cancelLoadingDialog();
                                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                            }
                        });
                    }
                }
            }

            @Override
            public void onUploadFail() {
                DialogHelper.cancelLoadingDialog();
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
            }
        });
    }

    /**
     * Builds the JSON body from the ids of the current mode and the uploaded URLs and posts it; it
     * is called from getSts and the upload callbacks.
     */
    private void addProduct() {
        HashMap<String, Object> map = new HashMap<>();
        // Id sources in order: the edited record, then the lecture passed in, then the chosen
        // lecture from the list, which needs index_choose >= 0.
        if (null != recordsBean) {
            map.put("courseId", recordsBean.getCourseId()); //课程编号
            map.put("lectureId", recordsBean.getLectureId()); //章节编号
        } else if (null != recordCourseInfo) {
            map.put("courseId", recordCourseInfo.getCourseId()); //课程编号
            map.put("lectureId", recordCourseInfo.getLectureId()); //章节编号
        } else {
            map.put("courseId", String.valueOf(unUploadRecordLectures.get(index_choose).getCourseId())); //用于增加作品(已选择的课程在未存的作品中所属的课程编号)
            map.put("lectureId", unUploadRecordLectures.get(index_choose).getLectureId()); //用于增加作品(已选择的课程在未存的作品中所属的章节编号)
        }
        map.put("product", url_img_oss); //（作品-图片）
        map.put("studentName", name_baby); //（学生的名称）
        // Seconds as a string, e.g. count 75 is sent as "75", and "0" when there is no audio.
        map.put("voiceSeconds", String.valueOf(count)); //语音录制的时常
        map.put("voiceUrl", url_voice_oss); //录制语音的地址
        String json = new JSONObject(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitUtil.getAppService().addRecordProduct(body).enqueue(new BaseCallback<>(bean -> {
            DialogHelper.cancelLoadingDialog();
            // A null body counts as a failure: the screen stays open with a toast.
            if (null != bean) {
                // Other screens are told through EventBus, and the caller receives "uploaded" and
                // the saved record in the result before this screen closes.
                MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_RECORD_WORK_UPLOADED);
                EventBus.getDefault().post(messageEvent);
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_successful));
                Bundle bundle = new Bundle();
                bundle.putBoolean("uploaded", true);
                bundle.putSerializable("record", bean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail));
            }
        }, error -> {
            // A network error only closes the dialog and logs; the screen stays open and submit
            // can be pressed again.
            DialogHelper.cancelLoadingDialog();
            MyLog.e("数据异常，请稍后再试" + error.getMessage());
        }));
    }

    /*
     * 以”fourm_“为前缀+当前账号+当前时间
     * */
    private String getFileName(String filePath) {
        // The account comes from the "user_info" storage, defaulting to an empty string; for
        // /cache/a.jpg with account u1 and time 12345 the name is fourm_u1_12345_a.jpg, and a path
        // without a slash gives null.
        String account = LocalStorage.getMmkvByName("user_info").getString("account", "");
        int index = filePath.lastIndexOf("/");
        if (index != -1) {
            String fileName = filePath.substring(index + 1);
            return "fourm_" + account + "_" + System.currentTimeMillis() + "_" + fileName;  //文件命名为：fourm_(账号)_(时间戳)_(文件原名)
        } else {
            return null;
        }
    }

    /**
     * Object name for a voice upload; it adds no upload timestamp, so it depends on the time-based
     * file name from startRecordAudio, e.g. /cache/x.aac with phone p gives voice_p_x.aac, and a
     * path without a slash gives null.
     */
    private String getVoiceName(String path) {
        String phone = EduApplication.instance.authInfo.getUser().getPhone();
        int index = path.lastIndexOf("/");
        if (index != -1) {
            String voiceName = path.substring(index + 1);
            return "voice_" + phone + "_" + voiceName;  //文件命名为：voice_(手机号)_(文件原名)
        } else {
            return null;
        }
    }
}
