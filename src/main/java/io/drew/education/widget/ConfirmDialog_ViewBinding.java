/*
 * Looks up the dialog's content text and its two button views, stores them in the dialog's fields,
 * and routes both buttons' clicks to the dialog's onClick. The constructor binds once per dialog;
 * unbind clears the fields and listeners, and a second unbind throws because target is already
 * null.
 */
package io.drew.education.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  /**
   * Kept so unbind can detach the listeners after the dialog's fields are nulled.
   */
  private View cancelView;
  private View confirmView;

  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tv_dialog_cancel' and method 'onClick'");
    target.tv_dialog_cancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tv_dialog_cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener suppresses quick repeated clicks before forwarding to onClick, so a
    // double tap doesn't fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "field 'tv_dialog_confirm' and method 'onClick'");
    target.tv_dialog_confirm = Utils.castView(view, R.id.tv_dialog_confirm, "field 'tv_dialog_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_dialog_cancel = null;
    target.tv_dialog_confirm = null;

    // Removing listeners stops the views from holding the dialog through the anonymous listener
    // classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
