/*
 * Connects a ChangePhoneFragment to its inflated layout. The constructor looks up each required
 * view in source, casts it and stores it in the fragment's matching field. For the four tappable
 * views it installs a DebouncingOnClickListener that forwards the click to target.onClick, and it
 * keeps those views so unbind can detach their listeners. unbind nulls every field it set and may
 * run only once; a second call throws IllegalStateException.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private ChangePhoneFragment target;

  /**
   * Holds tv_getCode's view so unbind can remove its listener; the next three fields do the same
   * for tv_area, btn_code_check and btn_send_code.
   */
  private View view2131363359;

  private View view2131363264;

  private View view2131361965;

  private View view2131361990;

  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, the lookup throws, and the description
    // string names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    view2131363359 = view;
    // The debouncing listener drops a click that follows another too quickly, then hands the view
    // to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    view2131363264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code_check, "field 'btn_code_check' and method 'onClick'");
    target.btn_code_check = Utils.castView(view, R.id.btn_code_check, "field 'btn_code_check'", Button.class);
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'onClick'");
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", Button.class);
    view2131361990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line_phone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'line_phone'", LinearLayout.class);
    target.line_code = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'line_code'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_voice_code_title = Utils.findRequiredViewAsType(source, R.id.tv_voice_code_title, "field 'tv_voice_code_title'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_getCode = null;
    target.tv_area = null;
    target.btn_code_check = null;
    target.btn_send_code = null;
    target.line_phone = null;
    target.line_code = null;
    target.tv_phone = null;
    target.tv_voice_code_title = null;
    target.tv_tip = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners, which capture target.
    view2131363359.setOnClickListener(null);
    view2131363359 = null;
    view2131363264.setOnClickListener(null);
    view2131363264 = null;
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131361990.setOnClickListener(null);
    view2131361990 = null;
  }
}
