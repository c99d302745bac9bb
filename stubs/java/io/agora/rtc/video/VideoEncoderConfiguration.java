/*
 * Stand-in for io.agora.rtc.video.VideoEncoderConfiguration of the Agora RTC SDK 3.x: the local
 * video's size, frame rate, bitrate and orientation, kept by the engine stand-in.
 */
package io.agora.rtc.video;

public class VideoEncoderConfiguration {

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions() {
            this(640, 480);
        }

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum FRAME_RATE {
        FRAME_RATE_FPS_1(1), FRAME_RATE_FPS_7(7), FRAME_RATE_FPS_10(10), FRAME_RATE_FPS_15(15),
        FRAME_RATE_FPS_24(24), FRAME_RATE_FPS_30(30), FRAME_RATE_FPS_60(60);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE(0), ORIENTATION_MODE_FIXED_LANDSCAPE(1), ORIENTATION_MODE_FIXED_PORTRAIT(2);

        private final int value;

        ORIENTATION_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DEGRADATION_PREFERENCE {
        MAINTAIN_QUALITY, MAINTAIN_FRAMERATE, MAINTAIN_BALANCED
    }

    public static final VideoDimensions VD_120x120 = new VideoDimensions(120, 120);
    public static final VideoDimensions VD_160x120 = new VideoDimensions(160, 120);
    public static final VideoDimensions VD_320x180 = new VideoDimensions(320, 180);
    public static final VideoDimensions VD_320x240 = new VideoDimensions(320, 240);
    public static final VideoDimensions VD_480x360 = new VideoDimensions(480, 360);
    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);
    public static final VideoDimensions VD_640x480 = new VideoDimensions(640, 480);
    public static final VideoDimensions VD_840x480 = new VideoDimensions(840, 480);
    public static final VideoDimensions VD_960x720 = new VideoDimensions(960, 720);
    public static final VideoDimensions VD_1280x720 = new VideoDimensions(1280, 720);

    public static final int STANDARD_BITRATE = 0;
    public static final int COMPATIBLE_BITRATE = -1;
    public static final int DEFAULT_MIN_BITRATE = -1;

    public VideoDimensions dimensions;
    public int frameRate;
    public int minFrameRate = -1;
    public int bitrate;
    public int minBitrate = DEFAULT_MIN_BITRATE;
    public ORIENTATION_MODE orientationMode;
    public DEGRADATION_PREFERENCE degradationPrefer = DEGRADATION_PREFERENCE.MAINTAIN_QUALITY;
    public int mirrorMode;

    public VideoEncoderConfiguration() {
        this(VD_640x360, FRAME_RATE.FRAME_RATE_FPS_15, STANDARD_BITRATE, ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    }

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }

    public VideoEncoderConfiguration(int width, int height, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this(new VideoDimensions(width, height), frameRate, bitrate, orientationMode);
    }
}
