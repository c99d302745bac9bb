package io.drew.education.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Random;

/**
 * TextView that rolls its digits like a counter before settling on its text: set the text, choose
 * how the digits stop with {@link #setSpeeds(int)}, then {@link #start()}. Characters that are not
 * digits stay as they are.
 */
public class RandomTextView extends AppCompatTextView {

    /** All digits stop together. */
    public static final int ALL = 0;
    /** The first digit stops first, the last one last. */
    public static final int FIRST_STOPS_FIRST = 1;
    /** The last digit stops first, the first one last. */
    public static final int LAST_STOPS_FIRST = 2;

    private static final int FRAME_MS = 40;
    /** Frames a digit rolls before stopping (for the digit that stops first). */
    private static final int BASE_FRAMES = 15;
    /** Frames added per position when the digits stop one after another. */
    private static final int STEP_FRAMES = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private int speedMode = ALL;
    private String finalText = "";
    private int[] stopFrames = new int[0];
    private int frame;
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            frame++;
            boolean rolling = false;
            StringBuilder sb = new StringBuilder(finalText.length());
            for (int i = 0; i < finalText.length(); i++) {
                char c = finalText.charAt(i);
                if (Character.isDigit(c) && frame < stopFrames[i]) {
                    sb.append((char) ('0' + random.nextInt(10)));
                    rolling = true;
                } else {
                    sb.append(c);
                }
            }
            setText(sb.toString());
            if (rolling) {
                handler.postDelayed(this, FRAME_MS);
            } else {
                running = false;
            }
        }
    };

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How the digits stop: {@link #ALL}, {@link #FIRST_STOPS_FIRST} or {@link #LAST_STOPS_FIRST}. */
    public void setSpeeds(int mode) {
        this.speedMode = mode;
    }

    /** Rolls the digits of the current text and settles on it. */
    public void start() {
        handler.removeCallbacks(ticker);
        finalText = getText() == null ? "" : getText().toString();
        int length = finalText.length();
        stopFrames = new int[length];
        for (int i = 0; i < length; i++) {
            switch (speedMode) {
                case FIRST_STOPS_FIRST:
                    stopFrames[i] = BASE_FRAMES + i * STEP_FRAMES;
                    break;
                case LAST_STOPS_FIRST:
                    stopFrames[i] = BASE_FRAMES + (length - 1 - i) * STEP_FRAMES;
                    break;
                case ALL:
                default:
                    stopFrames[i] = BASE_FRAMES;
                    break;
            }
        }
        frame = 0;
        running = true;
        handler.post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Settle at once rather than keep ticking for a view that is gone.
        if (running) {
            running = false;
            handler.removeCallbacks(ticker);
            setText(finalText);
        }
        super.onDetachedFromWindow();
    }
}
