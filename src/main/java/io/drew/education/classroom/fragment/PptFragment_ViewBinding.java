/*
 * Butter Knife binding for PptFragment: the constructor looks up view_err, wv_parent and
 * progress_bar by id and throws if any is missing; the web view is not bound because the fragment
 * creates it in code. unbind clears the fields and throws if called a second time.
 */
package io.drew.education.classroom.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.NetworkErrorView;

public class PptFragment_ViewBinding implements Unbinder {
    private PptFragment target;

    public PptFragment_ViewBinding(PptFragment target, View source) {
        this.target = target;

        target.view_err = Utils.findRequiredViewAsType(source, R.id.view_err, "field 'view_err'", NetworkErrorView.class);
        target.wv_parent = Utils.findRequiredViewAsType(source, R.id.wv_parent, "field 'wv_parent'", FrameLayout.class);
        target.progress_bar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    }

    @Override
    public void unbind() {
        PptFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail with the IllegalStateException
        // above.
        this.target = null;

        target.view_err = null;
        target.wv_parent = null;
        target.progress_bar = null;
    }
}
