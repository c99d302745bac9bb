/*
 * Stand-in for io.agora.rtc.IRtcEngineEventHandler of the Agora RTC SDK 3.x. The engine stand-in
 * (RtcEngine) calls these on its own callback thread, as the real engine does.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** One speaker of an audio volume report; uid 0 is the local user, volume is 0-255. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }

    /** Call statistics, reported every two seconds while in a channel and once on leaving. */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onUserEnableLocalVideo(int uid, boolean enabled) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }
}
