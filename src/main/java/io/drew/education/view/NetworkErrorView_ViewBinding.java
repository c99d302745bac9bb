/*
 * Binds NetworkErrorView's fields and click handlers to views found under a source view, and
 * undoes that in unbind. Both buttons forward clicks to the target's onClick through a debouncing
 * listener. The button views are kept so unbind can remove those listeners.
 */
package io.drew.education.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class NetworkErrorView_ViewBinding implements Unbinder {
  private NetworkErrorView target;

  private View contactUsButtonView;
  private View refreshButtonView;

  public NetworkErrorView_ViewBinding(NetworkErrorView target) {
    // Uses the target itself as the root in which the views are searched.
    this(target, target);
  }

  public NetworkErrorView_ViewBinding(final NetworkErrorView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so the layout must
    // contain both buttons and the title.
    contactUsButtonView = view = Utils.findRequiredView(source, R.id.btn_contact_us, "field 'btn_contact_us' and method 'onClick'");
    target.btn_contact_us = Utils.castView(view, R.id.btn_contact_us, "field 'btn_contact_us'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    refreshButtonView = view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    NetworkErrorView target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_contact_us = null;
    target.tv_title = null;

    // Listeners are removed from the kept views so they stop calling into the target.
    contactUsButtonView.setOnClickListener(null);
    contactUsButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
