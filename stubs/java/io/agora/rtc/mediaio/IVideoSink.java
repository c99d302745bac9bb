/*
 * Stand-in for io.agora.rtc.mediaio.IVideoSink of the Agora RTC SDK 3.x: a renderer the engine
 * hands local or remote video to (RtcEngine.setLocalVideoRenderer / setRemoteVideoRenderer).
 */
package io.agora.rtc.mediaio;

public interface IVideoSink extends IVideoFrameConsumer {
    boolean onInitialize();

    boolean onStart();

    void onStop();

    void onDispose();

    long getEGLContextHandle();

    int getBufferType();

    int getPixelFormat();
}
