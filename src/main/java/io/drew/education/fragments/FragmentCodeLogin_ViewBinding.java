/*
 * Connects FragmentCodeLogin to its layout: each annotated field is filled from the root view, and
 * the Next and Login buttons get click listeners that forward to the fragment's onClick. unbind
 * nulls those fields, removes both listeners, and throws if it is called a second time.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.InputCodeView;
import io.drew.education.view.InputPhoneView;

public class FragmentCodeLogin_ViewBinding implements Unbinder {
  private FragmentCodeLogin target;

  /**
   * Holds the Next button so unbind can remove its listener.
   */
  private View view7f0a00bd;

  /**
   * Holds the Login button for the same reason.
   */
  private View view7f0a00bb;

  public FragmentCodeLogin_ViewBinding(final FragmentCodeLogin target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout makes binding throw right away, instead of
    // leaving the field null.
    target.inputPhoneView = Utils.findRequiredViewAsType(source, R.id.input_phone_view, "field 'inputPhoneView'", InputPhoneView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    view7f0a00bd = view;
    // The debouncing listener drops a second click that arrives before the first is handled,
    // before the fragment's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    view7f0a00bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_voice_tip = Utils.findRequiredViewAsType(source, R.id.tv_voice_tip, "field 'tv_voice_tip'", TextView.class);
    target.inputVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'inputVerifyCode'", InputCodeView.class);
  }

  @Override
  public void unbind() {
    FragmentCodeLogin target = this.target;
    // this.target is set to null below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhoneView = null;
    target.btn_next = null;
    target.btn_login = null;
    target.tv_voice_tip = null;
    target.inputVerifyCode = null;

    // Listeners are removed so that the buttons no longer hold a reference to the fragment.
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
    view7f0a00bb.setOnClickListener(null);
    view7f0a00bb = null;
  }
}
