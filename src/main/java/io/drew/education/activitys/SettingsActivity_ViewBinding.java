/*
 * Binds the settings screen: two text views and the logout button become fields, and the logout
 * button plus four rows (terms, privacy policy, clear, check update) get click listeners that all
 * call the activity's onClick. Each clickable view is held in its own field so that unbind can
 * detach its listener. Unbind throws if it is called twice.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View logoutView;
  private View termsOfServiceView;
  private View privacyPolicyView;
  private View clearView;
  private View checkUpdateView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_newVersion = Utils.findRequiredViewAsType(source, R.id.tv_newVersion, "field 'tv_newVersion'", TextView.class);
    View view;
    // The logout button is both a field and a click target, so it is found untyped, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClick'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four rows are click targets only: no activity field receives them, and the description
    // names just the method in any not-found error.
    view = Utils.findRequiredView(source, R.id.relay_termsOfService, "method 'onClick'");
    termsOfServiceView = view;
    // Every listener passes its view to the same onClick, so that method has to tell the rows
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_checkUpdate, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only three fields were assigned in the constructor, so only three are nulled here. The four
    // rows exist in this binding only as listener holders.
    target.tv_size = null;
    target.tv_newVersion = null;
    target.btn_logout = null;

    // The listeners capture the activity directly, so removing them keeps a released activity from
    // receiving clicks.
    logoutView.setOnClickListener(null);
    logoutView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}
