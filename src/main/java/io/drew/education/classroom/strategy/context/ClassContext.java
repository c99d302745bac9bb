package io.drew.education.classroom.strategy.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.RtmChannelAttribute;
import io.drew.base.Callback;
import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.classroom.bean.channel.ChannelInfo;
import io.drew.education.classroom.bean.user.Student;
import io.drew.education.classroom.bean.user.Teacher;
import io.drew.education.classroom.bean.user.User;
import io.drew.sdk.manager.RtcManager;
import io.drew.sdk.manager.RtmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * One class (channel) as seen by the local user. The class state lives in the RTM channel
 * attributes: the key {@link #KEY_TEACHER} holds the teacher as JSON, every other key is a student's
 * uid with that student as JSON. The context joins the RTC channel (media) and the RTM channel
 * (state) through the managers, keeps {@link ChannelInfo} up to date and turns the SDK events into
 * the listener's callbacks, always on the main thread.
 * <p>
 * A context made only to ask {@link #checkChannelEnterable} joins nothing; it still has to be
 * released.
 */
public abstract class ClassContext {
    public static final String KEY_TEACHER = "teacher";

    /**
     * What is common to every kind of class.
     */
    public interface ClassEventListener {
        void onTeacherOffline(int uid);

        void onUserOffline(int uid, int reason);

        /**
         * The local link quality, the worse of up- and downlink (Agora quality 0-8).
         */
        void onNetworkQualityChanged(int quality);

        /**
         * The RTM connection state and reason; state 5 with reason 8 means logged in elsewhere.
         */
        void onConnectionStateChanged(int state, int reason);

        void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

        void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

        /**
         * Whether the local user may draw on the whiteboard; called when it changes.
         */
        void onGrantWhiteboard(boolean grant);
    }

    /**
     * For the classroom screen itself: the teacher's state (null while no teacher is listed) and
     * whether the local user may draw on the whiteboard, after every change of the attributes.
     */
    public interface BoardStateListener {
        void onBoardStateChanged(Teacher teacher, boolean writable);
    }

    protected static final Gson GSON = new Gson();

    protected final Context context;
    protected final String channelId;
    protected final ChannelInfo channelInfo;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected ClassEventListener classEventListener;
    private BoardStateListener boardStateListener;

    private final Set<Integer> rtcOnlineUids = Collections.synchronizedSet(new HashSet<>());
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean rtcJoined;
    private boolean rtmJoined;
    private volatile boolean released;
    private Boolean lastGrant;

    private final IRtcEngineEventHandler rtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnMain(() -> {
                rtcOnlineUids.add(channelInfo.local.uid);
                onUsersOnlineChanged();
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnMain(() -> {
                rtcOnlineUids.add(uid);
                onUsersOnlineChanged();
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnMain(() -> {
                rtcOnlineUids.remove(uid);
                if (classEventListener != null) {
                    Teacher teacher = channelInfo.teacher;
                    if (teacher != null && teacher.uid == uid) {
                        classEventListener.onTeacherOffline(uid);
                    }
                    classEventListener.onUserOffline(uid, reason);
                }
                onUsersOnlineChanged();
            });
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // uid 0 is the local user's own link; the other users' reports are not shown.
            if (uid != 0) return;
            int quality = Math.max(txQuality, rxQuality);
            // 0 is "unknown": the known side counts alone.
            if (txQuality == Constants.QUALITY_UNKNOWN || rxQuality == Constants.QUALITY_UNKNOWN) {
                quality = txQuality == Constants.QUALITY_UNKNOWN ? rxQuality : txQuality;
            }
            final int q = quality;
            runOnMain(() -> {
                if (classEventListener != null) classEventListener.onNetworkQualityChanged(q);
            });
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            runOnMain(() -> {
                if (classEventListener != null) classEventListener.onAudioVolumeIndication(speakers, totalVolume);
            });
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            runOnMain(() -> {
                if (classEventListener != null) classEventListener.onRtcStats(stats);
            });
        }
    };

    private final RtmManager.ChannelEventListener rtmChannelListener = new RtmManager.ChannelEventListener() {
        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
            runOnMain(() -> applyAttributes(attributes));
        }

        @Override
        public void onMemberLeft(String userId) {
            MyLog.d("ClassContext", "rtm member left " + userId);
        }
    };

    private final RtmManager.ConnectionListener rtmConnectionListener = new RtmManager.ConnectionListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            runOnMain(() -> {
                if (classEventListener != null) classEventListener.onConnectionStateChanged(state, reason);
            });
        }
    };

    protected ClassContext(Context context, String channelId, Student local) {
        this.context = context;
        this.channelId = channelId;
        this.channelInfo = new ChannelInfo(local);
    }

    public void setClassEventListener(ClassEventListener listener) {
        this.classEventListener = listener;
    }

    public void setBoardStateListener(BoardStateListener listener) {
        this.boardStateListener = listener;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * How many students the class takes. A student already listed in the channel always gets in
     * again.
     */
    protected abstract int getMaxStudentCount();

    /**
     * Reads the channel attributes and answers whether the local user can join: yes when already
     * listed or when there is a free place. The answer comes on the main thread.
     */
    public void checkChannelEnterable(Callback<Boolean> callback) {
        RtmManager.instance().getChannelAttributes(channelId, new Callback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> attributes) {
                int localUid = channelInfo.local.uid;
                int students = 0;
                boolean listed = false;
                if (attributes != null) {
                    for (RtmChannelAttribute attribute : attributes) {
                        if (KEY_TEACHER.equals(attribute.getKey())) continue;
                        students++;
                        if (String.valueOf(localUid).equals(attribute.getKey())) listed = true;
                    }
                }
                boolean enterable = listed || students < getMaxStudentCount();
                runOnMain(() -> {
                    if (callback != null) callback.onSuccess(enterable);
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                runOnMain(() -> {
                    if (callback != null) callback.onFailure(throwable);
                });
            }
        });
    }

    /**
     * Joins the class with the given Agora client role (1 broadcaster = a student, 2 audience = a
     * parent listening in). The media channel is joined with the RTC token; the state channel with
     * the RTM session logged in before. A student who is not yet listed in the channel adds itself.
     */
    public void joinChannel(String rtcToken, int clientRole) {
        if (released || rtcJoined) return;
        this.clientRole = clientRole;
        RtcManager rtcManager = RtcManager.instance();
        rtcManager.registerListener(rtcHandler);
        int roleResult = rtcManager.setClientRole(clientRole);
        if (roleResult < 0) {
            // The room screen asks whether to restart the class.
            MessageEvent event = new MessageEvent(ConfigConstant.EB_SET_USER_TYPE_ERROR);
            event.setIntMessage(roleResult);
            EventBus.getDefault().postSticky(event);
        }
        Student local = channelInfo.local;
        rtcManager.muteLocalAudioStream(local.audio == 0);
        rtcManager.muteLocalVideoStream(local.video == 0);
        int joinResult = rtcManager.joinChannel(rtcToken, channelId, local.uid);
        rtcJoined = joinResult == 0;
        if (!rtcJoined) {
            MyLog.e("ClassContext", "rtc joinChannel failed: " + joinResult);
        }

        RtmManager rtmManager = RtmManager.instance();
        rtmManager.registerConnectionListener(rtmConnectionListener);
        rtmManager.joinChannel(channelId, rtmChannelListener, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (released) {
                    rtmManager.leaveChannel(channelId);
                    return;
                }
                rtmJoined = true;
                loadAttributes();
            }

            @Override
            public void onFailure(Throwable throwable) {
                MyLog.e("ClassContext", "rtm joinChannel failed: " + throwable.getMessage());
            }
        });
    }

    private void loadAttributes() {
        RtmManager.instance().getChannelAttributes(channelId, new Callback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> attributes) {
                runOnMain(() -> {
                    if (released) return;
                    boolean listed = false;
                    if (attributes != null) {
                        for (RtmChannelAttribute attribute : attributes) {
                            if (String.valueOf(channelInfo.local.uid).equals(attribute.getKey())) listed = true;
                        }
                    }
                    applyAttributes(attributes);
                    if (!listed && clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                        updateLocalAttribute();
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                MyLog.e("ClassContext", "getChannelAttributes failed: " + throwable.getMessage());
            }
        });
    }

    /**
     * Writes the local student into the channel (students only; a listening parent is not part of
     * the class).
     */
    protected void updateLocalAttribute() {
        if (clientRole != Constants.CLIENT_ROLE_BROADCASTER) return;
        Student local = channelInfo.local;
        RtmChannelAttribute attribute = new RtmChannelAttribute(String.valueOf(local.uid), local.toJsonString());
        RtmManager.instance().addOrUpdateChannelAttributes(channelId, Collections.singletonList(attribute), new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                MyLog.d("ClassContext", "local attribute written");
            }

            @Override
            public void onFailure(Throwable throwable) {
                MyLog.e("ClassContext", "local attribute not written: " + throwable.getMessage());
            }
        });
    }

    /**
     * Rebuilds the teacher and the students from the whole attribute list. A student entry for the
     * local uid replaces the local state, and its media flags are applied to the local streams.
     */
    private void applyAttributes(List<RtmChannelAttribute> attributes) {
        if (released) return;
        Teacher teacher = null;
        List<Student> students = new ArrayList<>();
        if (attributes != null) {
            for (RtmChannelAttribute attribute : attributes) {
                String value = attribute.getValue();
                if (TextUtils.isEmpty(value)) continue;
                try {
                    if (KEY_TEACHER.equals(attribute.getKey())) {
                        teacher = GSON.fromJson(value, Teacher.class);
                    } else {
                        Student student = GSON.fromJson(value, Student.class);
                        if (student != null) students.add(student);
                    }
                } catch (RuntimeException e) {
                    MyLog.e("ClassContext", "bad attribute " + attribute.getKey() + ": " + e.getMessage());
                }
            }
        }
        Collections.sort(students, new Comparator<Student>() {
            @Override
            public int compare(Student a, Student b) {
                return Integer.compare(a.uid, b.uid);
            }
        });
        Student local = channelInfo.local;
        for (Student student : students) {
            if (student.uid == local.uid && clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                boolean audioChanged = student.audio != local.audio;
                boolean videoChanged = student.video != local.video;
                student.isGenerate = false;
                channelInfo.local = student;
                if (audioChanged) RtcManager.instance().muteLocalAudioStream(student.audio == 0);
                if (videoChanged) RtcManager.instance().muteLocalVideoStream(student.video == 0);
            }
        }
        channelInfo.teacher = teacher;
        channelInfo.students = students;
        onChannelInfoChanged();
        notifyBoardState();
    }

    /**
     * Called on the main thread after the attributes were read into channelInfo.
     */
    protected abstract void onChannelInfoChanged();

    /**
     * Called on the main thread when someone joined or left the media channel.
     */
    protected abstract void onUsersOnlineChanged();

    /**
     * The teacher first (when there is one), then the students by uid, each a fresh copy marked
     * with whether it is in the media channel now.
     */
    protected List<User> buildUsers() {
        List<User> users = new ArrayList<>();
        Teacher teacher = channelInfo.teacher;
        if (teacher != null) {
            Teacher copy = GSON.fromJson(GSON.toJson(teacher), Teacher.class);
            copy.isRtcOnline = rtcOnlineUids.contains(copy.uid);
            users.add(copy);
        }
        List<Student> students = channelInfo.students;
        if (students != null) {
            for (Student student : students) {
                Student copy = GSON.fromJson(GSON.toJson(student), Student.class);
                copy.isRtcOnline = rtcOnlineUids.contains(copy.uid);
                users.add(copy);
            }
        }
        return users;
    }

    /**
     * The local user may draw when the teacher opened drawing to everyone or to this student, and
     * the board is not locked.
     */
    protected boolean isLocalBoardGranted() {
        Teacher teacher = channelInfo.teacher;
        if (teacher == null || teacher.lock_board == 1) return false;
        return teacher.grant_board == 1 || channelInfo.local.grant_board == 1;
    }

    private void notifyBoardState() {
        boolean grant = clientRole == Constants.CLIENT_ROLE_BROADCASTER && isLocalBoardGranted();
        if (lastGrant == null || lastGrant != grant) {
            lastGrant = grant;
            if (classEventListener != null) classEventListener.onGrantWhiteboard(grant);
        }
        if (boardStateListener != null) boardStateListener.onBoardStateChanged(channelInfo.teacher, grant);
    }

    /**
     * Chat is a flag of the local student that the teacher's side reads; it is written with the
     * local attribute.
     */
    public void muteLocalChat(boolean mute) {
        channelInfo.local.chat = mute ? 0 : 1;
        if (rtmJoined) updateLocalAttribute();
    }

    public void muteLocalAudio(boolean mute) {
        channelInfo.local.audio = mute ? 0 : 1;
        RtcManager.instance().muteLocalAudioStream(mute);
        if (rtmJoined) updateLocalAttribute();
    }

    public void muteLocalVideo(boolean mute) {
        channelInfo.local.video = mute ? 0 : 1;
        RtcManager.instance().muteLocalVideoStream(mute);
        if (rtmJoined) updateLocalAttribute();
    }

    /**
     * Leaves both channels (when joined) and drops every listener. Safe to call more than once.
     */
    public void release() {
        if (released) return;
        released = true;
        classEventListener = null;
        boardStateListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        RtcManager rtcManager = RtcManager.instance();
        rtcManager.unregisterListener(rtcHandler);
        if (rtcJoined) {
            rtcManager.leaveChannel();
            rtcJoined = false;
        }
        RtmManager rtmManager = RtmManager.instance();
        rtmManager.unregisterConnectionListener(rtmConnectionListener);
        if (rtmJoined) {
            rtmManager.leaveChannel(channelId);
            rtmJoined = false;
        }
        rtcOnlineUids.clear();
    }

    protected void runOnMain(Runnable runnable) {
        if (released) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(() -> {
                if (!released) runnable.run();
            });
        }
    }
}
