/*
 * Lets the user upload a work for a recorded-course lecture: a picture, a child's name and an
 * optional voice note. The dialog builds a RecordWorkForm over its own root view and calls load on
 * it. It then forwards bound clicks and the dressed-picture event to the form, and releases the
 * form when the view goes. The form holds all the state: the chosen lecture index, the picture
 * path, the name, the recording state and the uploaded OSS URLs. Submit runs as a chain of
 * callbacks: fetch upload credentials, upload the picture, upload the voice, then save the work
 * and close through the host.
 */
package io.drew.education.fragments_pad;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.RecordWorkLectureAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.OnOssFileUploadListener;
import io.drew.education.interfaces.OnPicChoosedListener;
import io.drew.education.service.bean.response.MyRecordWorks;
import io.drew.education.service.bean.response.RecordCourseLecture;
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
import io.drew.education.util.ViewUtil;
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

/**
 * Pad dialog for uploading the work of a recorded-course lecture (picture, child's name and an
 * optional voice description), opened from RecordCourseClassFragment. The pad twin of
 * UploadMyRecordWorkActivity; the form itself is {@link RecordWorkForm}, which
 * UploadMyRecordWorkFragment uses too.
 */
public class UploadMyRecordWorkDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_lectureName)
    protected TextView tv_lectureName;
    @BindView(R.id.tv_reload)
    protected TextView tv_reload;
    @BindView(R.id.line_add_work)
    protected LinearLayout line_add_work;
    @BindView(R.id.iv_choose)
    protected ImageView iv_choose;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;
    @BindView(R.id.iv_add)
    protected ImageView iv_add;
    @BindView(R.id.line_audio)
    protected LinearLayout line_audio;
    @BindView(R.id.relay_audioed)
    protected RelativeLayout relay_audioed;
    @BindView(R.id.iv_audio)
    protected ImageView iv_audio;
    @BindView(R.id.tv_audio_time)
    protected TextView tv_audio_time;
    @BindView(R.id.tv_audio_status)
    protected TextView tv_audio_status;
    @BindView(R.id.tv_time_des)
    protected TextView tv_time_des;
    @BindView(R.id.gif_des)
    protected GifImageView gif_des;
    @BindView(R.id.et_name_baby)
    protected EditText et_name_baby;
    @BindView(R.id.rundProgressbar)
    protected RundProgressBar rundProgressbar;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    /**
     * Lecture passed in by the caller. It stays null with the no-argument constructor, which puts
     * the form in its lecture-picking mode.
     */
    private RecordCourseLecture recordCourseInfo;
    private RecordWorkForm form;

    /**
     * Leaves recordCourseInfo null, so load lists the lectures that still have no work.
     */
    public UploadMyRecordWorkDialogFragment() {
    }

    public UploadMyRecordWorkDialogFragment(RecordCourseLecture recordCourseInfo) {
        this.recordCourseInfo = recordCourseInfo;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_upload_my_record_work;
    }

    @Override
    protected int getScreenType() {
        return 2;
    }

    @Override
    protected void initData() {
    }

    /**
     * The form is built here because it needs the inflated root view. Passing null for the earlier
     * record means only the fixed-lecture and pick-a-lecture modes are reachable from this dialog.
     * The dress page goes on the child fragment manager, so it is nested in this dialog.
     */
    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.upload_work));
        form = new RecordWorkForm(getActivity(), view, recordCourseInfo, null, new RecordWorkForm.IHost() {
            @Override
            public FragmentManager getDressFragmentManager() {
                return getChildFragmentManager();
            }

            @Override
            public void close() {
                dismiss();
            }
        });
        form.load();
    }

    /**
     * Registration is needed so the dressed picture from the dress page reaches receiveEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Events that arrive before initView has built the form are dropped by the null check.
     */
    @Override
    protected void receiveEvent(MessageEvent event) {
        // 10014: the decorated picture from WorkDressFragment.
        if (event.getCode() == ConfigConstant.EB_WORK_DRESSED && form != null) {
            form.onPictureDressed(event.getMessage());
        }
    }

    /**
     * Fast repeat clicks are dropped before anything else. relay_back is handled here because
     * closing belongs to the dialog; every other id goes to the form, whose switch has no case for
     * ids it does not handle. The click log is sent after the action runs.
     */
    @OnClick({R.id.tv_reload, R.id.line_add_work, R.id.btn_submit, R.id.iv_audio, R.id.relay_back,
            R.id.line_choose, R.id.relay_audio_des, R.id.iv_delect})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.relay_back) {
            dismiss();
        } else if (form != null) {
            form.onClick(view);
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    /**
     * Release runs before the views are torn down, so the tick stops, the recorder is released and
     * playback stops while the form still holds them.
     */
    @Override
    public void onDestroyView() {
        if (form != null) {
            form.release();
        }
        super.onDestroyView();
    }

    /**
     * The upload form for a recorded-course work, as in UploadMyRecordWorkActivity: it has three
     * modes. With a lecture, the lecture is fixed and any earlier work of it is loaded. With an
     * earlier work record, that work is edited. With neither, the user picks one of the lectures
     * still without a work. Picked pictures go through WorkDressFragment first; the result comes
     * back through {@link #onPictureDressed}. Submit uploads the picture and the voice to OSS
     * and saves the work (addRecordProduct), then posts event 10023.
     */
    public static class RecordWorkForm {

        /**
         * What the form needs from whatever holds it: a fragment manager for the dress page, and a
         * way to close after a successful save.
         */
        public interface IHost {
            FragmentManager getDressFragmentManager();

            void close();
        }

        /**
         * Used twice: as the recorder's maximum duration (300 * 1000 = 300000 ms) and as the count
         * at which tick stops recording.
         */
        private static final int MAX_AUDIO_SECOND = 300;
        /**
         * stopRecord drops a recording when count <= 2, so at least three ticks are needed for a
         * recording to be kept.
         */
        private static final int MIN_AUDIO_SECOND = 2;

        private final FragmentActivity activity;
        private final IHost host;
        private final RecordCourseLecture recordCourseInfo;
        private final MyRecordWorks.RecordsBean recordsBean;

        private final TextView tv_lectureName;
        private final TextView tv_reload;
        private final LinearLayout line_add_work;
        private final ImageView iv_choose;
        private final Button btn_submit;
        private final LinearLayout line_audio;
        private final RelativeLayout relay_audioed;
        private final ImageView iv_audio;
        private final TextView tv_audio_time;
        private final TextView tv_audio_status;
        private final TextView tv_time_des;
        private final GifImageView gif_des;
        private final EditText et_name_baby;
        private final RundProgressBar rundProgressbar;
        /**
         * Stays null when the layout's drawable is not a GifDrawable; every use checks for that.
         */
        private GifDrawable gifDrawable;

        /**
         * -1 while no lecture is chosen.
         */
        private int index_choose = -1;
        /**
         * Local file path or http(s) URL of the picture. While it is empty, submit is refused.
         */
        private String path;
        private String name_baby = "";
        private List<UnUploadRecordLecture> unUploadRecordLectures;
        private boolean isAudio = false;
        /**
         * Seconds of voice, counted by tick or read from a saved work; it is sent as voiceSeconds
         * only when a voice URL exists.
         */
        private int count = 0;
        /**
         * Local cache file or stored URL of the voice; empty means there is no voice.
         */
        private String audioPath = "";
        /**
         * Filled by the upload chain, or preset from a saved work, then sent by addProduct.
         */
        private String url_img_oss = "";
        private String url_voice_oss = "";
        private MediaRecorder mMediaRecorder;
        /**
         * Bound to the main looper, so tick's view updates run on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private StsInfo stsInfo;

        /**
         * Finds its views by id instead of using bindings, so it can work inside any host whose
         * layout has the same fourteen ids. Submit starts unclickable until updateSubmit finds a
         * lecture, a name and a picture.
         */
        public RecordWorkForm(FragmentActivity activity, View root, RecordCourseLecture recordCourseInfo,
                              MyRecordWorks.RecordsBean recordsBean, IHost host) {
            this.activity = activity;
            this.recordCourseInfo = recordCourseInfo;
            this.recordsBean = recordsBean;
            this.host = host;
            tv_lectureName = root.findViewById(R.id.tv_lectureName);
            tv_reload = root.findViewById(R.id.tv_reload);
            line_add_work = root.findViewById(R.id.line_add_work);
            iv_choose = root.findViewById(R.id.iv_choose);
            btn_submit = root.findViewById(R.id.btn_submit);
            line_audio = root.findViewById(R.id.line_audio);
            relay_audioed = root.findViewById(R.id.relay_audioed);
            iv_audio = root.findViewById(R.id.iv_audio);
            tv_audio_time = root.findViewById(R.id.tv_audio_time);
            tv_audio_status = root.findViewById(R.id.tv_audio_status);
            tv_time_des = root.findViewById(R.id.tv_time_des);
            gif_des = root.findViewById(R.id.gif_des);
            et_name_baby = root.findViewById(R.id.et_name_baby);
            rundProgressbar = root.findViewById(R.id.rundProgressbar);

            // The GIF is held still until voice playback starts it.
            if (gif_des.getDrawable() instanceof GifDrawable) {
                gifDrawable = (GifDrawable) gif_des.getDrawable();
                gifDrawable.stop();
            }
            // Keeps name_baby in step with the field and rechecks submit on each edit.
            et_name_baby.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    name_baby = s.toString();
                    updateSubmit();
                }
            });
            btn_submit.setClickable(false);
        }

        /**
         * Ready needs a lecture index of at least 0, a non-empty name and a picture path. Example:
         * lecture picked (index 0) and a name typed but no picture yet gives false, so the button
         * stays unclickable.
         */
        private void updateSubmit() {
            boolean ready = index_choose >= 0 && !TextUtils.isEmpty(name_baby) && !TextUtils.isEmpty(path);
            if (ready) {
                btn_submit.setBackground(activity.getResources().getDrawable(R.drawable.shape_bg_btn_submit));
            }
            btn_submit.setClickable(ready);
        }

        /**
         * Swaps the add prompt for the preview and the reload link. It does not recheck submit;
         * callers call updateSubmit afterwards.
         */
        private void showPicture(String picture) {
            path = picture;
            line_add_work.setVisibility(View.GONE);
            iv_choose.setVisibility(View.VISIBLE);
            tv_reload.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundCornerImg(activity, path, iv_choose, 5);
        }

        /**
         * An empty voice shows the record prompt. Otherwise the voice and its length are stored,
         * so an unchanged voice is sent again on submit. Example: "45" gives count 45 and a time
         * of 45000 ms on screen.
         */
        private void showVoice(String voice, String seconds) {
            if (!TextUtils.isEmpty(voice)) {
                audioPath = voice;
                count = parseSeconds(seconds);
                relay_audioed.setVisibility(View.VISIBLE);
                line_audio.setVisibility(View.GONE);
                tv_time_des.setText(TimeUtil.getVideoTime(count * 1000));
            } else {
                relay_audioed.setVisibility(View.GONE);
                line_audio.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
         * each of those gives 0.
         */
        private static int parseSeconds(String seconds) {
            try {
                return Integer.parseInt(seconds);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Picks the mode: a given lecture, then a given record, else the list of lectures without
         * a work. The audio area is reset to the record prompt first; the first two modes may then
         * show a saved voice.
         */
        public void load() {
            line_audio.setVisibility(View.VISIBLE);
            relay_audioed.setVisibility(View.GONE);
            if (recordCourseInfo != null) {
                // 0 here only marks a lecture as chosen. addProduct reads recordCourseInfo, not
                // the list, in this mode.
                index_choose = 0;
                tv_lectureName.setText(recordCourseInfo.getName());
                tv_lectureName.setTextColor(Color.BLACK);
                // An earlier work of this lecture is shown for editing.
                RetrofitUtil.getAppService().getSingleRecordWorkInfo(recordCourseInfo.getId()).enqueue(new BaseCallback<>(work -> {
                    // A missing work, or one without an image, leaves the form blank for a new
                    // upload.
                    if (work != null && !TextUtils.isEmpty(work.getProductImage())) {
                        // The stored image URL also becomes path, so uploadImage skips uploading
                        // it again when it starts with http or https.
                        url_img_oss = work.getProductImage();
                        showPicture(work.getProductImage());
                        name_baby = work.getStudentName() == null ? "" : work.getStudentName();
                        et_name_baby.setText(name_baby);
                        showVoice(work.getProductVoice(), work.getProductVoiceSeconds());
                        updateSubmit();
                    }
                }, e -> MyLog.e("我的作品获取失败" + e.getMessage())));
            } else if (recordsBean != null) {
                index_choose = 0;
                tv_lectureName.setText(recordsBean.getLectureName());
                tv_lectureName.setTextColor(Color.BLACK);
                url_img_oss = recordsBean.getProductImage();
                showPicture(recordsBean.getProductImage());
                name_baby = recordsBean.getStudentName() == null ? "" : recordsBean.getStudentName();
                et_name_baby.setText(name_baby);
                showVoice(recordsBean.getProductVoice(), recordsBean.getProductVoiceSeconds());
                updateSubmit();
            } else {
                // With an empty list, index_choose stays -1; picking then shows the data-exception
                // message and adding a picture asks for a lecture first.
                RetrofitUtil.getAppService().getUnUploadRecordLectures().enqueue(new BaseCallback<>(lectures -> {
                    if (lectures != null) {
                        unUploadRecordLectures = lectures;
                        // A single lecture is chosen at once; otherwise the user picks one.
                        if (lectures.size() == 1) {
                            index_choose = 0;
                            tv_lectureName.setText(lectures.get(0).getLectureName());
                            tv_lectureName.setTextColor(Color.BLACK);
                        }
                    }
                }, e -> MyLog.e("未上传作品课程获取失败" + e.getMessage())));
            }
        }

        /**
         * Dispatches the clicks forwarded from the host.
         */
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_reload:
                case R.id.line_add_work:
                    // A picture can only be chosen once a lecture is set.
                    if (index_choose < 0) {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_course_first));
                        break;
                    }
                    choosePicDialog();
                    break;
                case R.id.line_choose:
                    // The lecture can only be changed in pick mode; in the other two modes it is
                    // fixed.
                    if (recordCourseInfo == null && recordsBean == null) {
                        showLectureChooseDialog();
                    }
                    break;
                case R.id.iv_audio:
                    // One button both starts and stops recording, based on isAudio.
                    if (isAudio) {
                        stopRecord();
                    } else {
                        startRecordAudio();
                    }
                    break;
                case R.id.relay_audio_des:
                    // The GIF runs only while the voice plays. A second tap stops both the voice
                    // and the GIF.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlayAudio();
                        if (gifDrawable != null) {
                            gifDrawable.stop();
                        }
                    } else {
                        if (gifDrawable != null) {
                            gifDrawable.start();
                        }
                        AudioPlayer.getInstance().playAudio(gif_des, audioPath);
                    }
                    break;
                // Clears the local path, the URL and the count together, so the next save sends an
                // empty voiceUrl and 0 seconds.
                case R.id.iv_delect:
                    AudioPlayer.getInstance().stopPlayAudio();
                    relay_audioed.setVisibility(View.GONE);
                    line_audio.setVisibility(View.VISIBLE);
                    audioPath = "";
                    url_voice_oss = "";
                    count = 0;
                    break;
                // Picture and name are checked again here, each with its own message. A running
                // recording is stopped first, so its file and count are final before the upload.
                case R.id.btn_submit:
                    if (TextUtils.isEmpty(path)) {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_picture_first));
                        break;
                    }
                    if (TextUtils.isEmpty(name_baby)) {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_baby_name));
                        break;
                    }
                    if (isAudio) {
                        stopRecord();
                    }
                    submit();
                    break;
            }
        }

        /**
         * Null means the dress page returned nothing, so the current picture stays.
         */
        public void onPictureDressed(String dressedPath) {
            if (dressedPath == null) {
                return;
            }
            showPicture(dressedPath);
            updateSubmit();
        }

        /**
         * A picked picture is shown only after it comes back from the dress page through
         * onPictureDressed.
         */
        private void showPre(String picPath) {
            new WorkDressFragment(picPath, 2).myShow(host.getDressFragmentManager(), "dress");
        }

        /**
         * Both camera and gallery close the sheet first, then send the result to the dress page.
         */
        private void choosePicDialog() {
            Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
            View dialogView = LayoutInflater.from(activity).inflate(LayoutHelper.getLayoutId_dialog_get_picture_type(), null);
            dialogView.findViewById(R.id.tv_cancle).setOnClickListener(v -> dialog.dismiss());
            dialogView.findViewById(R.id.tv_camera).setOnClickListener(v -> {
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByCamera(activity, new OnPicChoosedListener() {
                    @Override
                    public void onResult(String imageSrc) {
                        showPre(imageSrc);
                    }
                });
            });
            dialogView.findViewById(R.id.tv_gallery).setOnClickListener(v -> {
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByGallery(activity, new OnPicChoosedListener() {
                    @Override
                    public void onResult(String imageSrc) {
                        showPre(imageSrc);
                    }
                });
            });
            showBottomRight(dialog, dialogView);
        }

        /**
         * position_index is a one-element array so the lambdas can write to it. It starts at 0 and
         * the first item is checked, so Sure without a tap picks the first lecture.
         */
        private void showLectureChooseDialog() {
            if (unUploadRecordLectures == null || unUploadRecordLectures.isEmpty()) {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.data_exception2));
                return;
            }
            int[] position_index = new int[1];
            Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
            View dialogView = LayoutInflater.from(activity).inflate(LayoutHelper.getLayoutId_dialog_lecture_choose(), null);
            GridView gridView = dialogView.findViewById(R.id.gridView);
            RecordWorkLectureAdapter lectureAdapter = new RecordWorkLectureAdapter();
            lectureAdapter.setData(unUploadRecordLectures);
            gridView.setAdapter(lectureAdapter);
            dialogView.findViewById(R.id.tv_cancle).setOnClickListener(v -> dialog.dismiss());
            dialogView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
                index_choose = position_index[0];
                dialog.dismiss();
                tv_lectureName.setText(unUploadRecordLectures.get(index_choose).getLectureName());
                tv_lectureName.setTextColor(Color.BLACK);
                updateSubmit();
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickUtils.isFastClick(view)) {
                        return;
                    }
                    // Only records the tapped position; the choice takes effect on Sure.
                    position_index[0] = position;
                    lectureAdapter.checkItem(position);
                }
            });
            showBottomRight(dialog, dialogView);
            lectureAdapter.checkItem(0);
        }

        /**
         * Pad sheets sit in the bottom right, half the screen wide after the 94pt side menu.
         */
        private void showBottomRight(Dialog dialog, View dialogView) {
            // Sets gravity and width after setContentView, on the same window that show then
            // displays.
            dialog.setContentView(dialogView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 0;
            // Example: on a 2000 px wide screen, if 94pt were 150 px, the width would be (2000 -
            // 150) / 2 = 925 px.
            lp.width = (AppUtil.getScreenWidth(activity) - ViewUtil.pt2px(94)) / 2;
            window.setAttributes(lp);
            dialog.show();
        }

        /**
         * Reuses a recorder left from before, or creates one. The output goes to the cache
         * directory, named by the current time to the second.
         */
        private void startRecordAudio() {
            count = 0;
            iv_audio.setImageResource(R.drawable.ic_audioing);
            tv_audio_status.setText(StringUtil.getTranslate(R.string.recording));
            rundProgressbar.setProgress(0);
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            }
            try {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                CharSequence now = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
                audioPath = activity.getCacheDir().getAbsolutePath() + "/" + now + ".aac";
                mMediaRecorder.setOutputFile(audioPath);
                // At the maximum duration, the listener sets count to 300 and stops, the same as
                // the tick limit.
                mMediaRecorder.setMaxDuration(MAX_AUDIO_SECOND * 1000);
                mMediaRecorder.setOnInfoListener((mr, what, extra) -> {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        count = MAX_AUDIO_SECOND;
                        stopRecord();
                    }
                });
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                isAudio = true;
                // The first tick runs at once, so count is 1 right after the start.
                tick.run();
            } catch (RuntimeException | IOException e) {
                MyLog.e("录音启动失败" + e.getMessage());
                CrashSDKUtil.recordException(e);
                audioPath = "";
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
                iv_audio.setImageResource(R.drawable.ic_audio);
                tv_audio_status.setText(StringUtil.getTranslate(R.string.click_to_start_recording));
            }
        }

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                // The check comes before the increment, so at most 300 ticks are counted before
                // the tick stops the recording.
                if (count >= MAX_AUDIO_SECOND) {
                    stopRecord();
                    return;
                }
                count++;
                tv_audio_time.setText(TimeUtil.getVideoTime(count * 1000));
                // 0-100 scale: 300 s / 100 = 3 s a step.
                rundProgressbar.setProgress(count / (MAX_AUDIO_SECOND / 100));
                handler.postDelayed(this, 1000);
            }
        };

        /**
         * The views are reset even when no recorder exists, so calling this with nothing recording
         * only resets the display.
         */
        private void stopRecord() {
            isAudio = false;
            handler.removeCallbacks(tick);
            iv_audio.setImageResource(R.drawable.ic_audio);
            tv_audio_time.setText("00:00");
            tv_audio_status.setText(StringUtil.getTranslate(R.string.click_to_start_recording));
            rundProgressbar.setProgress(0);
            if (mMediaRecorder == null) {
                return;
            }
            try {
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
                // Two seconds or less is too short to keep.
                if (count <= MIN_AUDIO_SECOND) {
                    audioPath = "";
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.recording_time_too_short));
                } else {
                    // A kept recording replaces the record prompt with the playback row and its
                    // length, for example count 3 shows 3000 ms.
                    relay_audioed.setVisibility(View.VISIBLE);
                    line_audio.setVisibility(View.GONE);
                    tv_time_des.setText(TimeUtil.getVideoTime(count * 1000));
                }
            } catch (RuntimeException e) {
                // stop right after start throws; the recorder is reset for the next try.
                audioPath = "";
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }

        /**
         * With no recorder, this only clears the tick and stops playback.
         */
        public void release() {
            handler.removeCallbacks(tick);
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.release();
                } catch (RuntimeException ignored) {
                }
                mMediaRecorder = null;
            }
            AudioPlayer.getInstance().stopPlayAudio();
        }

        /**
         * Marks values that are already stored remotely, so the upload chain reuses them instead
         * of uploading them again.
         */
        private static boolean isHttpUrl(String s) {
            return !TextUtils.isEmpty(s) && (s.startsWith("https://") || s.startsWith("http://"));
        }

        /**
         * Credentials come first. On a non-zero code the chain stops before the loading dialog
         * opens, so there is nothing to cancel.
         */
        private void submit() {
            OSSManager.instance().getRemoteInfoAsync(true, (code, msg, data) -> {
                if (code != 0) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                    return;
                }
                stsInfo = (StsInfo) data;
                DialogHelper.showLoadingDialog();
                uploadImage();
            });
        }

        /**
         * Picture first (unless it is already stored), then the voice, then the work itself.
         */
        private void uploadImage() {
            if (isHttpUrl(path)) {
                url_img_oss = path;
                uploadVoice();
                return;
            }
            OSSManager.instance().upload(activity, stsInfo, getFileName(path), path, new OnOssFileUploadListener() {
                @Override
                public void onUploadSuccess(String url) {
                    // Upload results come back on the UI thread before the next step touches
                    // fields and views.
                    activity.runOnUiThread(() -> {
                        url_img_oss = url;
                        uploadVoice();
                    });
                }

                @Override
                public void onUploadFail() {
                    // Any failed upload cancels the loading dialog and ends the chain, so no work
                    // is saved.
                    activity.runOnUiThread(RecordWorkForm.this::onUploadFail);
                }
            });
        }

        /**
         * Without a voice, url_voice_oss is emptied, which makes addProduct send 0 seconds.
         */
        private void uploadVoice() {
            if (TextUtils.isEmpty(audioPath)) {
                url_voice_oss = "";
                addProduct();
                return;
            }
            if (isHttpUrl(audioPath)) {
                url_voice_oss = audioPath;
                addProduct();
                return;
            }
            OSSManager.instance().uploadVoice(activity, stsInfo, getVoiceName(audioPath), audioPath, new OnOssFileUploadListener() {
                @Override
                public void onUploadSuccess(String url) {
                    activity.runOnUiThread(() -> {
                        url_voice_oss = url;
                        addProduct();
                    });
                }

                @Override
                public void onUploadFail() {
                    activity.runOnUiThread(RecordWorkForm.this::onUploadFail);
                }
            });
        }

        private void onUploadFail() {
            DialogHelper.cancelLoadingDialog();
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
        }

        /**
         * The ids come from the record first, then from the given lecture, else from the picked
         * list entry at index_choose.
         */
        private void addProduct() {
            HashMap<String, Object> map = new HashMap<>();
            if (recordsBean != null) {
                map.put("courseId", recordsBean.getCourseId());
                map.put("lectureId", recordsBean.getLectureId());
            } else if (recordCourseInfo != null) {
                map.put("courseId", recordCourseInfo.getCourseId());
                map.put("lectureId", recordCourseInfo.getLectureId());
            } else {
                UnUploadRecordLecture lecture = unUploadRecordLectures.get(index_choose);
                // The list entry's course id is turned into a string to match the other two
                // branches.
                map.put("courseId", String.valueOf(lecture.getCourseId()));
                map.put("lectureId", lecture.getLectureId());
            }
            map.put("product", url_img_oss);
            map.put("studentName", name_baby);
            // Example: with no voice URL this sends "0"; with a voice of count 45 it sends "45".
            map.put("voiceSeconds", String.valueOf(TextUtils.isEmpty(url_voice_oss) ? 0 : count));
            map.put("voiceUrl", url_voice_oss);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
            RetrofitUtil.getAppService().addRecordProduct(body).enqueue(new BaseCallback<>(bean -> {
                DialogHelper.cancelLoadingDialog();
                // On a non-null result, the saved work goes out with the event and the host
                // closes. A null result shows a failure message and keeps the form open, so the
                // user can submit again.
                if (bean != null) {
                    MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_RECORD_WORK_UPLOADED);
                    messageEvent.setObjectMessage(bean);
                    EventBus.getDefault().post(messageEvent);
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_successful));
                    host.close();
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail));
                }
            }, e -> {
                DialogHelper.cancelLoadingDialog();
                MyLog.e("数据异常，请稍后再试" + e.getMessage());
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail));
            }));
        }

        /**
         * Builds the OSS object name from the account, the current millis and the file's base
         * name. Example: account "acc" and "/cache/a.jpg" give "fourm_acc_<millis>_a.jpg". The
         * millis keep repeated uploads of the same file apart.
         */
        private static String getFileName(String filePath) {
            String account = LocalStorage.getMmkvByName("user_info").getString("account", "");
            int index = filePath.lastIndexOf("/");
            String fileName = index != -1 ? filePath.substring(index + 1) : filePath;
            return "fourm_" + account + "_" + System.currentTimeMillis() + "_" + fileName;
        }

        /**
         * No time is added here; the recorder already names files by time. The phone part is empty
         * when there is no auth info.
         */
        private static String getVoiceName(String filePath) {
            String phone = EduApplication.instance.authInfo != null ? EduApplication.instance.authInfo.getUser().getPhone() : "";
            int index = filePath.lastIndexOf("/");
            String voiceName = index != -1 ? filePath.substring(index + 1) : filePath;
            return "voice_" + phone + "_" + voiceName;
        }
    }
}
