/*
 * Binds tv_content and rl_top of FragmentLoginHelp, and sends relay_back clicks to onClick through
 * a debouncing listener. unbind clears the fields and detaches that listener.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class FragmentLoginHelp_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind; the null check in unbind relies on it.
   */
  private FragmentLoginHelp target;

  /**
   * relay_back has no field in the fragment, so this reference is the only way unbind can remove
   * its listener.
   */
  private View viewRelayBack;

  public FragmentLoginHelp_ViewBinding(final FragmentLoginHelp target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // rl_top is used only as a plain View, so it is not cast.
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    viewRelayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentLoginHelp target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.rl_top = null;

    // Clears the click listener so the view no longer holds the debouncing listener or the
    // fragment.
    viewRelayBack.setOnClickListener(null);
    viewRelayBack = null;
  }
}
