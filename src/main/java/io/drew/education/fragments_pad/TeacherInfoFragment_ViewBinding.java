/*
 * Binds the sixteen view fields of TeacherInfoFragment to the views of its inflated layout and
 * clears them again. The constructor looks each one up by id and casts it to the declared type,
 * failing at once if any view is missing or of another type. No click listeners are set here, so
 * unbind() only has to null the fields.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;

import io.drew.education.R;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null value marks the binding as already released.
     */
    private TeacherInfoFragment target;

    public TeacherInfoFragment_ViewBinding(TeacherInfoFragment target, View source) {
        this.target = target;

        // Every view named here must exist in the layout the fragment inflates, so removing or
        // renaming one in the layout makes this constructor throw when the view is bound.
        target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
        target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);

        // The title, text and line_title views are bound in parallel groups of four, one per
        // section, because the fragment hides all three views of a section together.
        target.tv_title_simpleDes = Utils.findRequiredViewAsType(source, R.id.tv_title_simpleDes, "field 'tv_title_simpleDes'", TextView.class);
        target.tv_title_awards = Utils.findRequiredViewAsType(source, R.id.tv_title_awards, "field 'tv_title_awards'", TextView.class);
        target.tv_title_jyxy = Utils.findRequiredViewAsType(source, R.id.tv_title_jyxy, "field 'tv_title_jyxy'", TextView.class);
        target.tv_title_contactUs = Utils.findRequiredViewAsType(source, R.id.tv_title_contactUs, "field 'tv_title_contactUs'", TextView.class);

        target.tv_simpleDes = Utils.findRequiredViewAsType(source, R.id.tv_simpleDes, "field 'tv_simpleDes'", TextView.class);
        target.tv_awards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tv_awards'", TextView.class);
        target.tv_jyxy = Utils.findRequiredViewAsType(source, R.id.tv_jyxy, "field 'tv_jyxy'", TextView.class);
        target.tv_contactUs = Utils.findRequiredViewAsType(source, R.id.tv_contactUs, "field 'tv_contactUs'", TextView.class);

        target.line_title_simpleDes = Utils.findRequiredViewAsType(source, R.id.line_title_simpleDes, "field 'line_title_simpleDes'", LinearLayout.class);
        target.line_title_awards = Utils.findRequiredViewAsType(source, R.id.line_title_awards, "field 'line_title_awards'", LinearLayout.class);
        target.line_title_jyxy = Utils.findRequiredViewAsType(source, R.id.line_title_jyxy, "field 'line_title_jyxy'", LinearLayout.class);
        target.line_title_contactUs = Utils.findRequiredViewAsType(source, R.id.line_title_contactUs, "field 'line_title_contactUs'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeacherInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are cleared, so a second call fails the null
        // check above instead of repeating the work.
        this.target = null;

        target.iv_teacher = null;
        target.tv_name = null;
        target.tv_des = null;
        target.labelsView = null;

        target.tv_title_simpleDes = null;
        target.tv_title_awards = null;
        target.tv_title_jyxy = null;
        target.tv_title_contactUs = null;

        target.tv_simpleDes = null;
        target.tv_awards = null;
        target.tv_jyxy = null;
        target.tv_contactUs = null;

        // After unbind() the fragment must not touch these views; its asynchronous profile
        // callback checks isAdded() before using them.
        target.line_title_simpleDes = null;
        target.line_title_awards = null;
        target.line_title_jyxy = null;
        target.line_title_contactUs = null;
    }
}
