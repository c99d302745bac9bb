package io.drew.education.util;

import android.content.Context;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.drew.base.MyLog;
import io.drew.education.interfaces.AnimatorListener;

/**
 * Plays the classroom's SVGA animations (e.g. the reward star) once in an SVGAImageView. The
 * animation is read from the app's assets as {@code <name>.svga}; the listener is called when it
 * has played, and also when it could not be read, so the caller's follow-up always runs.
 */
public class SvgaUtils {

    private final Context context;
    private final SVGAImageView svgaImageView;
    private SVGAParser parser;
    /** Listener of the animation playing now. */
    private AnimatorListener currentListener;

    public SvgaUtils(Context context, SVGAImageView svgaImageView) {
        this.context = context;
        this.svgaImageView = svgaImageView;
    }

    /** Prepares the parser and the view: one loop, cleared after it stops. */
    public void initAnimator() {
        parser = new SVGAParser(context);
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                finish();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    /** Plays the asset {@code name}.svga once and then calls {@code listener}. */
    public void startAnimator(String name, AnimatorListener listener) {
        if (parser == null) {
            initAnimator();
        }
        // A new animation replaces one still playing; the old caller is told it is over.
        svgaImageView.stopAnimation(true);
        finish();
        currentListener = listener;
        String assetName = name.endsWith(".svga") ? name : name + ".svga";
        parser.decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                MyLog.e("SvgaUtils: can't read " + assetName);
                finish();
            }
        });
    }

    private void finish() {
        AnimatorListener listener = currentListener;
        currentListener = null;
        if (listener != null) {
            listener.onFinish();
        }
    }
}
