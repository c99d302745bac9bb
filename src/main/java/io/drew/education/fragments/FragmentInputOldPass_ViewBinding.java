/*
 * Binds FragmentInputOldPass's views: the password input, the next button and the forgot-password
 * link. Clicks on the button and the link go through debouncing listeners to the same onClick,
 * where the view id picks the action. unbind clears the fields and both listeners, and throws if
 * called twice.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.InputPasswordView;

public class FragmentInputOldPass_ViewBinding implements Unbinder {
  private FragmentInputOldPass target;

  /**
   * Each clickable view is kept in its own field so that unbind can detach its listener.
   */
  private View view2131361981;

  private View view2131363353;

  public FragmentInputOldPass_ViewBinding(final FragmentInputOldPass target, View source) {
    this.target = target;

    View view;
    target.input_pass = Utils.findRequiredViewAsType(source, R.id.input_pass, "field 'input_pass'", InputPasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    view2131361981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The forgot link gets its own listener, but the click lands on the same fragment method.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pass1, "field 'tv_forgot_pass1' and method 'onClick'");
    target.tv_forgot_pass1 = Utils.castView(view, R.id.tv_forgot_pass1, "field 'tv_forgot_pass1'", TextView.class);
    view2131363353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentInputOldPass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.input_pass = null;
    target.btn_next = null;
    target.tv_forgot_pass1 = null;

    view2131361981.setOnClickListener(null);
    view2131361981 = null;
    view2131363353.setOnClickListener(null);
    view2131363353 = null;
  }
}
