/*
 * Attaches a TeacherInfoFragment to its layout. The constructor assigns the five view fields by id
 * and routes back-bar clicks, through a debouncing listener, to the fragment's onClick. unbind
 * reverses both steps and may run only once.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
  private TeacherInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener it was given; the fragment has no field for
   * this view.
   */
  private View relayBack2View;

  public TeacherInfoFragment_ViewBinding(final TeacherInfoFragment target, View source) {
    this.target = target;

    target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    // Looked up without a type check because the fragment declares this field as a plain View.
    target.relay_top2 = Utils.findRequiredView(source, R.id.relay_top2, "field 'relay_top2'");
    target.tv_simpleDes = Utils.findRequiredViewAsType(source, R.id.tv_simpleDes, "field 'tv_simpleDes'", TextView.class);
    relayBack2View = Utils.findRequiredView(source, R.id.relay_back2, "method 'onClick'");
    relayBack2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_teacher = null;
    target.tv_name = null;
    target.tv_des = null;
    target.relay_top2 = null;
    target.tv_simpleDes = null;

    // Detaching the listener drops the fragment reference that the anonymous listener captured.
    relayBack2View.setOnClickListener(null);
    relayBack2View = null;
  }
}
