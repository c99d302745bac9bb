/*
 * Binds FragmentUnlogin's views from an inflated root. The constructor fills the title, tip and
 * root fields and, if the layout has a login button, sends its clicks to target.onClick. unbind
 * undoes both steps and may run only once.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class FragmentUnlogin_ViewBinding implements Unbinder {
  private FragmentUnlogin target;

  private View view7f0a00bb;

  public FragmentUnlogin_ViewBinding(final FragmentUnlogin target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_login_tip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tv_login_tip'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    // The login button is looked up without the required check, so a layout that lacks it still
    // binds and simply gets no listener.
    view = source.findViewById(R.id.btn_login);
    if (view != null) {
      view7f0a00bb = view;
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
    FragmentUnlogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_login_tip = null;
    target.rl_root = null;

    // view7f0a00bb stays null when the button was absent, so it is checked before the listener is
    // detached.
    if (view7f0a00bb != null) {
      view7f0a00bb.setOnClickListener(null);
      view7f0a00bb = null;
    }
  }
}
