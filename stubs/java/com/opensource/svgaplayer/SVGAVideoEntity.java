// Stand-in for SVGAVideoEntity (com.opensource.svgaplayer, SVGAPlayer; not served): a decoded SVGA
// movie. Only its timing (frame rate, frame count) and view box are kept; the stand-in has no renderer.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final int fps;
    private final int frames;
    private final float viewBoxWidth;
    private final float viewBoxHeight;

    SVGAVideoEntity(int fps, int frames, float viewBoxWidth, float viewBoxHeight) {
        this.fps = fps;
        this.frames = frames;
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
    }

    public int getFrames() {
        return frames;
    }

    float getViewBoxWidth() {
        return viewBoxWidth;
    }

    float getViewBoxHeight() {
        return viewBoxHeight;
    }

    /** Length of one pass in milliseconds. */
    long durationMillis() {
        return fps <= 0 ? 0 : frames * 1000L / fps;
    }
}
