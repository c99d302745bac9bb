/*
 * Connects FragmentInputNewPass to its layout. It looks up the two password views and the next
 * button by id, assigns them to the fragment's fields, and routes button clicks through a
 * DebouncingOnClickListener to the fragment's onClick. unbind reverses all of this and may run
 * only once.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.InputPasswordView;

public class FragmentInputNewPass_ViewBinding implements Unbinder {
  private FragmentInputNewPass target;

  /**
   * Keeps the button so that unbind can detach its click listener.
   */
  private View view2131361981;

  public FragmentInputNewPass_ViewBinding(final FragmentInputNewPass target, View source) {
    this.target = target;

    View view;
    target.input_pass1 = Utils.findRequiredViewAsType(source, R.id.input_pass1, "field 'input_pass1'", InputPasswordView.class);
    target.input_pass2 = Utils.findRequiredViewAsType(source, R.id.input_pass2, "field 'input_pass2'", InputPasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    view2131361981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentInputNewPass target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_pass1 = null;
    target.input_pass2 = null;
    target.btn_next = null;

    view2131361981.setOnClickListener(null);
    view2131361981 = null;
  }
}
