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

import io.agora.rtc.mediaio.IVideoSink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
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
    /** The size reported for every video: no camera is opened. */
    private static final int WIDTH = 640, HEIGHT = 480;

    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final ExecutorService callbackThread;
    private final ScheduledExecutorService timerThread;
    private ScheduledFuture<?> statsTask;
    private ScheduledFuture<?> volumeTask;
    private volatile boolean destroyed;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private final Set<Integer> mutedRemoteVideo = new HashSet<>();
    private boolean previewing;
    private IVideoSink localSink;
    private final Map<Integer, IVideoSink> remoteSinks = new HashMap<>();
    private int volumeInterval;

    private Channel channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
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
        // The context and appId arguments are not used, so any App ID yields a working engine in
        // this stub, whereas the SDK uses the App ID to reach the project's service.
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

    public static String getErrorDescription(int error) {
        // Only these six codes get a text here; any other code yields "error " followed by the
        // number as passed, while the SDK supplies its own description for each code it defines.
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
        return visible() && videoEnabled && !localVideoMuted;
    }

    private boolean sendsAudio() {
        return visible() && !localAudioMuted;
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
            viewer.post(h -> h.onFirstRemoteVideoDecoded(uid, WIDTH, HEIGHT, elapsed));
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
                    other.post(h -> h.onFirstRemoteVideoDecoded(myUid, WIDTH, HEIGHT, elapsed));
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

    /**
     * The token and optionalInfo are ignored, so any token, null included, joins in this stub,
     * whereas the SDK's service rejects an invalid token for a project that requires one.
     */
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
            this.uid = newUid;
            this.channel = ch;
            this.joinedAt = System.currentTimeMillis();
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
        if (videoEnabled && visible()) {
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

    // ---- periodic reports ----

    private IRtcEngineEventHandler.RtcStats makeStats(List<RtcEngine> others) {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        // Only totalDuration and users are filled in here; byte counts, bitrates, CPU use and the
        // other RtcStats fields stay 0, whereas the SDK reports measured values.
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
        // Quality is a fixed QUALITY_EXCELLENT for the local user and for each visible remote
        // user, whereas the SDK reports measured uplink and downlink quality.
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
            if (other.sendsAudio() && !mutedRemoteAudio.contains(other.uid)) {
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
        // smooth and reportVad are ignored, so the local report's vad stays 0 even when reportVad
        // is true, unlike the SDK, which reports voice activity in that case.
        volumeInterval = interval > 0 ? Math.max(interval, 10) : 0;
        scheduleVolume();
        return 0;
    }

    // ---- local media ----

    public int enableVideo() {
        boolean videoBefore = sendsVideo();
        videoEnabled = true;
        if (channel != null && visible()) {
            startLocalVideo();
        }
        publishChange(videoBefore, sendsAudio(), false);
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

    public int startPreview() {
        previewing = true;
        if (videoEnabled) {
            startLocalVideo();
        }
        return 0;
    }

    private void startLocalVideo() {
        if (localSink != null) {
            localSink.onStart();
        }
        post(h -> h.onLocalVideoStateChanged(Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING, Constants.LOCAL_VIDEO_STREAM_ERROR_OK));
        post(h -> h.onFirstLocalVideoFrame(WIDTH, HEIGHT, elapsed()));
    }

    private void stopLocalSink() {
        if (localSink != null) {
            localSink.onStop();
        }
    }

    public int setLocalVideoRenderer(IVideoSink render) {
        if (localSink != null && localSink != render) {
            localSink.onStop();
            localSink.onDispose();
        }
        localSink = render;
        if (render != null) {
            render.onInitialize();
            if (videoEnabled && (previewing || channel != null)) {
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

    // ---- remote media ----

    private boolean isRemoteVideoMuted(int uid) {
        return mutedRemoteVideo.contains(uid);
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        boolean changed = muted ? mutedRemoteAudio.add(uid) : mutedRemoteAudio.remove(uid);
        RtcEngine user = findInMyChannel(uid);
        if (changed && user != null && user.sendsAudio()) {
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
        if (changed && user != null && user.sendsVideo()) {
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

    public int setRemoteVideoStreamType(int uid, int streamType) {
        if (streamType != Constants.VIDEO_STREAM_HIGH && streamType != Constants.VIDEO_STREAM_LOW) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        // A valid stream type is only checked and then has no effect in this stub, whereas the SDK
        // switches to receiving that user's high or low stream.
        return 0;
    }
}
