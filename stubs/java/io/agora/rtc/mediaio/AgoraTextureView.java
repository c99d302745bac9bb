/*
 * Stand-in for io.agora.rtc.mediaio.AgoraTextureView of the Agora RTC SDK 3.x: a plain
 * TextureView that is also a video sink. No video is decoded here, so it shows no frames; the
 * engine stand-in drives its sink life cycle (initialize, start, stop, dispose).
 */
package io.agora.rtc.mediaio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import io.agora.rtc.gl.EglBase;

import java.nio.ByteBuffer;

public class AgoraTextureView extends TextureView implements IVideoSink {
    private MediaIO.BufferType bufferType = MediaIO.BufferType.BYTE_ARRAY;
    private MediaIO.PixelFormat pixelFormat = MediaIO.PixelFormat.I420;
    private boolean started;

    public AgoraTextureView(Context context) {
        super(context);
    }

    public AgoraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This does nothing here, whereas the SDK's view sets up its EGL renderer in init.
     */
    public void init(EglBase.Context sharedContext) {
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
        this.bufferType = bufferType;
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean onInitialize() {
        return true;
    }

    @Override
    public boolean onStart() {
        started = true;
        return true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onDispose() {
        started = false;
    }

    @Override
    public long getEGLContextHandle() {
        // Always 0 here, whereas the SDK's view returns its EGL context handle.
        return 0;
    }

    @Override
    public int getBufferType() {
        return bufferType.intValue();
    }

    @Override
    public int getPixelFormat() {
        return pixelFormat.intValue();
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {
    }

    @Override
    public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
    }

    @Override
    public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
    }
}
