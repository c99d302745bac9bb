/*
 * Text view that shows a running hh:mm:ss counter which ticks once per second. time holds elapsed
 * seconds, with a negative value meaning stopped. start and stop change time and restart the
 * single updateTimeRunnable on a Handler. The runnable renders the value and reschedules itself
 * while time is non-negative.
 */
package io.drew.education.classroom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import io.drew.education.R;
import io.drew.education.util.TimeUtil;

/**
 * 时间 view
 */

public class TimeView extends AppCompatTextView {

    /**
     * -1 marks the timer as not started; isStarted checks for a value of 0 or more.
     */
    private long time = -1L;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setText(R.string.time_default);
        setTextSize(12);
        final Resources resources = getResources();
        setTextColor(resources.getColor(R.color.gray_333333));
        Drawable drawable = resources.getDrawable(R.drawable.ic_time);
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public long getTime() {
        return time;
    }

    /**
     * Only stores the value; the text changes on the next tick or the next start.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public boolean isStarted() {
        return time >= 0;
    }

    /**
     * A non-negative value already set is kept, so start after setTime(90) counts on from 90
     * rather than from 0. Removing pending callbacks before running keeps just one tick chain
     * alive.
     */
    public void start() {
        if (time < 0) {
            time = 0;
        }
        handler.removeCallbacks(updateTimeRunnable);
        updateTimeRunnable.run();
    }

    /**
     * Runs the runnable once after stopping so the text returns to the default placeholder.
     */
    public void stop() {
        time = -1;
        handler.removeCallbacks(updateTimeRunnable);
        updateTimeRunnable.run();
    }

    private Handler handler = new Handler();
    /**
     * Renders first and increments after, so a start from 0 shows 0 immediately, then 1 one second
     * later.
     */
    private Runnable updateTimeRunnable = () -> {
        if (time >= 0) {
            setText(TimeUtil.stringForTimeHMS(time, "%02d:%02d:%02d"));
            time += 1;
            handler.postDelayed(this.updateTimeRunnable, 1000);
        } else {
            setText(R.string.time_default);
        }
    };
}
