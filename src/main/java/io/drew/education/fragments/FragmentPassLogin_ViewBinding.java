/*
 * Binds FragmentPassLogin's phone and password inputs, login button and text views to the inflated
 * layout; tv_forgot_pass1, tv_voice_tip and tv_help are optional. Clicks on the login button, and
 * on the forgot-password text when present, go through debouncing listeners to the fragment's
 * onClick. unbind clears the fragment's fields and detaches those listeners, null-checking the
 * optional one.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.InputPasswordView;
import io.drew.education.view.InputPhoneView;

public class FragmentPassLogin_ViewBinding implements Unbinder {
  private FragmentPassLogin target;

  private View view7f0a0619;

  private View view7f0a00bb;

  public FragmentPassLogin_ViewBinding(final FragmentPassLogin target, View source) {
    this.target = target;

    View view;
    target.inputPhoneView = Utils.findRequiredViewAsType(source, R.id.input_phone_view, "field 'inputPhoneView'", InputPhoneView.class);
    target.inputPasswordView = Utils.findRequiredViewAsType(source, R.id.input_pass_view, "field 'inputPasswordView'", InputPasswordView.class);
    // findViewById returns null when the optional view is absent; the listener and the stored
    // reference are then skipped, so view7f0a0619 stays null.
    view = source.findViewById(R.id.tv_forgot_pass1);
    target.tv_forgot_pass = Utils.castView(view, R.id.tv_forgot_pass1, "field 'tv_forgot_pass'", TextView.class);
    if (view != null) {
      view7f0a0619 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    target.tv_voice_tip = Utils.findOptionalViewAsType(source, R.id.tv_voice_tip, "field 'tv_voice_tip'", TextView.class);
    // The login button is required, so a layout without it fails at this lookup.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    view7f0a00bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_help = Utils.findOptionalViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentPassLogin target = this.target;
    // Throws on a repeated unbind because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhoneView = null;
    target.inputPasswordView = null;
    target.tv_forgot_pass = null;
    target.tv_voice_tip = null;
    target.btn_login = null;
    target.tv_help = null;

    if (view7f0a0619 != null) {
      view7f0a0619.setOnClickListener(null);
      view7f0a0619 = null;
    }
    view7f0a00bb.setOnClickListener(null);
    view7f0a00bb = null;
  }
}
