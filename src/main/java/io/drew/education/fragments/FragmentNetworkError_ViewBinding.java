/*
 * Binds FragmentNetworkError's contact button and title to the inflated layout. Clicks on the
 * contact and refresh buttons go through debouncing listeners to the fragment's onClick. Both
 * clickable views are kept so unbind can detach their listeners, and every lookup here is
 * required.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class FragmentNetworkError_ViewBinding implements Unbinder {
  private FragmentNetworkError target;

  private View view7f0a00b2;

  private View view7f0a00c3;

  public FragmentNetworkError_ViewBinding(final FragmentNetworkError target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_contact_us, "field 'btn_contact_us' and method 'onClick'");
    target.btn_contact_us = Utils.castView(view, R.id.btn_contact_us, "field 'btn_contact_us'", Button.class);
    view7f0a00b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // btn_refresh has no field in the fragment and is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    view7f0a00c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentNetworkError target = this.target;
    // Throws on a repeated unbind because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_contact_us = null;
    target.tv_title = null;

    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
    view7f0a00c3.setOnClickListener(null);
    view7f0a00c3 = null;
  }
}
