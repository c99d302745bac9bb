/*
 * Binds FragmentInputPhone by looking up the phone input view by id and putting a debouncing click
 * listener on the next button that calls the fragment's onClick. The button is not assigned to any
 * fragment field and is kept only here, so unbind can remove its listener.
 */
package io.drew.education.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.InputPhoneView;

public class FragmentInputPhone_ViewBinding implements Unbinder {
  private FragmentInputPhone target;

  private View view2131361981;

  public FragmentInputPhone_ViewBinding(final FragmentInputPhone target, View source) {
    this.target = target;

    View view;
    target.inputPhoneView = Utils.findRequiredViewAsType(source, R.id.input_phone_view, "field 'inputPhoneView'", InputPhoneView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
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
    FragmentInputPhone target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhoneView = null;

    view2131361981.setOnClickListener(null);
    view2131361981 = null;
  }
}
