/*
 * Finds the teacher profile screen's photo, name, description, label list and four pairs of
 * section title and body text views in a view tree, and stores them in the activity's fields.
 * unbind later sets all those fields back to null. The one-argument constructor searches the
 * window's decor view, so the activity's content view must already be set. Each binding may be
 * unbound only once.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;

import io.drew.education.R;

public class TeacherInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private TeacherInfoActivity target;

  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class. The quoted text names the field in that exception's message.
    target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    target.tv_title_simpleDes = Utils.findRequiredViewAsType(source, R.id.tv_title_simpleDes, "field 'tv_title_simpleDes'", TextView.class);
    target.tv_title_awards = Utils.findRequiredViewAsType(source, R.id.tv_title_awards, "field 'tv_title_awards'", TextView.class);
    target.tv_title_jyxy = Utils.findRequiredViewAsType(source, R.id.tv_title_jyxy, "field 'tv_title_jyxy'", TextView.class);
    target.tv_title_contactUs = Utils.findRequiredViewAsType(source, R.id.tv_title_contactUs, "field 'tv_title_contactUs'", TextView.class);
    target.tv_simpleDes = Utils.findRequiredViewAsType(source, R.id.tv_simpleDes, "field 'tv_simpleDes'", TextView.class);
    target.tv_awards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tv_awards'", TextView.class);
    target.tv_jyxy = Utils.findRequiredViewAsType(source, R.id.tv_jyxy, "field 'tv_jyxy'", TextView.class);
    target.tv_contactUs = Utils.findRequiredViewAsType(source, R.id.tv_contactUs, "field 'tv_contactUs'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherInfoActivity target = this.target;
    // The target is read and cleared before any field is touched, so a repeated call fails here
    // rather than working on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so the old view tree
    // is no longer reachable through the activity.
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
  }
}
