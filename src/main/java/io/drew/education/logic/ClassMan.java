/*
 * Manages a child's lesson lifecycle in one singleton: loading the timetable, deciding when a
 * lesson may be joined, joining a live classroom or monitor room, and asking for or cancelling
 * leave. The timetable fetched by requestKidLectures is cached and post-processed with each
 * lesson's duration, and a once-per-second timer then uses the time-window checks
 * (isCountDownTime, isJoinable, isLateNoVip, isEnd) to pop a join reminder on the home screen.
 * Joining follows a fixed order: device check, room-info request (which caches RoomInfo),
 * permission check, RTM login, channel-capacity check, and finally starting RoomActivity. Shared
 * state is the cached schedule, the cached room info and the reminder dialog, all reset by
 * EventBus login, logout or kid-change events. Every time rule reads thresholds from the server
 * config held by ServerConfigMan.
 */
package io.drew.education.logic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;

import io.drew.base.Callback;
import io.drew.base.CommonUtil;
import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.CommonCallback;
import io.drew.base.network.NetworkExceptionBase;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.ActivityAskForLeave;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.LectureInfoActivity;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.classroom.RoomActivity;
import io.drew.education.classroom.bean.user.Student;
import io.drew.education.classroom.strategy.context.ClassContext;
import io.drew.education.classroom.strategy.context.ClassContextFactory;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.dialog.LectureNoticeDialog;
import io.drew.education.fragments.DialogFragmentLeaveRule;
import io.drew.education.fragments_pad.DialogFragmentAskForLeave;
import io.drew.education.fragments_pad.LectureInfoDialogFragment;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.interfaces.IOnActivityResult;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.ConfigBean;
import io.drew.education.service.bean.response.MonitorInfo;
import io.drew.education.service.bean.response.MyLectures;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.service.bean.response.ScheduleData.ScheduleListBean;
import io.drew.education.service.bean.response.StudentClassInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.DeviceCheckHelper;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.OtherUtil;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.ViewUtil;
import io.drew.sdk.manager.RtmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassMan {
    /**
     * Reset to 0 whenever an RTM login succeeds.
     */
    private int retryTimes = 0;
    /**
     * Null means the timetable has not been loaded for the current kid; it is cleared on kid
     * change, login and logout, and set only by a successful getMySchedule response.
     */
    private List<ScheduleData> cachedScheduleDatas;
    /**
     * Filled by requestRoomInfo and read by loginRtc, onRtcLoginSuccess and checkChannelEnterAble,
     * so a room-info request must succeed before any of those run.
     */
    private RoomInfo cachedRoomInfo;
    /**
     * Non-null while a reminder dialog is tracked; the dismiss listener clears it, and
     * showRLectureNoticeDialog refuses to open a second one while it is set.
     */
    private LectureNoticeDialog lectureNoticeDialog;
    /**
     * Zero means the per-second check timer has not been started; startTimer stores the id from
     * ScheduleMan here so the timer is created once.
     */
    private int scheduleId = 0;
    /**
     * True while a schedule or config request is in flight, so overlapping requestKidLectures
     * calls only queue their callbacks instead of sending duplicate requests.
     */
    private boolean requestingKidLectures = false;
    /**
     * Callbacks waiting for the in-flight schedule request; each one is called once with the
     * outcome and the list is then cleared.
     */
    private ArrayList<IKidLecturesCallback> requestKidCallbacks = new ArrayList<>();
    private AppService appService;

    /**
     * stateCode is 0 on success with roomInfo set, -10086 when the server returned no live info,
     * otherwise the network exception's code with its message.
     */
    public interface IRoomInfoCallback {
        void callback(int stateCode, String errorMsg, RoomInfo roomInfo);
    }

    /**
     * result is true only when the schedule arrived, and list is then the cached schedule; on any
     * failure it is false with a null list.
     */
    public interface IKidLecturesCallback {
        void callback(boolean result, List<ScheduleData> list);
    }

    /**
     * Label and colour for an attendance state, as built by getStatusTextInfo.
     */
    public static class StatusTextInfo {
        public String name;
        public int color;
    }

    /**
     * Holder-class idiom: the JVM initialises s_instance only when getIntance first touches
     * LazyHolder, and class initialisation is thread-safe, so exactly one ClassMan is built.
     */
    private static class LazyHolder {
        private static ClassMan s_instance = new ClassMan();
    }

    public static ClassMan getIntance() {
        return LazyHolder.s_instance;
    }

    /**
     * Registering here keeps the singleton subscribed to EventBus for the life of the process,
     * which is how it sees login, logout, kid-change and restart events.
     */
    private ClassMan() {
        EventBus.getDefault().register(this);
    }

    /**
     * Lets other screens supply the RoomInfo that loginRtc and onRtcLoginSuccess will use, for
     * example before a classroom restart calls joinRoom.
     */
    public void setCachedRoomInfo(RoomInfo info) {
        cachedRoomInfo = info;
    }

    public RoomInfo getCachedRoomInfo() {
        return cachedRoomInfo;
    }

    /**
     * Runs on the main thread, the same thread that reads and writes the cached fields and the
     * reminder dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent event) {
        if (event != null) {
            int code = event.getCode();
            switch (code) {
                case ConfigConstant.EB_RESTAR_CLASSROOM:
                    // The static flag makes checkAndJoinRoom ignore join taps during the 2000 ms
                    // pause, then joinRoom re-enters using the room info already in
                    // cachedRoomInfo.
                    isRestartingRoom = true;
                    ScheduleMan.getInstance().scheduleOnce(2000, new ScheduleMan.IUpdate() {
                        @Override
                        public void update(float elpsedTime) {
                            isRestartingRoom = false;
                            getIntance().joinRoom();
                        }
                    });
                    break;

                case ConfigConstant.EB_KID_CHANGE:
                case ConfigConstant.EB_LOGIN:
                case ConfigConstant.EB_LOGOUT:
                    // Both caches belong to the previous kid or session, so they are dropped
                    // before reloading; the reload only happens when a user is logged in.
                    cachedScheduleDatas = null;
                    cachedRoomInfo = null;
                    requestKidLecturesIfNoCached();
                    break;

            }
        }
    }

    /**
     * Loads the timetable only when a user is logged in and nothing is cached yet; it passes no
     * callback, so the result only fills the cache and starts the timer.
     */
    public void requestKidLecturesIfNoCached() {
        if (UserMan.getInstance().hasLogined() && cachedScheduleDatas == null) {
            ClassMan.getIntance().requestKidLectures(null);
        }
    }

    public void requestKidLectures(IKidLecturesCallback callback) {
        // The contains check keeps a callback from being queued twice, which matters because the
        // config branch calls this method again with the same callback.
        if (callback != null && !requestKidCallbacks.contains(callback)) {
            requestKidCallbacks.add(callback);
        }
        // A second caller while a request is in flight only adds its callback and returns; the
        // running request will notify it.
        if (requestingKidLectures) return;
        requestingKidLectures = true;

        // The schedule rules need server config, so config is fetched first; the flag is cleared
        // before the recursive call so that call can go on to the schedule request.
        if (!ServerConfigMan.getIntance().hasConfigBean()) {
            ServerConfigMan.getIntance().requestServerConfig(new ICommonResultCallback() {
                @Override
                public void onResult(int code, String msg, Object obj) {
                    requestingKidLectures = false;
                    if (code != 0) {
                        // Config failed, so the schedule is not requested and every queued caller
                        // is told it failed.
                        for (IKidLecturesCallback temp : requestKidCallbacks) {
                            temp.callback(false, null);
                        }
                        requestKidCallbacks.clear();

                    } else {
                        requestKidLectures(callback);
                    }
                }

            });
        } else {

            RetrofitUtil.getAppService().getMySchedule(UserMan.getInstance().getKidId())
                    .enqueue(new BaseCallback<>(scheduleData -> {
                        // A null body counts as failure; the cache is left unchanged in that case.
                        if (scheduleData != null) {
                            cachedScheduleDatas = scheduleData;
                            // Durations are filled in before the timer starts and before callers
                            // get the list, so isEnd and isJoinable never see a fresh list without
                            // them.
                            processScheduleData(cachedScheduleDatas);
                            startTimer();

                            for (IKidLecturesCallback temp : requestKidCallbacks) {
                                temp.callback(true, cachedScheduleDatas);
                            }
                            requestKidCallbacks.clear();

                        } else {
                            for (IKidLecturesCallback temp : requestKidCallbacks) {
                                temp.callback(false, null);
                            }
                            requestKidCallbacks.clear();
                        }
                        // Cleared only after all callbacks ran, so a callback that calls
                        // requestKidLectures again just queues itself and is not called back by
                        // this response.
                        requestingKidLectures = false;

                    }, e -> {
                        MyLog.e("获取课表数据" + e.getMessage());
                        for (IKidLecturesCallback temp : requestKidCallbacks) {
                            temp.callback(false, null);
                        }
                        requestKidCallbacks.clear();
                        requestingKidLectures = false;
                    }));
        }
    }

    /**
     * Derives each lesson's length from its two text timestamps, for example start 10:00:00 and
     * break 10:45:00 on the same day give 2,700,000 ms.
     */
    private void processScheduleData(List<ScheduleData> list) {
        if (list == null) return;

        for (ScheduleData item : list) {
            for (ScheduleListBean listBean : item.scheduleList) {
                try {
                    // The format is built per item and parses in the device's default time zone;
                    // both strings must match this pattern exactly.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d1 = sdf.parse(listBean.schoolDateTime);
                    Date d2 = sdf.parse(listBean.breakDateTime);
                    // The difference is cast to int, which holds spans up to Integer.MAX_VALUE ms,
                    // about 24.8 days.
                    listBean.schoolContinueTimeInMillis = (int)(d2.getTime() - d1.getTime());

                } catch (Exception ex) {
                    // A timestamp that fails to parse is recorded with both raw strings and leaves
                    // that lesson's duration as it was; the loop continues with the next lesson.
                    CrashSDKUtil.recordException(ex, listBean.schoolDateTime + "," + listBean.breakDateTime);
                }
            }
        }
    }

    /**
     * Despite the parameter name, it matches userClassId; it returns the first match or null when
     * nothing is cached or no lesson matches.
     */
    public ScheduleListBean getCachedScheduleDataByUserClassId(int classId) {
        if (cachedScheduleDatas == null) return null;

        for (ScheduleData data : cachedScheduleDatas) {
            for (ScheduleListBean listBean : data.scheduleList) {
                if (listBean.userClassId == classId) return listBean;
            }
        }
        return null;
    }

    /**
     * Starts once per process: later schedule loads see scheduleId > 0 and return, and nothing in
     * this class cancels the timer.
     */
    private void startTimer() {
        if (scheduleId > 0) return;

        scheduleId = ScheduleMan.getInstance().scheduleForever(this, 1000, new ScheduleMan.IUpdate() {
            @Override
            public void update(float elpsedTime) {
                checkLessonStart();
            }
        });
    }

    /**
     * Called every second; it does nothing until schedule and config are both loaded and the home
     * activity is on top.
     */
    private void checkLessonStart() {
        if (cachedScheduleDatas == null) return;
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        if (config == null) return;
        if (!ActivityMan.getIntance().isInHomeActivity()) return;

        ScheduleListBean dtBean = getCurrentCanJoinLesson();
        if (dtBean != null) {
            // Passing true means a lesson whose id is already in the noticed list is not reminded
            // again.
            showRLectureNoticeDialog(true, HomeActivity.getInstance());

        } else {
            // A dialog dismissed by other means may still be referenced; dropping that reference
            // first means only a dialog that is still showing gets dismissed below.
            if (lectureNoticeDialog != null && !lectureNoticeDialog.isShowing()) {
                lectureNoticeDialog = null;
            }

            if (lectureNoticeDialog != null) {
                // Dismiss can throw if the dialog's window is already gone; the reference is
                // cleared either way.
                try {
                    lectureNoticeDialog.dismiss();
                } catch (Exception ex) {}
                lectureNoticeDialog = null;
            }
        }
    }

    /**
     * Returns the first lesson, in the server's list order, that is either in its countdown window
     * or joinable; null if none or nothing is cached.
     */
    public ScheduleListBean getRecentActiveLesson() {
        if (cachedScheduleDatas == null) return null;
        for (ScheduleData data : cachedScheduleDatas) {
            for (ScheduleListBean listBean : data.scheduleList) {
                if (isCountDownTime(listBean.schoolTimeMillis) || isJoinable(listBean)) {
                    return listBean;
                }
            }
        }
        return null;
    }

    /**
     * Uses isLateNoVip, not isLate, so a lesson past the forbid point is skipped for every user,
     * VIP or not, when deciding on a reminder.
     */
    private ScheduleListBean getCurrentCanJoinLesson() {
        if (cachedScheduleDatas == null) return null;
        for (ScheduleData data : cachedScheduleDatas) {
            for (ScheduleListBean listBean : data.scheduleList) {
                if (isJoinable(listBean) && !isLateNoVip(listBean.schoolTimeMillis)) {
                    return listBean;
                }
            }
        }
        return null;
    }

    /**
     * Compares against TimeUtil's clock, the same source used by all the time-window checks here.
     */
    public boolean isStarted(long startTimeMills) {
        return TimeUtil.getCurrentTimeMilliSecs() >= startTimeMills;
    }

    public long getLeftTimeToJoinLesson(long startTimeMills) {
        // Assumes config is loaded, since ADVANCE_SECONDS is read without a null check. Example:
        // start 10:00:00, now 09:50:00, ADVANCE_SECONDS 300 gives (600000 − 300000) / 1000 = 300
        // seconds left; the value goes negative once joining is open.
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        long advanceTimeMills = config.ADVANCE_SECONDS * 1000;
        return (startTimeMills - curTimeMills - advanceTimeMills) / 1000;
    }

    //VIP支持迟到
    public boolean isLateNoVip(long startTimeMills) {
        // With no config this reports not late. Example: start 10:00:00 and FORBID_SECONDS 600
        // make it late from 10:10:00 inclusive.
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        if (config == null) return false;

        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        long forbidTimeMills = startTimeMills + config.FORBID_SECONDS * 1000;
        boolean isLate = curTimeMills >= forbidTimeMills;
        return isLate;
    }

    /**
     * VIP users are never late; everyone else follows isLateNoVip.
     */
    public boolean isLate(long startTimeMills) {
        boolean isVip = UserMan.getInstance().isVip();
        if (isVip) return false;

        return isLateNoVip(startTimeMills);
    }

    /**
     * A lesson flagged isEnd == 1 by the server or with no config loaded is never joinable;
     * otherwise the window runs from ADVANCE_SECONDS before the start to the end of the parsed
     * duration. Example: start 10:00, 45 minutes, ADVANCE_SECONDS 600 give joinable from 09:50
     * through 10:45.
     */
    public boolean isJoinable(ScheduleListBean item) {
        if (item == null) return false;

        if (item.isEnd == 1) return false;

        boolean isJoinable = false;
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        if (config == null) return false;

        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        isJoinable = !isEnd(item.schoolTimeMillis, item.schoolContinueTimeInMillis) &&
                curTimeMills >= (item.schoolTimeMillis - config.ADVANCE_SECONDS * 1000);

        return isJoinable;
    }

    public boolean isCountDownTime(long startTimeMills) {
        // The window is [start − DISPLAY_SECONDS, start − ADVANCE_SECONDS). Example: start 10:00,
        // DISPLAY_SECONDS 3600, ADVANCE_SECONDS 600 give true from 09:00 up to just before 09:50,
        // when isJoinable takes over.
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        if (config == null) return false;

        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        boolean result = curTimeMills < (startTimeMills - config.ADVANCE_SECONDS * 1000)
                && curTimeMills >= (startTimeMills - config.DISPLAY_SECONDS * 1000);
        return result;
    }

    /**
     * The comparison is strict, so at exactly start + duration the lesson is not yet ended; with
     * no config it always reports false, although config is not otherwise used. A duration left at
     * 0 makes a lesson end right after its start time.
     */
    public boolean isEnd(long startTimeMills, int durationMills) {
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        if (config == null) return false;

        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        return curTimeMills > startTimeMills + durationMills;
    }

    /**
     * True only before both the join window and the countdown window. Example: with
     * DISPLAY_SECONDS 3600 and ADVANCE_SECONDS 600, a 10:00 lesson gives true before 09:00 and
     * false from then on.
     */
    public boolean isFutureNotCountDown(long startTimeMills) {
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        if (config == null) return false;

        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        return curTimeMills < (startTimeMills - config.ADVANCE_SECONDS * 1000)
                && !isCountDownTime(startTimeMills);
    }

    /**
     * Finds the first lesson in list order that is joinable or not yet over, and checks whether
     * its start equals the given time; false when nothing is cached or every lesson is over.
     */
    public boolean isRecentLesson(long schoolTimeMills) {
        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        if (cachedScheduleDatas != null) {
            for (ScheduleData item : cachedScheduleDatas) {
                for (ScheduleListBean listBean : item.scheduleList) {
                    // the first lesson that is joinable or not yet finished
                    boolean isCur = isJoinable(listBean) || !(
                            listBean.schoolTimeMillis <= curTimeMills &&
                                    isEnd(listBean.schoolTimeMillis, listBean.schoolContinueTimeInMillis)
                    );

                    // Only the first current lesson decides the result, so later lessons with the
                    // same time are never reached.
                    if (isCur) {
                        return listBean.schoolTimeMillis == schoolTimeMills;
                    }
                }
            }
        }

        return false;
    }

    //请求房间信息
    public void requestRoomInfo(Integer userClassId, IRoomInfoCallback childLectureCallback) {
        // Fetches live room info for the current kid; the shared cachedRoomInfo is overwritten
        // only when live info is present, and a null callback just updates the cache.
        RetrofitUtil.getAppService().getStudentRoomInfo(UserMan.getInstance().getKidId(), userClassId)
                .enqueue(new CommonCallback<StudentClassInfo>(new CommonCallback.CommonCallbackListener<StudentClassInfo>() {
                    @Override
                    public void onSuccess(StudentClassInfo data, String msg) {
                        if(data == null || data.getLiveInfo() == null) {
                            if(childLectureCallback != null) {
                                // A response without live info is reported with this code;
                                // requestJoinRoom treats it as a late or invalid lesson.
                                childLectureCallback.callback(-10086, null, null);
                            }

                        } else {
                            cachedRoomInfo = data.getLiveInfo();
                            if(childLectureCallback != null) {
                                childLectureCallback.callback(0, null, cachedRoomInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetworkExceptionBase exception) {
                        if(childLectureCallback != null) {
                            childLectureCallback.callback(exception.getCode(), exception.getMessage(), null);
                        }
                    }
                }));
    }

    /**
     * Reports whether a dialog is tracked, not whether it is on screen; checkLessonStart clears
     * stale references each second.
     */
    public boolean isLectureNoticeDialogShowing() {
        return lectureNoticeDialog != null;
    }

    /**
     * Shows the join reminder for the current joinable lesson, skipping it when a dialog is
     * tracked, no lesson qualifies, the per-lesson boolean in the auth MMKV store is set, or (with
     * checkDb) the lesson id was already noticed.
     */
    public void showRLectureNoticeDialog(boolean checkDb, BaseActivity context) {
        if(lectureNoticeDialog != null) return;

        ScheduleListBean dtBean = getCurrentCanJoinLesson();
        if(dtBean == null) return;

        String id = String.valueOf(dtBean.userClassId);
        // The lesson's userClassId as text is the key in both the MMKV flag and the noticed list.
        if(LocalStorage.getAuthMmkv().getBoolean(id, false)) return;
        ArrayList<String> channelIdsNoticed = LocalStorage.getStringList(LocalStorage.KEY_NOTICED_CHANNEL_IDS, new ArrayList<>());
        if(checkDb && channelIdsNoticed.contains(id)) return;

        boolean canShow = false;
        String kidName = UserMan.getInstance().getKidRealName();
        try {
            if(DialogHelper.canActivityShowDialog(context)) {
                LectureNoticeDialog dlg = new LectureNoticeDialog(context, kidName, dtBean.lectureName, dtBean.schoolTime);
                // Stored before show so the once-per-second timer cannot open another dialog
                // meanwhile.
                lectureNoticeDialog = dlg;
                dlg.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The joinable lesson is looked up again on tap, because time may have
                        // passed while the dialog was open.
                        ScheduleListBean data = getCurrentCanJoinLesson();
                        if(data == null) {
                            ToastManager.showShort(StringUtil.getTranslate(R.string.tip_lession_not_valid));
                        } else {
                            ClassMan.getIntance().checkAndJoinRoom(data.userClassId);
                        }
                        dlg.dismiss();
                    }
                });
                dlg.setOnDismissListener(new Runnable() {
                    @Override
                    public void run() {
                        lectureNoticeDialog = null;
                    }
                });

                while (channelIdsNoticed.size() > 10) channelIdsNoticed.remove(0);
                // The loop trims the noticed list from its oldest end to at most 10 entries before
                // this id is added, so the stored list keeps at most 11. Example: 12 stored ids
                // become 10, then 11 with this one.
                if(!channelIdsNoticed.contains(id)) {
                    channelIdsNoticed.add(id);
                    LocalStorage.setStringList(LocalStorage.KEY_NOTICED_CHANNEL_IDS, channelIdsNoticed);
                }
                dlg.show();
                // Only reached when the dialog was built and show returned without throwing, so
                // the log reports whether the reminder really appeared.
                canShow = true;
            }
        } catch (Exception ex) {
            CrashSDKUtil.recordException(ex);
        }

        // The log is sent whether or not the dialog appeared, but not when one of the early
        // returns above fired.
        ArrayMap<String, Object> logParams = new ArrayMap<>();
        logParams.put("lessonId", id);
        logParams.put("kidName", kidName);
        logParams.put("canShow", AliyunLogHelper.boolToLogString(canShow));
        AliyunLogHelper.getInstance().uploadClickLog("showLectoreNotice", logParams);
    }

    /**
     * Delegates to ActivityMan with no extra options.
     */
    public void viewPreviewVideo(String url, String lectureName) {
        ActivityMan.getIntance().openVideoUrl(url, lectureName, null);
    }

    /**
     * Static and set only by the restart event; while true, join taps are ignored so they cannot
     * race the automatic rejoin.
     */
    private static boolean isRestartingRoom = false;

    private void checkAndJoinRoom(int lessionId) {
        if (isRestartingRoom) {
            return;
        }

        // Taken before the device check, so the dialogs attach to whatever activity is on top at
        // tap time.
        Activity activity = ViewUtil.getTopActivity();
        //设备检测
        MMKV qService = LocalStorage.getMmkvByName("device_check");
        boolean isCK = qService.getBoolean("device_check", false);
        // The check runs only when neither MMKV flag is set, and joining continues only if it ends
        // with code 0; any other code is logged and the join stops.
        if (!isCK && !LocalStorage.getMmkvByName("device_check_class").getBoolean("device_check_class", false)) {
            DeviceCheckHelper.getInstance().showCheckDialogs(activity, true, new ICommonResultCallback() {
                @Override
                public void onResult(int code, String msg, Object obj) {
                    if (code == 0) {
                        requestJoinRoom(lessionId);
                    } else {
                        AliyunLogHelper.getInstance().uploadErrorLog("deviceCheck", msg);
                    }
                }
            });
            // The class flag is written as soon as the dialogs are shown, not when they finish, so
            // later joins skip the check even if this one was abandoned.
            SharedPreferences.Editor editor = LocalStorage.getMmkvByName("device_check_class").edit();
            editor.putBoolean("device_check_class", true);
            editor.apply();

        } else {
            requestJoinRoom(lessionId);
        }
    }

    /**
     * 请求包含的课堂信息
     *
     * @param lectureId
     */
    private void requestJoinRoom(int lectureId) {
        // The loading dialog stays up on success until joinRoom, loginRtc or the channel check
        // cancels it; every error path here cancels it itself.
        DialogHelper.showLoadingDialog();
        requestRoomInfo(lectureId, new IRoomInfoCallback() {
            @Override
            public void callback(int code, String msg, RoomInfo roomInfo) {
                if (code == 0) {
                    // requestRoomInfo has just stored the new room in cachedRoomInfo, which
                    // joinRoom relies on.
                    joinRoom();
                } else {
                    DialogHelper.cancelLoadingDialog();
                    if (code == -10086) {
                        ScheduleListBean dtBean = getCachedScheduleDataByUserClassId(lectureId);
                        // Uses the cached timetable; a lesson that is not cached is treated as not
                        // late and gets the generic date toast.
                        boolean isLate = dtBean != null && isLate(dtBean.getSchoolTimeMillis());
                        if (isLate) {
                            ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
                            // FORBID_SECONDS is shown in whole minutes, for example 600 becomes
                            // 10; config is read without a null check here.
                            String msg1 = LocaleUtil.getTranslate(R.string.late_tip, config.FORBID_SECONDS / 60);
                            DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.sorry), msg1, StringUtil.getTranslate(R.string.got_it));
                            isLate = true;
                        }

                        if (!isLate) {
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.date_error_tip1));
                        }

                    } else {
                        DialogHelper.cancelLoadingDialog();
                        DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.warm_prompt), msg);
                    }

                    // Posted on every failure so schedule screens refresh the lesson's state.
                    EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_SCHEDULE_STATE_CHANGE));
                }
            }
        });
    }

    /**
     * All four runtime permissions must be granted before the RTM login; cachedRoomInfo must
     * already hold the room to join.
     */
    public void joinRoom() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (AppUtil.checkPermissions(permissions)) {
            loginRtc();

        } else {
            // The loading dialog is closed so the permission prompt is not hidden; loginRtc opens
            // it again.
            DialogHelper.cancelLoadingDialog();
            OtherUtil.grantPermissions(ViewUtil.getTopFragmentActivity(), permissions, new Runnable() {
                @Override
                public void run() {
                    loginRtc();
                }
            });
        }
    }

    /**
     * Builds the RoomActivity intent from cachedRoomInfo and the current kid, then hands it to the
     * channel check, which starts the activity only if there is room.
     */
    private void onRtcLoginSuccess() {
        retryTimes = 0;
        MyLog.e("joinRoom----onSuccess");
        MyLog.e("joinRoom----roomInfo.id=" + cachedRoomInfo.id);
        MyLog.e("joinRoom----userid=" + UserMan.getInstance().getCurrentKid().getUserId());
        Intent intent = new Intent();
        intent.setClass(ViewUtil.getTopActivity(), RoomActivity.class);
        Bundle bundle = new Bundle();
        // The whole RoomInfo goes in as a Serializable, next to the single values copied into
        // plain extras.
        bundle.putSerializable("roomInfo", cachedRoomInfo);
        intent.putExtra("roomName", cachedRoomInfo.lectureName)
                .putExtra("channelId", cachedRoomInfo.channelId)
                .putExtra("userName", UserMan.getInstance().getKidRealName())
                .putExtra("userId", UserMan.getInstance().getKidNo())
                .putExtra("rtcToken", cachedRoomInfo.rtcToken)
                .putExtra("whiteboardSdkToken", cachedRoomInfo.whiteToken)
                .putExtras(bundle);
        checkChannelEnterAble(intent);
    }

    public void loginRtc() {
        DialogHelper.showLoadingDialog();
        AliyunLogHelper.getInstance().uploadRTCLog("beginLogin");
        // The kid number is parsed with Integer.valueOf, so it must be a decimal int string or a
        // NumberFormatException is thrown before the login starts.
        RtmManager.instance().login(
                cachedRoomInfo.rtmToken,
                Integer.valueOf(EduApplication.instance.currentKid.getNo()),
                new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The SDK callback may arrive on another thread, so UI work is moved to
                        // the UI thread.
                        ScheduleMan.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                onRtcLoginSuccess();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ScheduleMan.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.cancelLoadingDialog();
                                // An already-logged-in error is handled like a successful login,
                                // so rejoining a room with an active RTM session still proceeds.
                                if (throwable.getMessage().contains("LOGIN_ERR_ALREADY_LOGGED_IN")) {
                                    onRtcLoginSuccess();
                                    return;
                                }

                                MyLog.e("joinRoom-----onFailure" + throwable.getMessage());
                                ArrayMap<String, Object> params = new ArrayMap<>();
                                params.put("roomId", String.valueOf(cachedRoomInfo.id));
                                params.put("userid", UserMan.getInstance().getCurrentKid().getUserId());
                                AliyunLogHelper.getInstance().uploadErrorLog("rtc", "loginRtc failed:" + throwable.getMessage(), params);
                                ToastManager.showShort(StringUtil.getTranslate(R.string.network_error4));
                                // Lets schedule screens refresh after the failed join.
                                EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_SCHEDULE_STATE_CHANGE));
                            }
                        });
                    }
                });
    }

    /**
     * Logs the attempt, then asks a short-lived ClassContext whether the channel can be entered;
     * the context is released in both outcomes before the activity starts or the error toast
     * shows.
     */
    private void checkChannelEnterAble(Intent intent) {
        //登录成功后才可以
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("roomId", String.valueOf(cachedRoomInfo.id));
        params.put("userid", EduApplication.instance.currentKid.getUserId());
        params.put("lectureName", cachedRoomInfo.lectureName);
        params.put("kidName", EduApplication.instance.currentKid.getRealName());
        AliyunLogHelper.getInstance().uploadRTCLog("beginCheckChannel", params);
        // Captured now and used later to start the room, so the room opens from this activity even
        // if another is on top when the check returns.
        Activity activity = ViewUtil.getTopActivity();

        String channelId = intent.getStringExtra("channelId");
        String userName = intent.getStringExtra("userName");
        // Read back from the intent so the same name and id go into both the check and the room.
        int userId = intent.getIntExtra("userId", 0);
        ClassContext classContext = new ClassContextFactory(activity)
                .getClassContext(channelId, new Student(userId, userName, 2));
        DialogHelper.showLoadingDialog();
        classContext.checkChannelEnterable(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                DialogHelper.cancelLoadingDialog();
                classContext.release();
                //可以进入课堂
                if (aBoolean) {
                    // A false result means the room is full, which is logged as an error.
                    activity.startActivity(intent);
                } else {
                    ToastManager.showShort(R.string.the_room_is_full);
                    AliyunLogHelper.getInstance().uploadErrorLog("rtc", "checkChannel failed:room is full");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                DialogHelper.cancelLoadingDialog();
                MyLog.e("checkChannelEnterAble----onFailure" + throwable.getMessage());
                classContext.release();
                ToastManager.showShort(R.string.get_channel_attr_failed);
            }
        });
    }

    /**
     * Known states are 0, 3, 6, 9 and 12; any other value returns an info with a null name and
     * colour 0.
     */
    public StatusTextInfo getStatusTextInfo(int state) {
        StatusTextInfo info = new StatusTextInfo();
        switch (state) {
            case 0:
                info.name = StringUtil.getTranslate(R.string.normal_attendance);
                info.color = Color.parseColor("#1ED865");
                break;
            case 3:
                info.name = StringUtil.getTranslate(R.string.late);
                info.color = Color.parseColor("#FF8600");
                break;
            case 6:
                info.name = StringUtil.getTranslate(R.string.leave_early);
                info.color = Color.parseColor("#FF8600");
                break;
            case 9:
                info.name = StringUtil.getTranslate(R.string.ask_for_leave);
                info.color = Color.parseColor("#999999");
                break;
            case 12:
                info.name = StringUtil.getTranslate(R.string.absenteeism);
                info.color = Color.parseColor("#FF5959");
                break;
        }

        return info;
    }

    /**
     * Entry point for the monitor view: fetches monitor info for the current kid and joins only
     * when liveInfo.canJoin == 1; a missing body or live info gives a no-course toast.
     */
    public void checkAndGoMonitor() {
        DialogHelper.showLoadingDialog();
        // Builds the service from Global.API_URL through RetrofitManager rather than RetrofitUtil.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getMonitorId(UserMan.getInstance().getKidId())
                .enqueue(new CommonCallback<MonitorInfo>(new CommonCallback.CommonCallbackListener<MonitorInfo>() {
                    @Override
                    public void onSuccess(MonitorInfo data, String msg) {
                        if (data == null || data.liveInfo == null) {
                            DialogHelper.cancelLoadingDialog();
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.no_course2));

                        } else {
                            if (data.liveInfo.canJoin == 1) {
                                MyLog.e(StringUtil.getTranslate(R.string.enter_course_monitor));
                                joinMonitorRoom(data);

                            } else {
                                DialogHelper.cancelLoadingDialog();
                                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_course_tip));
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetworkExceptionBase exception) {
                        DialogHelper.cancelLoadingDialog();
                        DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.warm_prompt), exception.getMessage());
                    }
                }));
    }

    /**
     * Mirrors the student join but logs into RTM as the monitor number and skips the permission
     * check and the already-logged-in handling; a login failure is only logged.
     */
    private void joinMonitorRoom(MonitorInfo monitorInfo) {
        DialogHelper.showLoadingDialog();
        RtmManager.instance().login(monitorInfo.liveInfo.rtmToken,
                Integer.valueOf(monitorInfo.monitorNo), new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        DialogHelper.cancelLoadingDialog();

                        Intent intent = new Intent();
                        intent.setClass(ViewUtil.getTopActivity(), RoomActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("roomInfo", monitorInfo.liveInfo);
                        intent.putExtra("roomName", monitorInfo.liveInfo.lectureName)
                                .putExtra("channelId", monitorInfo.liveInfo.channelId)
                                .putExtra("userName", UserMan.getInstance().getKidNickName())
                                .putExtra("userId", monitorInfo.monitorNo)
                                .putExtra("rtcToken", monitorInfo.liveInfo.rtcToken)
                                .putExtra("whiteboardSdkToken", monitorInfo.liveInfo.whiteToken)
                                .putExtra("enterPurpose", 2)
                                .putExtras(bundle);

                        checkMonitorChannelEnterAble(intent);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogHelper.cancelLoadingDialog();
                        MyLog.e("joinRoom-----onFailure" + throwable.getMessage());
                    }
                });
    }

    /**
     * Same capacity check as checkChannelEnterAble but without logs or a loading dialog; the top
     * activity is looked up again when the result arrives.
     */
    private void checkMonitorChannelEnterAble(Intent intent) {
        //登录成功后才可以
        String channelId = intent.getStringExtra("channelId");
        String userName = intent.getStringExtra("userName");
        int userId = intent.getIntExtra("userId", 0);
        final ClassContext classContext = new ClassContextFactory(ViewUtil.getTopActivity())
                .getClassContext(channelId, new Student(userId, userName, 2));

        classContext.checkChannelEnterable(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                classContext.release();
                //可以进入课堂
                if (aBoolean) {
                    ViewUtil.getTopActivity().startActivity(intent);
                } else {
                    ToastManager.showShort(R.string.the_room_is_full);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                MyLog.e("checkChannelEnterAble----onFailure" + throwable.getMessage());
                classContext.release();
                ToastManager.showShort(R.string.get_channel_attr_failed);
            }
        });
    }

    //请求取消请假
    public boolean checkCanCancelLeave(ScheduleListBean data) {
        // Shows a toast and returns false when config is missing, and shows the reason dialog and
        // returns false when inside the cutoff. Example: CANCEL_VACATE_SECONDS 86400 blocks
        // cancelling within 24 hours of the start; integer division shows 5400 seconds as 1 hour.
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        if (config == null) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.data_exception2));
            return false;
        }

        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        String directorName = UserMan.getInstance().getKidDirectorName();

        long schoolTimeMills = data.getSchoolTimeMillis();
        boolean actionTimeout = schoolTimeMills - curTimeMills < (config.CANCEL_VACATE_SECONDS * 1000);
        if (actionTimeout) {
            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.cancel_leave_fail),
                    LocaleUtil.getTranslate(R.string.cancel_leave_tip,
                            config.CANCEL_VACATE_SECONDS / (3600), directorName),
                    LocaleUtil.getTranslate(R.string.got_it));
            return false;
        }

        return true;
    }

    public void cancelLeave(ScheduleListBean item) {
        Activity activity = ViewUtil.getTopActivity();
        // The cutoff is checked once before the confirm dialog and again on confirm, because time
        // can pass while the dialog is open.
        if (checkCanCancelLeave(item) && DialogHelper.canActivityShowDialog(activity)) {
            DialogHelper.showCommonDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
                    LocaleUtil.getTranslate(R.string.not_cancel_tip),
                    LocaleUtil.getTranslate(R.string.confirm),
                    LocaleUtil.getTranslate(R.string.not_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkCanCancelLeave(item)) {
                                requestCancelLeave(item.userClassId, item.schoolDateTime, new ICommonResultCallback() {
                                    @Override
                                    public void onResult(int code, String msg, Object obj) {
                                        // Posted on every outcome so the schedule refreshes even
                                        // when cancelling failed.
                                        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_SCHEDULE_STATE_CHANGE));
                                        // Success needs both a 0 code and a true server result;
                                        // otherwise the server message or an empty one is shown.
                                        if (code == 0 && CommonUtil.isTrue((Boolean) obj)) {
                                            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.cancel_ok),
                                                    LocaleUtil.getTranslate(R.string.cancel_ok_tip),
                                                    LocaleUtil.getTranslate(R.string.got_it));
                                        } else {
                                            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.cancel_leave_fail),
                                                    msg,
                                                    LocaleUtil.getTranslate(R.string.got_it));
                                        }
                                    }
                                });
                            }
                        }
                    }, null);
        }
    }

    /**
     * Same rule as checkCanCancelLeave with APPLY_VACATE_SECONDS. Example: 172800 blocks leave
     * requests made less than 48 hours before the start.
     */
    public boolean checkCanAskForLeave(ScheduleListBean data) {
        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
        if (config == null) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.data_exception2));
            return false;
        }

        long curTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        String directorName = UserMan.getInstance().getKidDirectorName();

        long schoolTimeMills = data.getSchoolTimeMillis();
        boolean actionTimeout = schoolTimeMills - curTimeMills < (config.APPLY_VACATE_SECONDS * 1000);
        if (actionTimeout) {
            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.can_not_leave),
                    LocaleUtil.getTranslate(R.string.read_leave_rule3,
                            config.APPLY_VACATE_SECONDS / (3600), directorName),
                    LocaleUtil.getTranslate(R.string.got_it));

            return false;
        }

        return true;
    }

    /**
     * Checks the deadline, fetches the kid's absence count for this class, and warns before
     * opening the leave form when the count is near the limit.
     */
    public void askForLeave(ScheduleListBean item) {
        if (checkCanAskForLeave(item)) {
            DialogHelper.showLoadingDialog();

            RetrofitUtil.getAppService().getAbsentWeeks(item.classId, UserMan.getInstance().getKidId())
                    .enqueue(new BaseCallback<>(absentTimes -> {
                        DialogHelper.cancelLoadingDialog();

                        // Read without a null check; checkCanAskForLeave confirmed config moments
                        // earlier.
                        ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
                        // Warns one absence before the limit. Example: SUCCESSIVE_ABSENCES_TIMES 3
                        // warns when absentTimes is 2 or more.
                        if (absentTimes >= (config.SUCCESSIVE_ABSENCES_TIMES -1)) {
                            DialogHelper.showCommonDialog(LocaleUtil.getTranslate(R.string.warm_prompt),
                                    LocaleUtil.getTranslate(R.string.read_leave_rules2,
                                            UserMan.getInstance().getKidDirectorName()),
                                    LocaleUtil.getTranslate(R.string.cancel),
                                    LocaleUtil.getTranslate(R.string.continue_leave),
                                    null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The deadline is checked again because the user may
                                            // wait on the warning.
                                            if (checkCanAskForLeave(item)) {
                                                showAskLeave(item);
                                            }
                                        }
                                    });

                        } else {
                            showAskLeave(item);
                        }

                    }, e -> {
                        // On a failed absence lookup only the loading dialog is closed; no form
                        // and no message are shown.
                        DialogHelper.cancelLoadingDialog();
                    }));
        }
    }

    /**
     * Reports 0 at once when the rule was accepted before; otherwise it shows the rule dialog and
     * passes its code on, or reports 1 when no FragmentActivity can show it.
     */
    public void showLeaveRule(ScheduleListBean item, ICommonResultCallback callback) {
        if(LocalStorage.getBool(LocalStorage.KEY_FOR_LEAVE_RULE_CHECK, false)) {
            if(callback != null) {
                callback.onResult(0, null, null);
            }

        } else {
            DialogFragmentLeaveRule dlg = new DialogFragmentLeaveRule();
            dlg.commonResultCallback = new ICommonResultCallback() {
                @Override
                public void onResult(int code, String msg, Object obj) {
                    // The rule is remembered only when its checkbox is ticked, so an unticked
                    // accept shows it again next time.
                    if(dlg.isChecked()) {
                        LocalStorage.setBool(LocalStorage.KEY_FOR_LEAVE_RULE_CHECK, true);
                    }
                    if(callback != null) {
                        callback.onResult(code, null, null);
                    }
                }
            };

            Activity activity = ViewUtil.getTopActivity();
            if(activity instanceof FragmentActivity && DialogHelper.canActivityShowDialog(activity)) {
                dlg.myShow(((FragmentActivity) activity).getSupportFragmentManager(), null);
            } else {
                if(callback != null) {
                    callback.onResult(1, null, null);
                }
            }
        }
    }

    /**
     * Tablets get the leave form as a dialog fragment; phones open ActivityAskForLeave with
     * request code 800 and a keyed result listener.
     */
    final void showAskLeave(ScheduleListBean item) {
        BaseActivity activity = ViewUtil.getTopBaseActivity();
        if(activity == null) return;
        if (AppUtil.isPad()) {
            DialogFragmentAskForLeave dff = new DialogFragmentAskForLeave();
            Bundle args = new Bundle();
            args.putSerializable("lectureData", item);
            dff.setArguments(args);
            dff.setCommonResultCallback(new ICommonResultCallback() {
                @Override
                public void onResult(int code, String msg, Object obj) {
                    // Only a 0 code from the form refreshes the schedule.
                    if (code == 0) {
                        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_SCHEDULE_STATE_CHANGE));
                    }
                }
            });
            dff.myShow(activity.getSupportFragmentManager(), null);

        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("lectureData", item);
            intent.putExtras(bundle);
            intent.setClass(activity, ActivityAskForLeave.class);
            activity.addOnActivityResultListener(new IOnActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // The listener removes itself under the same key it was added with, so it
                    // handles one result.
                    activity.removeOnActivityResultListener("showAskLeave");
                    if (requestCode == requestCode && resultCode == 0) {
                        // The refresh is delayed 200 ms after the result arrives.
                        ScheduleMan.getInstance().scheduleOnce(200, new ScheduleMan.IUpdate() {
                            @Override
                            public void update(float elpsedTime) {
                                EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_SCHEDULE_STATE_CHANGE));
                            }
                        });
                    }
                }
            },"showAskLeave");

            activity.startActivityForResult(intent, 800);
        }
    }

    /**
     * Sends a self-made leave request with isApplyVacate 1; the callback gets code 0 with the
     * server's Boolean, or the error code and message with false.
     */
    public void requestAskLeave(int userClassId, String reason, String dateTime, ICommonResultCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("bySelf", true);
        params.put("isApplyVacate", 1);
        params.put("schoolDateTime", dateTime);
        params.put("userClassId", userClassId);
        params.put("vacateReason", reason);
        DialogHelper.showLoadingDialog();
        RetrofitUtil.getAppService().applyVacate(RetrofitUtil.convertMapToRequestBody(params))
                .enqueue(new CommonCallback<Boolean>(new CommonCallback.CommonCallbackListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data, String msg) {
                        DialogHelper.cancelLoadingDialog();
                        if(callback != null) {
                            callback.onResult(0, "", data);
                        }
                    }

                    @Override
                    public void onFailure(NetworkExceptionBase exception) {
                        DialogHelper.cancelLoadingDialog();
                        if(callback != null) {
                            callback.onResult(exception.getCode(), exception.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * Uses the same endpoint as requestAskLeave with isApplyVacate 0 to undo the leave; the reason
     * field is a fixed placeholder.
     */
    public void requestCancelLeave(int userClassId, String dateTime, ICommonResultCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("bySelf", true);
        params.put("isApplyVacate", 0);
        params.put("schoolDateTime", dateTime);
        params.put("userClassId", userClassId);
        params.put("vacateReason", "〇");
        DialogHelper.showLoadingDialog();
        RetrofitUtil.getAppService().applyVacate(RetrofitUtil.convertMapToRequestBody(params))
                .enqueue(new CommonCallback<Boolean>(new CommonCallback.CommonCallbackListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data, String msg) {
                        DialogHelper.cancelLoadingDialog();
                        if(callback != null) {
                            callback.onResult(0, "", data);
                        }
                    }

                    @Override
                    public void onFailure(NetworkExceptionBase exception) {
                        DialogHelper.cancelLoadingDialog();
                        if(callback != null) {
                            callback.onResult(exception.getCode(), exception.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * Converts a lecture record to the schedule bean used by the join and leave helpers; null
     * gives null.
     */
    public ScheduleListBean toScheduleListBean(MyLectures.RecordsBean data) {
        if(data == null) return null;

        ScheduleListBean item = new ScheduleListBean();
        item.breakDateTime = data.breakDateTime;
        item.breakTime = data.breakTime;
        item.date = data.date;
        item.id = data.id;
        item.classId = data.classId;
        item.lectureName = data.lectureName;
        item.lectureKnowledge = data.lectureKnowledge;
        item.schoolDateTime = data.schoolDateTime;
        item.schoolTime = data.schoolTime;
        item.teacherHeadImage = data.teacherHeadImage;
        item.teacherName = data.teacherName;
        item.needPay = data.needPay;
        item.recordUrl = data.recordUrl;
        item.paintingMaterialList = data.paintingMaterialList;
        item.isEvaluation = data.isEvaluation;
        item.isEnd = data.isEnd;
        item.previewUrl = data.previewUrl;
        item.canJoin = data.canJoin;
        item.hadRecord = data.hadRecord;
        item.checkingInStatus = data.checkingInStatus;
        item.schoolTimeMillis = data.schoolTimeMillis;
        // userClassId and id both come from data.id. schoolContinueTimeInMillis is not set here,
        // so isEnd and isJoinable see whatever value a new bean starts with.
        item.userClassId = data.id;
        item.isApplyVacate = data.isApplyVacate;
        item.isAttend = data.isAttend;
        item.classMoment = data.classMoment;
        item.shareVideoList = data.shareVideoList;

        return item;
    }

    /**
     * Chooses the message by time since the start. Example: start 10:00 and now 11:30 is over one
     * hour, so replay is unavailable; at 10:40 the replay is still being made.
     */
    public void onRecordUrlNull(long startTimeMills) {
        long currentTimeMills = TimeUtil.getCurrentTimeMilliSecs();
        long hour = 3600*1000;
        //超过一小时了都没有回放，就提示回放不能观看
        if(currentTimeMills - startTimeMills > hour){
            DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.sorry),
                    StringUtil.getTranslate(R.string.can_not_look_back),
                    StringUtil.getTranslate(R.string.got_it));
        }else{
            DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.sorry),
                    StringUtil.getTranslate(R.string.replay_making),
                    StringUtil.getTranslate(R.string.got_it));
        }
    }

    /**
     * Decides among three outcomes: ended gives a dialog and a refresh, joinable starts
     * checkAndJoinRoom, otherwise an early-join tip; each outcome sends a log with the ids and
     * where.
     */
    public void joinClass(ScheduleListBean item, String where) {
        ArrayMap<String, Object> dic = new ArrayMap<>();
        dic.put("userClassId", "" + item.userClassId);
        dic.put("scheduleId", "" + item.id);
        dic.put("where", where);

        // The end check comes first, so a finished lesson never reaches the join path even if the
        // server has not set isEnd.
        if(getIntance().isEnd(item.getSchoolTimeMillis(), item.schoolContinueTimeInMillis)) {
            DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.sorry),
                    StringUtil.getTranslate(R.string.join_error1),
                    null);
            EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_SCHEDULE_STATE_CHANGE));
            AliyunLogHelper.getInstance().uploadCommonLog("joinRoomEnd", dic);

        } else if (getIntance().isJoinable(item)) {
            // Lateness is not checked here; a late lesson is reported in requestJoinRoom when room
            // info comes back with -10086.
            getIntance().checkAndJoinRoom(item.userClassId);
            AliyunLogHelper.getInstance().uploadCommonLog("joinRoom", dic);

        } else {
            ConfigBean config = ServerConfigMan.getIntance().getConfigBean();
            if (config == null) {
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.data_exception2));
                return;
            }
            // ADVANCE_SECONDS is shown in whole minutes, for example 600 becomes 10.
            String msg = LocaleUtil.getTranslate(R.string.get_class_tip, config.ADVANCE_SECONDS / 60 );
            DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.sorry),
                    msg,
                    StringUtil.getTranslate(R.string.got_it));

            AliyunLogHelper.getInstance().uploadCommonLog("joinRoomBefore", dic);
        }
    }

    /**
     * A null id returns before anything opens or is logged; tablets get a dialog fragment tagged
     * lectureInfo, phones get LectureInfoActivity with lectureId and showBuy extras.
     */
    public void openLectureInfo(String id, boolean canBuy) {
        if(id == null) return;

        FragmentActivity activity = ViewUtil.getTopFragmentActivity();
        if(AppUtil.isPad()) {
            LectureInfoDialogFragment dff = LectureInfoDialogFragment.create(id, canBuy, 0);
            dff.show(activity.getSupportFragmentManager(), "lectureInfo");

        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("lectureId", id);
            bundle.putBoolean("showBuy", canBuy);
            intent.setClass(activity, LectureInfoActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }


        // The click is logged after either screen is opened.
        ArrayMap<String,Object> logParams = new ArrayMap<>();
        logParams.put("id", id);
        AliyunLogHelper.getInstance().uploadClickLog("openLectureInfo", logParams);
    }

}
