/*
 * Binds PayResultFragment's success and failure panels, tip text, QR image and four buttons from
 * the inflated view through ButterKnife helpers. The four buttons (success, download, repay and
 * cancel) all send clicks to the fragment's single onClick, which tells them apart by view id.
 * unbind clears every bound field and listener, and a second unbind throws.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class PayResultFragment_ViewBinding implements Unbinder {
  private PayResultFragment target;

  private View btnSuccessRef;

  private View downloadRef;

  private View btnRepayRef;

  private View btnCancelRef;

  /**
   * Runs on the UI thread. Every lookup is required, so a missing id or a view of the wrong type
   * fails with an error that names the field.
   */
  @UiThread
  public PayResultFragment_ViewBinding(final PayResultFragment target, View source) {
    this.target = target;

    target.line_success = Utils.findRequiredViewAsType(source, R.id.line_success, "field 'line_success'", LinearLayout.class);
    View view;
    // Each clickable button is looked up as a plain View first, so one lookup can supply both the
    // listener and the cast field.
    view = Utils.findRequiredView(source, R.id.btn_success, "field 'btn_success' and method 'onClick'");
    target.btn_success = Utils.castView(view, R.id.btn_success, "field 'btn_success'", Button.class);
    btnSuccessRef = view;
    // The debouncing listener ignores a click that follows the previous one too quickly, which
    // guards the payment actions against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", Button.class);
    downloadRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QR image and the failure panel are bound without listeners; only the four buttons take
    // clicks.
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.line_fail = Utils.findRequiredViewAsType(source, R.id.line_fail, "field 'line_fail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btn_repay' and method 'onClick'");
    target.btn_repay = Utils.castView(view, R.id.btn_repay, "field 'btn_repay'", Button.class);
    btnRepayRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PayResultFragment target = this.target;
    // The null check makes a repeated unbind fail loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_success = null;
    target.btn_success = null;
    target.tv_tip = null;
    target.download = null;
    target.iv_qrcode = null;
    target.line_fail = null;
    target.btn_repay = null;
    target.btn_cancel = null;

    // Listeners are removed through the saved references, because the fragment's button fields
    // were already set to null above.
    btnSuccessRef.setOnClickListener(null);
    btnSuccessRef = null;
    downloadRef.setOnClickListener(null);
    downloadRef = null;
    btnRepayRef.setOnClickListener(null);
    btnRepayRef = null;
    btnCancelRef.setOnClickListener(null);
    btnCancelRef = null;
  }
}
