/*
 * Stand-in for io.agora.rtc.RtcEngine of the Agora RTC SDK 3.x, whose native engine cannot load
 * here. Nothing leaves the machine: engines in this process that join the same channel name see
 * each other (users joining and leaving, mute and role changes), and each engine calls its
 * IRtcEngineEventHandler on its own callback thread, as the real engine does. No camera or
 * microphone is opened and no media flows, so video sinks get no frames and volumes are 0.
 * A test plays a remote user (e.g. the teacher) with a second engine from createPeer(...).
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngine {

    private interface Event {
        void on(IRtcEngineEventHandler handler);
    }

    /** The engines that joined one channel, in joining order. */
    private static final class Channel {
        final String name;
        final List<RtcEngine> members = new ArrayList<>();

        Channel(String name) {
            this.name = name;
        }
    }

    private static final Object sLock = new Object();
    private static final Map<String, Channel> sChannels = new HashMap<>();
    private static final Random sRandom = new Random();
    private static RtcEngine sInstance;

    private static final int STATS_INTERVAL_MS = 2000;

    private final Context context;
    private final String appId;
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final ExecutorService callbackThread;
    private final ScheduledExecutorService timerThread;
    private ScheduledFuture<?> statsTask;
    private ScheduledFuture<?> volumeTask;
    private volatile boolean destroyed;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean videoEnabled;
    private boolean audioEnabled = true;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private boolean allRemoteVideoMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private final Set<Integer> mutedRemoteVideo = new HashSet<>();
    private final Map<Integer, Integer> remoteStreamTypes = new HashMap<>();
    private int remoteDefaultStreamType = Constants.VIDEO_STREAM_HIGH;
    private boolean dualStreamMode;
    private boolean previewing;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private IVideoSink localSink;
    private final Map<Integer, IVideoSink> remoteSinks = new HashMap<>();
    private VideoEncoderConfiguration videoConfig = new VideoEncoderConfiguration();
    private int audioProfile = Constants.AUDIO_PROFILE_DEFAULT;
    private int audioScenario = Constants.AUDIO_SCENARIO_DEFAULT;
    private int volumeInterval;
    private boolean speakerphone = true;
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private String logFile;
    private int logFilter = Constants.LOG_FILTER_INFO;
    private final List<String> parameters = new ArrayList<>();

    private Channel channel;
    private String token;
    private int uid;
    private long joinedAt;
    private String callId;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        if (handler != null) {
            handlers.add(handler);
        }
        callbackThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "rtc-callback");
            t.setDaemon(true);
            return t;
        });
        timerThread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "rtc-timer");
            t.setDaemon(true);
            return t;
        });
    }

    /** Returns the one engine of the process, making it on the first call. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null || sInstance.destroyed) {
            sInstance = new RtcEngine(context, appId, handler);
        } else if (handler != null && !sInstance.handlers.contains(handler)) {
            sInstance.handlers.add(handler);
        }
        return sInstance;
    }

    /**
     * Stand-in only: a further engine in this process, for a test to play a remote user in the
     * same channel (the real SDK has one engine per process). Release it with destroyPeer().
     */
    public static RtcEngine createPeer(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(context, appId, handler);
    }

    /** Leaves the channel (others see this user go offline) and stops all callbacks. */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    /** Stand-in only: releases an engine made by createPeer. */
    public void destroyPeer() {
        release();
    }

    private void release() {
        if (destroyed) {
            return;
        }
        leave(false);
        destroyed = true;
        handlers.clear();
        callbackThread.shutdownNow();
        timerThread.shutdownNow();
    }

    public static String getSdkVersion() {
        return "3.4.0-local";
    }

    public static String getErrorDescription(int error) {
        switch (Math.abs(error)) {
            case Constants.ERR_OK:
                return "no error";
            case Constants.ERR_INVALID_ARGUMENT:
                return "invalid argument";
            case Constants.ERR_NOT_READY:
                return "not ready";
            case Constants.ERR_NOT_INITIALIZED:
                return "not initialized";
            case Constants.ERR_JOIN_CHANNEL_REJECTED:
                return "join channel rejected";
            case Constants.ERR_LEAVE_CHANNEL_REJECTED:
                return "leave channel rejected";
            default:
                return "error " + error;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    // ---- events ----

    private void post(Event event) {
        if (destroyed) {
            return;
        }
        try {
            callbackThread.execute(() -> {
                for (IRtcEngineEventHandler h : handlers) {
                    event.on(h);
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException ignored) {
            // destroyed meanwhile
        }
    }

    private int elapsed() {
        return joinedAt == 0 ? 0 : (int) (System.currentTimeMillis() - joinedAt);
    }

    /** Seen by the others in the channel: in a live broadcast, audiences are not. */
    private boolean visible() {
        return channel != null && (channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                || clientRole == Constants.CLIENT_ROLE_BROADCASTER);
    }

    private boolean sendsVideo() {
        return visible() && videoEnabled && localVideoEnabled && !localVideoMuted;
    }

    private boolean sendsAudio() {
        return visible() && audioEnabled && localAudioEnabled && !localAudioMuted;
    }

    private List<RtcEngine> othersLocked() {
        List<RtcEngine> others = new ArrayList<>();
        if (channel != null) {
            for (RtcEngine e : channel.members) {
                if (e != this) {
                    others.add(e);
                }
            }
        }
        return others;
    }

    private List<RtcEngine> others() {
        synchronized (sLock) {
            return othersLocked();
        }
    }

    /** Tells `viewer` that `user` is in the channel, and what `user` sends. */
    private static void announce(RtcEngine viewer, RtcEngine user) {
        final int uid = user.uid;
        final int elapsed = viewer.elapsed();
        final boolean video = user.sendsVideo();
        final boolean audio = user.sendsAudio();
        final boolean videoMuted = user.localVideoMuted;
        final boolean audioMuted = user.localAudioMuted;
        final VideoEncoderConfiguration.VideoDimensions size = user.videoConfig.dimensions;
        viewer.post(h -> h.onUserJoined(uid, elapsed));
        if (audioMuted) {
            viewer.post(h -> h.onUserMuteAudio(uid, true));
        }
        if (videoMuted) {
            viewer.post(h -> h.onUserMuteVideo(uid, true));
        }
        if (audio) {
            viewer.post(h -> h.onRemoteAudioStateChanged(uid, Constants.REMOTE_AUDIO_STATE_STARTING, Constants.REMOTE_AUDIO_REASON_INTERNAL, elapsed));
            viewer.post(h -> h.onRemoteAudioStateChanged(uid, Constants.REMOTE_AUDIO_STATE_DECODING, Constants.REMOTE_AUDIO_REASON_INTERNAL, elapsed));
        }
        if (video) {
            viewer.post(h -> h.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_STARTING, Constants.REMOTE_VIDEO_STATE_REASON_INTERNAL, elapsed));
            viewer.post(h -> h.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_DECODING, Constants.REMOTE_VIDEO_STATE_REASON_INTERNAL, elapsed));
            viewer.post(h -> h.onFirstRemoteVideoDecoded(uid, size.width, size.height, elapsed));
            viewer.startRemoteSink(uid);
        }
    }

    /** Tells `viewer` that `user` left the channel. */
    private static void withdraw(RtcEngine viewer, int uid, boolean hadVideo, boolean hadAudio, int reason) {
        final int elapsed = viewer.elapsed();
        if (hadVideo) {
            viewer.post(h -> h.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_STOPPED, Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE, elapsed));
        }
        if (hadAudio) {
            viewer.post(h -> h.onRemoteAudioStateChanged(uid, Constants.REMOTE_AUDIO_STATE_STOPPED, Constants.REMOTE_AUDIO_REASON_REMOTE_OFFLINE, elapsed));
        }
        viewer.post(h -> h.onUserOffline(uid, reason));
        viewer.stopRemoteSink(uid);
    }

    /** Tells the others what changed in what this user sends. */
    private void publishChange(boolean videoBefore, boolean audioBefore, boolean byMute) {
        if (channel == null) {
            return;
        }
        final boolean videoNow = sendsVideo();
        final boolean audioNow = sendsAudio();
        final int myUid = uid;
        final VideoEncoderConfiguration.VideoDimensions size = videoConfig.dimensions;
        for (RtcEngine other : others()) {
            final int elapsed = other.elapsed();
            if (videoBefore != videoNow) {
                if (byMute) {
                    other.post(h -> h.onUserMuteVideo(myUid, !videoNow));
                } else {
                    other.post(h -> h.onUserEnableLocalVideo(myUid, videoNow));
                }
                final int reason = videoNow ? Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED : Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED;
                other.post(h -> h.onRemoteVideoStateChanged(myUid, videoNow ? Constants.REMOTE_VIDEO_STATE_DECODING : Constants.REMOTE_VIDEO_STATE_STOPPED, reason, elapsed));
                if (videoNow) {
                    other.post(h -> h.onFirstRemoteVideoDecoded(myUid, size.width, size.height, elapsed));
                    other.startRemoteSink(myUid);
                } else {
                    other.stopRemoteSink(myUid);
                }
            }
            if (audioBefore != audioNow) {
                other.post(h -> h.onUserMuteAudio(myUid, !audioNow));
                final int reason = audioNow ? Constants.REMOTE_AUDIO_REASON_REMOTE_UNMUTED : Constants.REMOTE_AUDIO_REASON_REMOTE_MUTED;
                other.post(h -> h.onRemoteAudioStateChanged(myUid, audioNow ? Constants.REMOTE_AUDIO_STATE_DECODING : Constants.REMOTE_AUDIO_STATE_STOPPED, reason, elapsed));
            }
        }
    }

    // ---- channel ----

    public int setChannelProfile(int profile) {
        if (profile < Constants.CHANNEL_PROFILE_COMMUNICATION || profile > Constants.CHANNEL_PROFILE_GAME) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return -Constants.ERR_REFUSED;
        }
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        if (oldRole == role) {
            return 0;
        }
        boolean wasVisible = visible();
        boolean hadVideo = sendsVideo();
        boolean hadAudio = sendsAudio();
        clientRole = role;
        if (channel != null && channelProfile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            post(h -> h.onClientRoleChanged(oldRole, role));
            boolean nowVisible = visible();
            for (RtcEngine other : others()) {
                if (wasVisible && !nowVisible) {
                    withdraw(other, uid, hadVideo, hadAudio, Constants.USER_OFFLINE_BECOME_AUDIENCE);
                } else if (!wasVisible && nowVisible) {
                    announce(other, this);
                }
            }
        }
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (channelName == null || channelName.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        List<RtcEngine> others;
        RtcEngine replaced = null;
        synchronized (sLock) {
            Channel ch = sChannels.get(channelName);
            if (ch == null) {
                ch = new Channel(channelName);
                sChannels.put(channelName, ch);
            }
            int newUid = optionalUid;
            if (newUid == 0) {
                do {
                    newUid = 1 + sRandom.nextInt(Integer.MAX_VALUE - 1);
                } while (findLocked(ch, newUid) != null);
            } else {
                replaced = findLocked(ch, newUid);
            }
            this.token = token;
            this.uid = newUid;
            this.channel = ch;
            this.joinedAt = System.currentTimeMillis();
            this.callId = UUID.randomUUID().toString();
            ch.members.add(this);
            others = othersLocked();
        }
        if (replaced != null) {
            // The same uid joined again elsewhere: the earlier session is dropped by the server.
            replaced.kick();
            others.remove(replaced);
        }
        final String name = channelName;
        final int myUid = uid;
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, Constants.CONNECTION_CHANGED_CONNECTING));
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
        post(h -> h.onJoinChannelSuccess(name, myUid, elapsed()));
        if (videoEnabled && localVideoEnabled && visible()) {
            startLocalVideo();
        }
        for (RtcEngine other : others) {
            if (other.visible()) {
                announce(this, other);
            }
            if (visible()) {
                announce(other, this);
            }
        }
        startTimers();
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid, Object options) {
        return joinChannel(token, channelName, optionalInfo, optionalUid);
    }

    private static RtcEngine findLocked(Channel ch, int uid) {
        for (RtcEngine e : ch.members) {
            if (e.uid == uid) {
                return e;
            }
        }
        return null;
    }

    public int leaveChannel() {
        leave(true);
        return 0;
    }

    private void leave(boolean notifySelf) {
        List<RtcEngine> others;
        boolean wasVisible = visible();
        boolean hadVideo = sendsVideo();
        boolean hadAudio = sendsAudio();
        final IRtcEngineEventHandler.RtcStats stats;
        synchronized (sLock) {
            if (channel == null) {
                return;
            }
            others = othersLocked();
            stats = makeStats(others);
            channel.members.remove(this);
            if (channel.members.isEmpty()) {
                sChannels.remove(channel.name);
            }
            channel = null;
        }
        stopTimers();
        final int myUid = uid;
        if (wasVisible) {
            for (RtcEngine other : others) {
                withdraw(other, myUid, hadVideo, hadAudio, Constants.USER_OFFLINE_QUIT);
            }
        }
        stopLocalSink();
        for (RtcEngine other : others) {
            stopRemoteSink(other.uid);
        }
        joinedAt = 0;
        if (notifySelf) {
            post(h -> h.onLeaveChannel(stats));
            post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
        }
    }

    /** Dropped because the same uid joined the channel again. */
    private void kick() {
        List<RtcEngine> others;
        boolean hadVideo = sendsVideo();
        boolean hadAudio = sendsAudio();
        boolean wasVisible = visible();
        synchronized (sLock) {
            if (channel == null) {
                return;
            }
            channel.members.remove(this);
            others = othersLocked();
            channel = null;
        }
        stopTimers();
        stopLocalSink();
        final int myUid = uid;
        if (wasVisible) {
            for (RtcEngine other : others) {
                if (other.uid != myUid) {
                    withdraw(other, myUid, hadVideo, hadAudio, Constants.USER_OFFLINE_DROPPED);
                }
            }
        }
        joinedAt = 0;
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_FAILED, Constants.CONNECTION_CHANGED_BANNED_BY_SERVER));
    }

    public int renewToken(String token) {
        this.token = token;
        return 0;
    }

    public int getConnectionState() {
        return channel != null ? Constants.CONNECTION_STATE_CONNECTED : Constants.CONNECTION_STATE_DISCONNECTED;
    }

    public String getCallId() {
        return callId;
    }

    // ---- periodic reports ----

    private IRtcEngineEventHandler.RtcStats makeStats(List<RtcEngine> others) {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = joinedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        int users = visible() ? 1 : 0;
        for (RtcEngine e : others) {
            if (e.visible()) {
                users++;
            }
        }
        stats.users = users;
        return stats;
    }

    private synchronized void startTimers() {
        stopTimers();
        if (destroyed) {
            return;
        }
        statsTask = timerThread.scheduleAtFixedRate(this::reportStats, STATS_INTERVAL_MS, STATS_INTERVAL_MS, TimeUnit.MILLISECONDS);
        scheduleVolume();
    }

    private synchronized void scheduleVolume() {
        if (volumeTask != null) {
            volumeTask.cancel(false);
            volumeTask = null;
        }
        if (channel != null && volumeInterval > 0 && !destroyed) {
            volumeTask = timerThread.scheduleAtFixedRate(this::reportVolumes, volumeInterval, volumeInterval, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void stopTimers() {
        if (statsTask != null) {
            statsTask.cancel(false);
            statsTask = null;
        }
        if (volumeTask != null) {
            volumeTask.cancel(false);
            volumeTask = null;
        }
    }

    private void reportStats() {
        List<RtcEngine> others;
        IRtcEngineEventHandler.RtcStats stats;
        synchronized (sLock) {
            if (channel == null) {
                return;
            }
            others = othersLocked();
            stats = makeStats(others);
        }
        post(h -> h.onRtcStats(stats));
        post(h -> h.onNetworkQuality(0, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT));
        for (RtcEngine other : others) {
            if (other.visible()) {
                final int otherUid = other.uid;
                post(h -> h.onNetworkQuality(otherUid, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT));
            }
        }
    }

    /**
     * One report for the local user (uid 0) and one for the remote users who send audio. With no
     * microphone and no media here, every volume is 0.
     */
    private void reportVolumes() {
        List<RtcEngine> others;
        final String name;
        synchronized (sLock) {
            if (channel == null) {
                return;
            }
            others = othersLocked();
            name = channel.name;
        }
        IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
        local.uid = 0;
        local.volume = 0;
        local.vad = 0;
        local.channelId = name;
        final IRtcEngineEventHandler.AudioVolumeInfo[] localSpeakers = {local};
        post(h -> h.onAudioVolumeIndication(localSpeakers, 0));
        List<IRtcEngineEventHandler.AudioVolumeInfo> remote = new ArrayList<>();
        for (RtcEngine other : others) {
            if (other.sendsAudio() && !allRemoteAudioMuted && !mutedRemoteAudio.contains(other.uid)) {
                IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                info.uid = other.uid;
                info.volume = 0;
                info.channelId = name;
                remote.add(info);
            }
        }
        final IRtcEngineEventHandler.AudioVolumeInfo[] remoteSpeakers = remote.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]);
        post(h -> h.onAudioVolumeIndication(remoteSpeakers, 0));
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval > 0 ? Math.max(interval, 10) : 0;
        scheduleVolume();
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return enableAudioVolumeIndication(interval, smooth, false);
    }

    // ---- local media ----

    public int enableVideo() {
        boolean videoBefore = sendsVideo();
        videoEnabled = true;
        localVideoEnabled = true;
        if (channel != null && visible()) {
            startLocalVideo();
        }
        publishChange(videoBefore, sendsAudio(), false);
        return 0;
    }

    public int disableVideo() {
        boolean videoBefore = sendsVideo();
        videoEnabled = false;
        stopLocalSink();
        publishChange(videoBefore, sendsAudio(), false);
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        boolean videoBefore = sendsVideo();
        localVideoEnabled = enabled;
        if (enabled && videoEnabled && (channel != null || previewing)) {
            startLocalVideo();
        } else if (!enabled) {
            stopLocalSink();
            post(h -> h.onLocalVideoStateChanged(Constants.LOCAL_VIDEO_STREAM_STATE_STOPPED, Constants.LOCAL_VIDEO_STREAM_ERROR_OK));
        }
        publishChange(videoBefore, sendsAudio(), false);
        return 0;
    }

    public int enableAudio() {
        boolean audioBefore = sendsAudio();
        audioEnabled = true;
        publishChange(sendsVideo(), audioBefore, true);
        return 0;
    }

    public int disableAudio() {
        boolean audioBefore = sendsAudio();
        audioEnabled = false;
        publishChange(sendsVideo(), audioBefore, true);
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        boolean audioBefore = sendsAudio();
        localAudioEnabled = enabled;
        post(h -> h.onLocalAudioStateChanged(enabled ? Constants.LOCAL_AUDIO_STREAM_STATE_RECORDING : Constants.LOCAL_AUDIO_STREAM_STATE_STOPPED, Constants.LOCAL_AUDIO_STREAM_ERROR_OK));
        publishChange(sendsVideo(), audioBefore, true);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        boolean audioBefore = sendsAudio();
        localAudioMuted = muted;
        publishChange(sendsVideo(), audioBefore, true);
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        boolean videoBefore = sendsVideo();
        localVideoMuted = muted;
        publishChange(videoBefore, sendsAudio(), true);
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public int startPreview() {
        previewing = true;
        if (videoEnabled && localVideoEnabled) {
            startLocalVideo();
        }
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        if (channel == null) {
            stopLocalSink();
        }
        return 0;
    }

    private void startLocalVideo() {
        final VideoEncoderConfiguration.VideoDimensions size = videoConfig.dimensions;
        if (localSink != null) {
            localSink.onStart();
        }
        post(h -> h.onLocalVideoStateChanged(Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING, Constants.LOCAL_VIDEO_STREAM_ERROR_OK));
        post(h -> h.onFirstLocalVideoFrame(size.width, size.height, elapsed()));
    }

    private void stopLocalSink() {
        if (localSink != null) {
            localSink.onStop();
        }
    }

    public int setupLocalVideo(VideoCanvas local) {
        localCanvas = local;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        if (remote == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (remote.view == null) {
            remoteCanvases.remove(remote.uid);
        } else {
            remoteCanvases.put(remote.uid, remote);
        }
        return 0;
    }

    public int setLocalRenderMode(int renderMode) {
        if (localCanvas != null) {
            localCanvas.renderMode = renderMode;
        }
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        VideoCanvas canvas = remoteCanvases.get(uid);
        if (canvas != null) {
            canvas.renderMode = renderMode;
        }
        return 0;
    }

    public int setLocalVideoRenderer(IVideoSink render) {
        if (localSink != null && localSink != render) {
            localSink.onStop();
            localSink.onDispose();
        }
        localSink = render;
        if (render != null) {
            render.onInitialize();
            if (videoEnabled && localVideoEnabled && (previewing || channel != null)) {
                render.onStart();
            }
        }
        return 0;
    }

    public int setRemoteVideoRenderer(int uid, IVideoSink render) {
        IVideoSink old = remoteSinks.remove(uid);
        if (old != null && old != render) {
            old.onStop();
            old.onDispose();
        }
        if (render != null) {
            remoteSinks.put(uid, render);
            render.onInitialize();
            RtcEngine user = findInMyChannel(uid);
            if (user != null && user.sendsVideo() && !isRemoteVideoMuted(uid)) {
                render.onStart();
            }
        }
        return 0;
    }

    private RtcEngine findInMyChannel(int uid) {
        synchronized (sLock) {
            return channel == null ? null : findLocked(channel, uid);
        }
    }

    private void startRemoteSink(int uid) {
        IVideoSink sink = remoteSinks.get(uid);
        if (sink != null && !isRemoteVideoMuted(uid)) {
            sink.onStart();
        }
    }

    private void stopRemoteSink(int uid) {
        IVideoSink sink = remoteSinks.get(uid);
        if (sink != null) {
            sink.onStop();
        }
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        videoConfig = config;
        return 0;
    }

    public int switchCamera() {
        return videoEnabled ? 0 : -Constants.ERR_NOT_READY;
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStreamMode = enabled;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        post(h -> h.onAudioRouteChanged(enabled ? Constants.AUDIO_ROUTE_SPEAKERPHONE : Constants.AUDIO_ROUTE_EARPIECE));
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    // ---- remote media ----

    private boolean isRemoteVideoMuted(int uid) {
        return allRemoteVideoMuted || mutedRemoteVideo.contains(uid);
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        boolean changed = muted ? mutedRemoteAudio.add(uid) : mutedRemoteAudio.remove(uid);
        RtcEngine user = findInMyChannel(uid);
        if (changed && user != null && user.sendsAudio() && !allRemoteAudioMuted) {
            final int elapsed = elapsed();
            post(h -> h.onRemoteAudioStateChanged(uid,
                    muted ? Constants.REMOTE_AUDIO_STATE_STOPPED : Constants.REMOTE_AUDIO_STATE_DECODING,
                    muted ? Constants.REMOTE_AUDIO_REASON_LOCAL_MUTED : Constants.REMOTE_AUDIO_REASON_LOCAL_UNMUTED, elapsed));
        }
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        boolean changed = muted ? mutedRemoteVideo.add(uid) : mutedRemoteVideo.remove(uid);
        RtcEngine user = findInMyChannel(uid);
        if (changed && user != null && user.sendsVideo() && !allRemoteVideoMuted) {
            final int elapsed = elapsed();
            post(h -> h.onRemoteVideoStateChanged(uid,
                    muted ? Constants.REMOTE_VIDEO_STATE_STOPPED : Constants.REMOTE_VIDEO_STATE_DECODING,
                    muted ? Constants.REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED : Constants.REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED, elapsed));
            if (muted) {
                stopRemoteSink(uid);
            } else {
                startRemoteSink(uid);
            }
        }
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        allRemoteVideoMuted = muted;
        for (RtcEngine other : others()) {
            if (other.sendsVideo()) {
                if (muted) {
                    stopRemoteSink(other.uid);
                } else {
                    startRemoteSink(other.uid);
                }
            }
        }
        return 0;
    }

    public boolean isRemoteAudioMuted(int uid) {
        return allRemoteAudioMuted || mutedRemoteAudio.contains(uid);
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        if (streamType != Constants.VIDEO_STREAM_HIGH && streamType != Constants.VIDEO_STREAM_LOW) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        remoteStreamTypes.put(uid, streamType);
        return 0;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        if (streamType != Constants.VIDEO_STREAM_HIGH && streamType != Constants.VIDEO_STREAM_LOW) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        remoteDefaultStreamType = streamType;
        return 0;
    }

    public int getRemoteVideoStreamType(int uid) {
        Integer type = remoteStreamTypes.get(uid);
        return type != null ? type : remoteDefaultStreamType;
    }

    // ---- logs and parameters ----

    public int setParameters(String parameters) {
        this.parameters.add(parameters);
        return 0;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int setLogFilter(int filter) {
        logFilter = filter;
        return 0;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }
}
