/*
 * Looks up the activity's web view and two close buttons by id and stores them in its fields;
 * unbind clears those fields again. The one-argument constructor searches the window's decor view,
 * which holds the whole screen content.
 */
package io.drew.education.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class ClassFeedBackActivity_ViewBinding implements Unbinder {
    private ClassFeedBackActivity target;

    public ClassFeedBackActivity_ViewBinding(ClassFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassFeedBackActivity_ViewBinding(ClassFeedBackActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has a
        // different type.
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
        target.line_close = Utils.findRequiredViewAsType(source, R.id.line_close, "field 'line_close'", LinearLayout.class);
        target.line_close_pad = Utils.findRequiredViewAsType(source, R.id.line_close_pad, "field 'line_close_pad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClassFeedBackActivity target = this.target;
        // A second unbind is rejected; target is cleared before the fields so the binding no
        // longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv = null;
        target.line_close = null;
        target.line_close_pad = null;
    }
}
