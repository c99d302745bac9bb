/*
 * Binds the leave-rule dialog's checkbox view and sends clicks on the checkbox row and the confirm
 * button to the fragment's single onClick, which branches on the view id. unbind clears the field
 * and both listeners and may run only once.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class DialogFragmentLeaveRule_ViewBinding implements Unbinder {
  private DialogFragmentLeaveRule target;

  private View llCheckView;

  private View tvConfirmView;

  @UiThread
  public DialogFragmentLeaveRule_ViewBinding(final DialogFragmentLeaveRule target, View source) {
    this.target = target;

    View view;
    target.iv_check = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClick'");
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same local variable is reused for the second view, and each view is saved in its own
    // field so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogFragmentLeaveRule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_check = null;

    llCheckView.setOnClickListener(null);
    llCheckView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
