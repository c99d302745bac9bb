// Stand-in for onConfigrationChangeListener (me.jessyan.autosize): not in the published AndroidAutoSize;
// the app's variant tells this listener about application configuration changes (e.g. rotation).
package me.jessyan.autosize;

import android.content.res.Configuration;

public interface onConfigrationChangeListener {
    void onChanged(Configuration configuration);
}
