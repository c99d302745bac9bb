/*
 * Wires FragmentAskForLeave to its layout. Seven fields are looked up as required views, and the
 * back, rules and confirm views, each optional, get debouncing listeners that forward to the
 * fragment's onClick. The views given listeners are kept so unbind() can detach them, after which
 * the binding cannot be reused.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class FragmentAskForLeave_ViewBinding implements Unbinder {
  private FragmentAskForLeave target;

  private View view2131362918;

  private View view2131363479;

  private View view2131363311;

  public FragmentAskForLeave_ViewBinding(final FragmentAskForLeave target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so these
    // fields are never null once construction succeeds.
    target.tv_leave_reason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tv_leave_reason'", EditText.class);
    target.relay_actionbar = Utils.findRequiredView(source, R.id.relay_actionbar, "field 'relay_actionbar'");
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.tv_teachername = Utils.findRequiredViewAsType(source, R.id.tv_teachername, "field 'tv_teachername'", TextView.class);
    target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
    target.tv_leave_reason_desc = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason_desc, "field 'tv_leave_reason_desc'", TextView.class);
    // These three use plain findViewById because the handler is marked @Optional: a missing view
    // is skipped and its stored reference stays null.
    view = source.findViewById(R.id.relay_back);
    if (view != null) {
      view2131362918 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_right);
    if (view != null) {
      view2131363479 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_confirm);
    if (view != null) {
      view2131363311 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    FragmentAskForLeave target = this.target;
    // A second unbind() call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound view tree.
    target.tv_leave_reason = null;
    target.relay_actionbar = null;
    target.tv_class_time = null;
    target.tv_teachername = null;
    target.iv_teacher = null;
    target.tv_lectureName = null;
    target.tv_leave_reason_desc = null;

    // The null checks mirror the optional lookups, since only views that were found had listeners
    // attached.
    if (view2131362918 != null) {
      view2131362918.setOnClickListener(null);
      view2131362918 = null;
    }
    if (view2131363479 != null) {
      view2131363479.setOnClickListener(null);
      view2131363479 = null;
    }
    if (view2131363311 != null) {
      view2131363311.setOnClickListener(null);
      view2131363311 = null;
    }
  }
}
