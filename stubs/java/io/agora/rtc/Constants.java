/*
 * Stand-in for io.agora.rtc.Constants of the Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose
 * native engine cannot load here. Only the values the app's RTC code uses or needs.
 */
package io.agora.rtc;

public class Constants {
    public static final int ERR_OK = 0;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_READY = 3;
    public static final int ERR_REFUSED = 5;
    public static final int ERR_NOT_INITIALIZED = 7;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    public static final int ERR_LEAVE_CHANNEL_REJECTED = 18;

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CHANNEL_PROFILE_GAME = 2;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int VIDEO_STREAM_HIGH = 0;
    public static final int VIDEO_STREAM_LOW = 1;

    public static final int USER_OFFLINE_QUIT = 0;
    public static final int USER_OFFLINE_DROPPED = 1;
    public static final int USER_OFFLINE_BECOME_AUDIENCE = 2;

    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_RECONNECTING = 4;
    public static final int CONNECTION_STATE_FAILED = 5;

    public static final int CONNECTION_CHANGED_CONNECTING = 0;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_BANNED_BY_SERVER = 3;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;

    public static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    public static final int REMOTE_VIDEO_STATE_STARTING = 1;
    public static final int REMOTE_VIDEO_STATE_DECODING = 2;

    public static final int REMOTE_VIDEO_STATE_REASON_INTERNAL = 0;
    public static final int REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED = 3;
    public static final int REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED = 4;
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED = 5;
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED = 6;
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE = 7;

    public static final int REMOTE_AUDIO_STATE_STOPPED = 0;
    public static final int REMOTE_AUDIO_STATE_STARTING = 1;
    public static final int REMOTE_AUDIO_STATE_DECODING = 2;

    public static final int REMOTE_AUDIO_REASON_INTERNAL = 0;
    public static final int REMOTE_AUDIO_REASON_LOCAL_MUTED = 3;
    public static final int REMOTE_AUDIO_REASON_LOCAL_UNMUTED = 4;
    public static final int REMOTE_AUDIO_REASON_REMOTE_MUTED = 5;
    public static final int REMOTE_AUDIO_REASON_REMOTE_UNMUTED = 6;
    public static final int REMOTE_AUDIO_REASON_REMOTE_OFFLINE = 7;

    public static final int LOCAL_VIDEO_STREAM_STATE_CAPTURING = 1;
    public static final int LOCAL_VIDEO_STREAM_ERROR_OK = 0;

    public static final int QUALITY_UNKNOWN = 0;
    public static final int QUALITY_EXCELLENT = 1;
}
