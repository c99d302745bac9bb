/*
 * Runs a step-by-step device check made of dialogs shown one at a time: a welcome screen asks for
 * microphone, camera and storage permissions, then a front-camera preview, a short microphone
 * recording, playback of that recording, and a finish screen that times pings to a fixed address.
 * Every step builds a new Dialog and stores it in the shared dialog field, so click handlers
 * always act on whichever dialog is current. Each error dialog offers a retry that goes back into
 * its step. The flow must start with showCheckDialogs, which sets the Activity and callback that
 * every later step uses, and the callback reports either completion or the reason the user left.
 */
package io.drew.education.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.view.VolumeView2;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * A single lazily built instance holds all flow state, so only one check can be in progress at a
 * time.
 */
public class DeviceCheckHelper {

    /**
     * Host Activity used to inflate layouts, check permissions and reach the UI thread; it is
     * replaced on each showCheckDialogs call.
     */
    private Activity mContext;
    private TextView record;
    private VolumeView2 voiceView;
    private TextView tv_norecord;
    /**
     * The dialog currently on screen; each show method overwrites it before inflating its layout.
     */
    private Dialog dialog;
    private Camera mCamera;
    /**
     * Built on the first getInstance call and reused by every later call.
     */
    private static DeviceCheckHelper deviceCheckHelper;
    //录音存储目录
    private String audioSaveDir;
    /**
     * Receives the single final result; errorCallback and successCallback do nothing when it is
     * null.
     */
    private ICommonResultCallback checkResultCallback;
    //录音计时（秒）
    private int count = 0;
    /**
     * True only between a successful recorder start and stopRecord; the record button uses it to
     * switch between starting and stopping.
     */
    private boolean isAudio = false;
    /**
     * Upper bound in seconds, used both as the recorder's max duration (30 * 1000 ms) and as the
     * limit of the per-second counter.
     */
    private int max_audio_second = 30;
    /**
     * A recording whose counter ends at this value or below is rejected as too short.
     */
    private int min_audio_second = 2;
    /**
     * Created on the thread that builds the instance; both timer runnables are posted to it and
     * removed from it in stopRecord.
     */
    private Handler handler = new Handler();
    //录音类
    private MediaRecorder mMediaRecorder;

    /**
     * Path of the last recording; an empty value tells showSpeakerDialog there is nothing to play.
     */
    private String audioPath;
    //录音回放类
    private MediaPlayer mMediaPlayer;

    /**
     * Lazy check without locking, so it expects calls from a single thread such as the UI thread.
     */
    public static DeviceCheckHelper getInstance(){
        if(deviceCheckHelper == null){
            deviceCheckHelper = new DeviceCheckHelper();
        }
        return deviceCheckHelper;
    }

    /**
     * Entry point: the Activity and callback must be stored before showWelcomeDialog, since every
     * later dialog and result report reads them. When later is true the welcome screen also shows
     * the skip button and notice.
     */
    public void showCheckDialogs(Activity mContext, boolean later, ICommonResultCallback checkResultCallback){
        this.mContext = mContext;
        this.checkResultCallback = checkResultCallback;
        showWelcomeDialog(later);
    }

    /**
     * Every step shows its dialog through here, so they all share a 320 pt width converted to
     * pixels, and touches outside the dialog do not close it. The dismiss listener is only
     * attached when one is given.
     */
    private void showDialog(Dialog dialog, DialogInterface.OnDismissListener listener) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewUtil.pt2px(320);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        dialog.show();
    }

    private void showWelcomeDialog(boolean later) {
        dialog = new Dialog(mContext, R.style.dialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_check_welcome, null);
        TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_dialog_confirm);
        TextView tvLater = (TextView) rootView.findViewById(R.id.tv_dialog_later);
        TextView tvNotice = (TextView) rootView.findViewById(R.id.tv_notice);
        LinearLayout line_close = (LinearLayout) rootView.findViewById(R.id.line_close);
        // later only changes what the welcome screen shows; skipping and closing both report a
        // plain close through errorCallback(null).
        if (later) {
            tvLater.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvLater.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                errorCallback(null);
            }
        });
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                errorCallback(null);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PermissionX needs a FragmentActivity, so with any other Activity the confirm
                // button does nothing.
                if(mContext instanceof FragmentActivity) {
                    // Shared continuation for both the granted path and the permission dialog
                    // path; checking that the welcome dialog is still showing stops a late
                    // permission result from starting the camera step after the user has already
                    // left.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // 以下为授权成功后要执行的逻辑
                            // 如果检测对话框仍在显示，则关闭并进入摄像头检测
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                showCameraDialog();
                            }
                        }
                    };

                    // Asks for all four permissions together; denied ones first get an explanation
                    // dialog with the app name put into the text.
                    PermissionX.init((FragmentActivity) mContext)
                            .permissions(android.Manifest.permission.RECORD_AUDIO,
                                    android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onExplainRequestReason(new ExplainReasonCallback() {
                                @Override
                                public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                                    scope.showRequestReasonDialog(deniedList, LocaleUtil.getTranslate(
                                            R.string.need_permission, mContext.getString(
                                                    R.string.app_name)),
                                            StringUtil.getTranslate(R.string.allow), StringUtil.getTranslate(R.string.deny));
                                }
                            })
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                    // Only a full grant moves on right away; otherwise the denied
                                    // list and the same continuation go to
                                    // ViewUtil.showPermissionDialog.
                                    if (allGranted) {
                                        runnable.run();
                                    } else {
                                        ViewUtil.showPermissionDialog(mContext, deniedList, runnable,null);
                                    }
                                }
                            });
                }
            }
        });
        dialog.setContentView(rootView);
        showDialog(dialog, null);
    }

    /**
     * Camera step: a live preview in a SurfaceView, and the user confirms whether they can see
     * themselves. Yes leads to the audio step and No to the camera error dialog.
     */
    private void showCameraDialog() {
        dialog = new Dialog(mContext, R.style.dialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_check_camera, null);

        LinearLayout line_close = (LinearLayout) rootView.findViewById(R.id.line_close);
        TextView tvNo = (TextView) rootView.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) rootView.findViewById(R.id.tv_yes);
        SurfaceView surface_view = (SurfaceView) rootView.findViewById(R.id.surface_view);

        SurfaceHolder mHolder = surface_view.getHolder();
        // The camera is opened only when the surface exists, since the preview needs a holder to
        // draw into.
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                // Permission is checked again here because it may have been denied on the welcome
                // screen; a missing permission and missing camera hardware each get their own
                // error text.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    showCameraErrorDialog(StringUtil.getTranslate(R.string.camera_error1));
                } else {
                    if (AppUtil.checkCameraHardware(mContext)) {
                        CameraUtils.openFrontalCamera(30);
                    } else {
                        dialog.dismiss();
                        showCameraErrorDialog(StringUtil.getTranslate(R.string.no_camera));
                    }
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // Runs after surfaceCreated and again on every size or format change, so the
                // preview is (re)attached to the current holder.
                CameraUtils.startPreviewDisplay(surfaceHolder);
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                // Dismissing the dialog removes its surface, so each way out of the camera step
                // ends up releasing the camera here.
                CameraUtils.releaseCamera();
            }
        });
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                errorCallback(null);
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showCameraErrorDialog(StringUtil.getTranslate(R.string.can_not_seen));
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showAudioDialog();
            }
        });
        dialog.setContentView(rootView);
        showDialog(dialog, null);
    }

    private void callCustomer(){
        OtherUtil.call400();
    }

    /**
     * Camera failure screen: close reports the message as an error with code 1, customer dials
     * support, and retry rebuilds the camera step from scratch.
     */
    private void showCameraErrorDialog(String message) {
        dialog = new Dialog(mContext, R.style.dialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_check_camera_error, null);

        TextView tvError = (TextView) rootView.findViewById(R.id.tv_error);
        TextView tv_customer = (TextView) rootView.findViewById(R.id.tv_customer);
        TextView tv_retry = (TextView) rootView.findViewById(R.id.tv_retry);

        LinearLayout line_close = (LinearLayout) rootView.findViewById(R.id.line_close);
        tvError.setText(message);
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                errorCallback(message);
            }
        });
        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callCustomer();
            }
        });
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showCameraDialog();
            }
        });

        dialog.setContentView(rootView);
        showDialog(dialog, null);
    }

    private void showAudioDialog() {
        // The recording goes into the app cache directory; this must be set before
        // startRecordAudio builds the file path.
        audioSaveDir = mContext.getCacheDir().getAbsolutePath();
        dialog = new Dialog(mContext, R.style.dialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_check_audio, null);
        voiceView = (VolumeView2) rootView.findViewById(R.id.voiceView);
        voiceView.setNum(0);
        record = (TextView) rootView.findViewById(R.id.tv_record);
        tv_norecord = (TextView) rootView.findViewById(R.id.tv_norecord);
        LinearLayout line_close = (LinearLayout) rootView.findViewById(R.id.line_close);
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                errorCallback(null);
            }
        });
        // The permission is checked on every press because it can be revoked while the dialog is
        // open; dismissing here fires the dismiss listener, whose stopRecord call returns at once
        // since no recorder exists yet.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    showAudioErrorDialog(StringUtil.getTranslate(R.string.audio_permission_off));
                } else {
                    // The same button toggles: a press while recording stops and judges the take,
                    // otherwise it starts a new one.
                    if (isAudio) {
                        stopRecord(true);
                    } else {
                        startRecordAudio();
                    }
                }
            }
        });
        // Lets the user declare the microphone broken; recording is stopped without judging the
        // take before the error screen appears.
        tv_norecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecord(false);
                dialog.dismiss();
                showAudioErrorDialog(StringUtil.getTranslate(R.string.device_check3));
            }
        });

        dialog.setContentView(rootView);
        // Any way the audio dialog closes stops a running recorder. When stopRecord itself
        // dismissed the dialog, the recorder is already null, so this nested call returns at once.
        showDialog(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // dialog消失时，将录音功能关闭掉
                stopRecord(false);
            }
        });
    }

    /**
     * Microphone failure screen; retry goes back to a fresh audio dialog, and close reports the
     * message with code 1.
     */
    private void showAudioErrorDialog(String message) {
        dialog = new Dialog(mContext, R.style.dialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_check_audio_error, null);

        TextView tvError = (TextView) rootView.findViewById(R.id.tv_error);
        TextView tv_customer = (TextView) rootView.findViewById(R.id.tv_customer);
        TextView tv_retry = (TextView) rootView.findViewById(R.id.tv_retry);

        LinearLayout line_close = (LinearLayout) rootView.findViewById(R.id.line_close);
        tvError.setText(message);
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                errorCallback(message);
            }
        });
        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callCustomer();
            }
        });
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showAudioDialog();
            }
        });

        dialog.setContentView(rootView);
        showDialog(dialog, null);
    }

    /**
     * Sets up MediaRecorder in the required order (source, format, encoder, file, limits, prepare,
     * start), then starts the two timer loops. Any failure tears the recorder down and moves to
     * the microphone error screen.
     */
    private void startRecordAudio() {
        // The recorder is reused if one exists, but stopRecord and the failure path both null it,
        // so normally a new one is made for each take.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        // 从麦克风源进行录音
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置音频编码格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // The file name is the current time to the second, so takes started in the same second
            // share a path.
            String fileName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".aac";
            audioPath = audioSaveDir + "/" + fileName;
            MyLog.d("保存路径=" + audioPath);
            // 设置输出文件
            mMediaRecorder.setOutputFile(audioPath);
            // The recorder itself stops at 30000 ms and reports it through onInfo, while the
            // per-second counter enforces the same limit. Whichever fires first calls
            // stopRecord(true), and the later call finds the recorder null and returns.
            mMediaRecorder.setMaxDuration(max_audio_second * 1000);
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        MyLog.d("30s时间已经满了");
                        stopRecord(true);
                    }
                }
            });
            // 准备、开始
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            tv_norecord.setVisibility(View.VISIBLE);
            record.setText(StringUtil.getTranslate(R.string.stop_record));
            // The counter restarts for each take; runnable counts its first second right away, so
            // the counter reads 1 just after start.
            isAudio = true;
            // 每次录音重新计时
            count = 0;
            runnable.run();
            runnable_voice.run();
        }catch (RuntimeException | IOException e){
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            dialog.dismiss();
            showAudioErrorDialog(StringUtil.getTranslate(R.string.device_check3));
        }
    }

    /**
     * Stops and releases the recorder, cancels both timers, and when needShow is true judges the
     * length by the counter. Example: stopping about 1.5 s in gives count 2, which is rejected as
     * too short, while about 2.5 s gives count 3 and moves on to playback.
     */
    public void stopRecord(boolean needShow){
        try {
            // A null recorder means nothing is recording, which makes repeated calls from the
            // timeout, the counter and dismiss listeners harmless.
            if(null == mMediaRecorder) {
                return;
            }
            // Cleared first so the toggle reads "not recording" even if stop() below throws.
            isAudio = false;
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Timers are removed only after release; runnable_voice also stops on its own once the
            // recorder is null.
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnable_voice);
            // With needShow false (dismiss or "no sound" paths) the take is dropped silently and
            // the UI is left alone.
            if(!needShow){
                return;
            }
            // A too-short take clears audioPath and resets the button so the user can record again
            // in the same dialog.
            if (count <= min_audio_second) {
                audioPath = "";
                tv_norecord.setVisibility(View.GONE);
                record.setText(StringUtil.getTranslate(R.string.start_record));
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.recording_time_too_short));
            } else {
                // Dismissing fires the audio dialog's listener, which calls back in here and
                // returns because the recorder is already null.
                dialog.dismiss();
                showSpeakerDialog();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnable_voice);
            audioPath = "";
            tv_norecord.setVisibility(View.GONE);
            record.setText(StringUtil.getTranslate(R.string.start_record));
        }
    }

    /**
     * A null error means the user simply closed the flow and is reported as code 0 with the text
     * "close"; any message is reported as code 1 with that message.
     */
    private void errorCallback(String error){
        if(checkResultCallback != null){
            int code = 1;
            if(error == null){
                code = 0;
                error = "close";
            }
            checkResultCallback.onResult(code, error, null);
        }
    }

    /**
     * Completion is code 0 with a null message, which tells it apart from a plain close, which
     * also uses code 0 but carries "close".
     */
    private void successCallback(){
        if(checkResultCallback != null){
            int code = 0;
            String error = null;
            checkResultCallback.onResult(code, error, null);
        }
    }

    /**
     * Playback step: the recording loops at reduced volume and the user confirms whether they hear
     * it. Yes leads to the finish dialog, No to the speaker error.
     */
    private void showSpeakerDialog() {
        // An empty path means there is no usable recording, so the error screen is shown and no
        // player is created.
        if(TextUtils.isEmpty(audioPath)){
            showSpeakerErrorDialog(StringUtil.getTranslate(R.string.speak_error1));
            return;
        }
        // A new player is made each time; the dismiss listener below releases it.
        mMediaPlayer = new MediaPlayer();
        dialog = new Dialog(mContext, R.style.dialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_check_audio_listen, null);

        TextView tv_audio_no = rootView.findViewById(R.id.tv_audio_no);
        TextView tv_audio_yes = rootView.findViewById(R.id.tv_audio_yes);
        LinearLayout line_close = (LinearLayout) rootView.findViewById(R.id.line_close);
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before dismissing; the dismiss listener then stops again and
                // releases.
                mMediaPlayer.stop();
                dialog.dismiss();
                errorCallback(null);
            }
        });
        tv_audio_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showFinishDialog();
            }
        });
        tv_audio_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediaPlayer.stop();
                dialog.dismiss();
                showSpeakerErrorDialog(StringUtil.getTranslate(R.string.device_check_audio2));
            }
        });

        dialog.setContentView(rootView);
        try {
            // prepareAsync returns right away and playback starts in onPrepared, which keeps file
            // preparation off the UI thread.
            mMediaPlayer.setDataSource(audioPath);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });
            // Volume 0.65 on both channels, looping until the dialog closes, so the user can
            // listen as long as needed.
            mMediaPlayer.setVolume(0.65f, 0.65f);
            mMediaPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
            mMediaPlayer.release();
            mMediaPlayer = null;
            showSpeakerErrorDialog(StringUtil.getTranslate(R.string.speak_error1));
            return;

        }
        // The null check matters because the player may already have been released on the error
        // path.
        showDialog(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        });
    }

    /**
     * Speaker failure screen; retry returns to the recording step rather than to playback, since a
     * new take is needed to play again.
     */
    private void showSpeakerErrorDialog(String message) {
        dialog = new Dialog(mContext, R.style.dialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_check_speaker_error, null);

        TextView tvError = (TextView) rootView.findViewById(R.id.tv_error);
        TextView tv_customer = (TextView) rootView.findViewById(R.id.tv_customer);
        TextView tv_retry = (TextView) rootView.findViewById(R.id.tv_retry);

        LinearLayout line_close = (LinearLayout) rootView.findViewById(R.id.line_close);
        tvError.setText(message);
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                errorCallback(message);
            }
        });
        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callCustomer();
            }
        });
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showAudioDialog();
            }
        });

        dialog.setContentView(rootView);
        showDialog(dialog, null);
    }

    /**
     * Final step: marks the check done, notifies listeners, then rates network latency on a dialog
     * whose buttons both report success.
     */
    private void showFinishDialog() {
        //保存设备检测结果
        SharedPreferences.Editor edit = LocalStorage.getMmkvByName("device_check").edit();
        // The flag is stored and the event posted before the dialog appears, so the check counts
        // as done even if the user closes this last screen.
        edit.putBoolean("device_check", true);
        edit.apply();
        //发送设备检测完成通知
        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_DEVICE_CHECK_FINISH));

        // Finish dialog built only after the flag is saved and the event posted.
        dialog = new Dialog(mContext, R.style.dialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_check_finish, null);
        final TextView tv_net_status = rootView.findViewById(R.id.tv_net_status);
        // Five pings with a 500 ms timeout each; only the average in onFinished decides the
        // rating, and onResult just logs each reply.
        Ping.onAddress("203.0.113.10").setTimeOutMillis(500).setTimes(5).doPing(new Ping.PingListener() {
            @Override
            public void onResult(PingResult pingResult) {
                MyLog.e("ping---onResult---" + pingResult.getTimeTaken());
            }

            @Override
            public void onFinished(PingStats pingStats) {
                MyLog.e("ping---onFinished---" + pingStats.getAverageTimeTaken());
                // The ping results arrive off the UI thread, so the text view is updated through
                // runOnUiThread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Average ms is bucketed: above 0 up to 100 is very good, up to 200 good,
                        // up to 300 fair. Example: 150 gives "well" and 250 gives "general".
                        if (pingStats.getAverageTimeTaken() > 0 && pingStats.getAverageTimeTaken() <= 100) {
                            tv_net_status.setText(StringUtil.getTranslate(R.string.network_very_well));
                        } else if (pingStats.getAverageTimeTaken() > 100 && pingStats.getAverageTimeTaken() <= 200) {
                            tv_net_status.setText(StringUtil.getTranslate(R.string.network_well));
                        } else if (pingStats.getAverageTimeTaken() > 200 && pingStats.getAverageTimeTaken() <= 300) {
                            tv_net_status.setText(StringUtil.getTranslate(R.string.network_general));
                        } else {
                            // Anything above 300, and an average of 0 or below, is shown as a bad
                            // network.
                            tv_net_status.setText(StringUtil.getTranslate(R.string.network_bad));
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                MyLog.e("ping---onError---" + e.getMessage());
                // A ping error shows its own message instead of a rating, again through the UI
                // thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_net_status.setText(StringUtil.getTranslate(R.string.network_error5));
                    }
                });
            }
        });
        TextView tv_finish = rootView.findViewById(R.id.tv_dialog_confirm);
        LinearLayout line_close = rootView.findViewById(R.id.line_close);

        // Both buttons count as success, since the hardware checks have already passed by this
        // point.
        line_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                successCallback();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                successCallback();
            }
        });

        dialog.setContentView(rootView);
        showDialog(dialog, null);
    }

    //录音计时容器类
    private Runnable runnable = new Runnable() {
        // Counts recording seconds by posting itself every 1000 ms; it starts at 1 and reaches 30
        // at about 29 s, so the next tick at about 30 s stops the take.
        public void run() {
            if (count == max_audio_second) {
                stopRecord(true);
                return;
            }

            // The counter goes up before reposting, so by the time a take is stopped, count is one
            // more than the whole seconds that have passed.
            count++;
            handler.postDelayed(this, 1000);
        }
    };

    //该方法是让声波图动起来的方法，实时录音音量，根据音量大小而定
    private Runnable runnable_voice = new Runnable() {
        // Polls the recorder every 100 ms to drive the level meter, and stops rescheduling itself
        // once the recorder is null.
        public void run() {
            if (mMediaRecorder != null) {
                //获取实时录音音量
                int ratio = mMediaRecorder.getMaxAmplitude() * 60 / 32768;
                MyLog.e("实时音量=" + ratio);
                // getMaxAmplitude gives the peak since the last call, from 0 to 32767, so the
                // scaled level runs from 0 to 59; for example 16384 gives 30.
                voiceView.setNum(ratio);
                handler.postDelayed(this, 100);
            }
        }
    };
}
