/*
 * Binds PartAttendNotice's fields to views found in a source view and routes join-button clicks to
 * its onClick through a debouncing listener. unbind clears those fields and the listener. The
 * constructor must run before unbind, and unbind may be called only once.
 */
package io.drew.education.partview.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class PartAttendNotice_ViewBinding implements Unbinder {
  private PartAttendNotice target;

  /**
   * Kept so unbind can still detach the click listener after the target's own field is cleared.
   */
  private View joinClassView;

  public PartAttendNotice_ViewBinding(PartAttendNotice target) {
    this(target, target);
  }

  /**
   * Each findRequired lookup throws if its id is missing from source, so a layout lacking any of
   * the four views fails here.
   */
  public PartAttendNotice_ViewBinding(final PartAttendNotice target, View source) {
    this.target = target;

    View view;
    target.tv_time_des = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'tv_time_des'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Found once and used both as the tv_join_class field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_join_class, "field 'tv_join_class' and method 'onClick'");
    target.tv_join_class = Utils.castView(view, R.id.tv_join_class, "field 'tv_join_class'", TextView.class);
    joinClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_root = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root'");
  }

  @Override
  public void unbind() {
    PartAttendNotice target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_des = null;
    target.tv_time = null;
    target.tv_join_class = null;
    target.ll_root = null;

    joinClassView.setOnClickListener(null);
    joinClassView = null;
  }
}
