package io.drew.sdk.manager;

import android.content.Context;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtc.mediaio.MediaIO;
import io.drew.base.MyLog;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one RTC engine (Agora). init() makes it once at start-up for live broadcasting with
 * video and volume reports; the class context joins and leaves channels through it, and the
 * classroom screen binds video views to users. Engine events go to every registered handler, on
 * the engine's callback thread.
 * <p>
 * Before init() (or when the engine could not be made) every call does nothing and returns -7
 * (not initialised).
 */
public class RtcManager {
    private static final String TAG = "RtcManager";
    private static final int ERR_NOT_INITIALIZED = -Constants.ERR_NOT_INITIALIZED;
    /**
     * Volume reports every 300 ms, smoothed over 3 reports.
     */
    private static final int VOLUME_INTERVAL_MS = 300;
    private static final int VOLUME_SMOOTH = 3;

    private static RtcManager instance;

    private RtcEngine rtcEngine;
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final Map<AgoraTextureView, Boolean> preparedViews = new WeakHashMap<>();

    /**
     * The engine's one handler: hands every event the app uses on to the registered handlers.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            MyLog.e(TAG, "onError " + err + " " + RtcEngine.getErrorDescription(err));
            for (IRtcEngineEventHandler handler : handlers) handler.onError(err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            MyLog.d(TAG, "onJoinChannelSuccess " + channel + " uid=" + uid);
            for (IRtcEngineEventHandler handler : handlers) handler.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            for (IRtcEngineEventHandler handler : handlers) handler.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (IRtcEngineEventHandler handler : handlers) handler.onLeaveChannel(stats);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            for (IRtcEngineEventHandler handler : handlers) handler.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (IRtcEngineEventHandler handler : handlers) handler.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (IRtcEngineEventHandler handler : handlers) handler.onUserOffline(uid, reason);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            for (IRtcEngineEventHandler handler : handlers) handler.onConnectionStateChanged(state, reason);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (IRtcEngineEventHandler handler : handlers) handler.onAudioVolumeIndication(speakers, totalVolume);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (IRtcEngineEventHandler handler : handlers) handler.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            for (IRtcEngineEventHandler handler : handlers) handler.onRtcStats(stats);
        }
    };

    public static synchronized RtcManager instance() {
        if (instance == null) {
            instance = new RtcManager();
        }
        return instance;
    }

    private RtcManager() {
    }

    /**
     * Makes the engine with the app id. A second call keeps the engine already made.
     */
    public synchronized void init(Context context, String appId) {
        if (rtcEngine != null) return;
        try {
            rtcEngine = RtcEngine.create(context, appId, eventHandler);
        } catch (Exception e) {
            MyLog.e(TAG, "RtcEngine.create failed: " + e.getMessage());
            rtcEngine = null;
            return;
        }
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        rtcEngine.enableVideo();
        rtcEngine.enableAudioVolumeIndication(VOLUME_INTERVAL_MS, VOLUME_SMOOTH, false);
    }

    public void registerListener(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregisterListener(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Joins the channel as uid; 0 on success (the handlers then get onJoinChannelSuccess).
     */
    public int joinChannel(String token, String channelId, int uid) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.joinChannel(token, channelId, null, uid);
    }

    public int leaveChannel() {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.leaveChannel();
    }

    /**
     * {@link Constants#CLIENT_ROLE_BROADCASTER} or {@link Constants#CLIENT_ROLE_AUDIENCE}; below 0
     * is an error.
     */
    public int setClientRole(int role) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.setClientRole(role);
    }

    public int muteLocalAudioStream(boolean muted) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.muteLocalAudioStream(muted);
    }

    public int muteLocalVideoStream(boolean muted) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.muteLocalVideoStream(muted);
    }

    public int startPreview() {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.startPreview();
    }

    /**
     * Shows the local camera in the view.
     */
    public int setLocalTextureView(AgoraTextureView view) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        prepare(view);
        return rtcEngine.setLocalVideoRenderer(view);
    }

    /**
     * Shows the remote user's video in the view.
     */
    public int setTextureView(AgoraTextureView view, int uid) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        prepare(view);
        return rtcEngine.setRemoteVideoRenderer(uid, view);
    }

    /**
     * A view is set up for the engine's frames once, before its first binding.
     */
    private synchronized void prepare(AgoraTextureView view) {
        if (view == null || preparedViews.containsKey(view)) return;
        preparedViews.put(view, Boolean.TRUE);
        view.init(null);
        view.setBufferType(MediaIO.BufferType.BYTE_ARRAY);
        view.setPixelFormat(MediaIO.PixelFormat.I420);
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.muteRemoteAudioStream(uid, muted);
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.muteRemoteVideoStream(uid, muted);
    }

    /**
     * {@link Constants#VIDEO_STREAM_HIGH} (0) or {@link Constants#VIDEO_STREAM_LOW} (1).
     */
    public int setRemoteVideoStreamType(int uid, int streamType) {
        if (rtcEngine == null) return ERR_NOT_INITIALIZED;
        return rtcEngine.setRemoteVideoStreamType(uid, streamType);
    }
}
