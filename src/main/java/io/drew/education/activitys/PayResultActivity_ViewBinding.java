/*
 * Binds the payment-result screen's views into a PayResultActivity and routes clicks on four
 * buttons to its single onClick, then undoes both in unbind. The constructor looks up each id
 * under a root view, casts it into the target's field and keeps its own reference to every
 * clickable view so unbind can later detach the listeners. unbind may run only once: it nulls
 * target first, so a second call throws IllegalStateException.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View btnSuccessView;

  private View downloadView;

  private View btnRepayView;

  private View btnCancelView;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the search root so every id in the activity's layout is
    // reachable, which means the layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    // One local is reused for all four buttons; each one is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.line_success = Utils.findRequiredViewAsType(source, R.id.line_success, "field 'line_success'", LinearLayout.class);
    // Fetches a plain View first so the same instance can be cast into the target field and also
    // kept for the listener; the description string only appears in the error message if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.btn_success, "field 'btn_success' and method 'onClick'");
    target.btn_success = Utils.castView(view, R.id.btn_success, "field 'btn_success'", Button.class);
    btnSuccessView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // does not run onClick twice; since all four buttons share target.onClick, that method must
    // tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", Button.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.line_fail = Utils.findRequiredViewAsType(source, R.id.line_fail, "field 'line_fail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btn_repay' and method 'onClick'");
    target.btn_repay = Utils.castView(view, R.id.btn_repay, "field 'btn_repay'", Button.class);
    btnRepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled listener views
    // below.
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

    // Removing each listener frees the anonymous listener, which holds the final target captured
    // in the constructor.
    btnSuccessView.setOnClickListener(null);
    btnSuccessView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    btnRepayView.setOnClickListener(null);
    btnRepayView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
