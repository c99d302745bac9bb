/*
 * Connects the fragment's tv_des field to the view with that id in the inflated hierarchy, using
 * the ButterKnife helper that fails if the view is missing or of another type. unbind clears that
 * field and the stored target.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class TabLectureDesFragment_ViewBinding implements Unbinder {

    private TabLectureDesFragment target;

    public TabLectureDesFragment_ViewBinding(TabLectureDesFragment target, View source) {
        this.target = target;
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    }

    @Override
    public void unbind() {
        TabLectureDesFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_des = null;
    }
}
