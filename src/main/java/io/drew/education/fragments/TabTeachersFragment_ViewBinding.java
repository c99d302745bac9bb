/*
 * Connects the fragment's line_container field to the view with that id, failing if the view is
 * missing or is not a LinearLayout. unbind clears that field and the target, and throws on a
 * second call.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class TabTeachersFragment_ViewBinding implements Unbinder {

    private TabTeachersFragment target;

    public TabTeachersFragment_ViewBinding(TabTeachersFragment target, View source) {
        this.target = target;
        target.line_container = Utils.findRequiredViewAsType(source, R.id.line_container, "field 'line_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TabTeachersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its field, so any later unbind fails fast.
        this.target = null;
        target.line_container = null;
    }
}
