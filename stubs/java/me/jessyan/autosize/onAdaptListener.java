// Stand-in for onAdaptListener (me.jessyan.autosize, AndroidAutoSize; not served).
package me.jessyan.autosize;

import android.app.Activity;

/** Told around each adaptation (here: each activity creation). */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
