/*
 * Binds the login screen's phone input, login button and service text to the activity, and sends
 * login button clicks to the activity's onClick. The button reference is kept here so unbind can
 * remove its listener after nulling the activity's fields.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class VerticalLoginActivity_ViewBinding implements Unbinder {
  private VerticalLoginActivity target;

  /**
   * Holds the same view as the activity's btn_login field, so unbind can still reach it after that
   * field is nulled.
   */
  private View btnLoginView;

  public VerticalLoginActivity_ViewBinding(VerticalLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerticalLoginActivity_ViewBinding(final VerticalLoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The login button is both a field and a click target. It is looked up once as a plain View,
    // then cast for the field, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
  }

  @Override
  public void unbind() {
    VerticalLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.btn_login = null;
    target.tv_service = null;

    // The listener captures the activity, so it is detached here. Otherwise the button would keep
    // the activity reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
