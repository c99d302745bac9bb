/*
 * Stand-in for io.agora.rtc.gl.EglBase of the Agora RTC SDK 3.x. Only its Context type is
 * needed: AgoraTextureView.init takes one (null means "make your own").
 */
package io.agora.rtc.gl;

public abstract class EglBase {
    public interface Context {
    }
}
