/*
 * Connects SuccessActivity's back button to its onClick through a debouncing listener when
 * constructed. unbind detaches the listener and drops the references, and it may run only once.
 */
package io.drew.education.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

/**
 * Binds SuccessActivity's back button to its onClick. The screen has no bound fields.
 */
public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  private View btnBackView;

  public SuccessActivity_ViewBinding(SuccessActivity target) {
    // Looks up views from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuccessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener stops the button from keeping the activity reachable after unbinding.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
