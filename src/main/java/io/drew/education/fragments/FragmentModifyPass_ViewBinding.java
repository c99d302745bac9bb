/*
 * Binds rl_top, relay_back, title, iv_close and line of FragmentModifyPass, and hooks a debouncing
 * click listener on relay_back and on iv_close. Both listeners forward to onClick, which tells the
 * two apart by view id. unbind clears the five fields, detaches both listeners, and throws if it
 * is called again.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class FragmentModifyPass_ViewBinding implements Unbinder {
  private FragmentModifyPass target;

  /**
   * Kept so unbind can detach the relay_back listener after the fragment field has been nulled.
   */
  private View viewRelayBack;

  /**
   * Kept so unbind can detach the iv_close listener in the same way.
   */
  private View viewIvClose;

  public FragmentModifyPass_ViewBinding(final FragmentModifyPass target, View source) {
    this.target = target;

    View view;
    // Views used only as plain View, such as rl_top and line, are found without a cast.
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    view = Utils.findRequiredView(source, R.id.relay_back, "field 'relay_back' and method 'onClick'");
    target.relay_back = view;
    viewRelayBack = view;
    // Each clickable view gets its own listener instance, and both call the same onClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title is cast to TextView, so a different view type under this id fails here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = view;
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    FragmentModifyPass target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_top = null;
    target.relay_back = null;
    target.title = null;
    target.iv_close = null;
    target.line = null;

    // The listeners are detached through the saved view references because the fragment fields
    // were nulled above.
    viewRelayBack.setOnClickListener(null);
    viewRelayBack = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
