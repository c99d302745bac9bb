/*
 * Looks up the views of a SureOrderFragment layout by id under a root view, stores them in the
 * fragment's fields, and sends clicks on eight of them to the fragment's single onClick method.
 * The constructor does all the binding at once, and Utils.findRequiredView and
 * findRequiredViewAsType throw if an id is missing or the view has the wrong type, so the layout
 * must contain every id listed. Each clickable view is also kept in a private field of this binder
 * so that unbind can later detach its listener. unbind clears the fragment's fields and the
 * listeners, and a second call throws.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class SureOrderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null and uses that as its already-cleared guard.
   */
  private SureOrderFragment target;

  /**
   * Holds the tv_create_address view so unbind can remove its click listener; the seven fields
   * below do the same for the other clickable views, each filled by one assignment in the
   * constructor.
   */
  private View view2131296586;

  private View view2131296512;

  private View view2131296506;

  private View view2131296371;

  private View view2131297205;

  private View view2131296493;

  private View view2131296496;

  private View view2131296499;

  @UiThread
  public SureOrderFragment_ViewBinding(final SureOrderFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view; the view is looked up untyped first so the
    // same reference can be cast into the fragment field and also kept for listener removal.
    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The description names both the field and onClick, so a lookup failure message points at both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_create_address, "field 'tv_create_address' and method 'onClick'");
    target.tv_create_address = Utils.castView(view, R.id.tv_create_address, "field 'tv_create_address'", TextView.class);
    view2131296586 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick with the clicked
        // view, so the fragment has to tell the eight views apart from p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_wechat, "field 'line_wechat' and method 'onClick'");
    target.line_wechat = Utils.castView(view, R.id.line_wechat, "field 'line_wechat'", LinearLayout.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_status_wechat = Utils.findRequiredViewAsType(source, R.id.iv_status_wechat, "field 'iv_status_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_alipay, "field 'line_alipay' and method 'onClick'");
    target.line_alipay = Utils.castView(view, R.id.line_alipay, "field 'line_alipay'", LinearLayout.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_status_alipay = Utils.findRequiredViewAsType(source, R.id.iv_status_alipay, "field 'iv_status_alipay'", ImageView.class);
    target.tv_price_pay = Utils.findRequiredViewAsType(source, R.id.tv_price_pay, "field 'tv_price_pay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relay_no_address = Utils.findRequiredViewAsType(source, R.id.relay_no_address, "field 'relay_no_address'", RelativeLayout.class);
    target.relay_address = Utils.findRequiredViewAsType(source, R.id.relay_address, "field 'relay_address'", RelativeLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_address_default = Utils.findRequiredViewAsType(source, R.id.tv_address_default, "field 'tv_address_default'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view2131297205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line_alipay_bystages gets no listener; only its three option rows (3, 6 and 12) are
    // clickable, and each row is followed by its own num, sum and status views.
    target.line_alipay_bystages = Utils.findRequiredViewAsType(source, R.id.line_alipay_bystages, "field 'line_alipay_bystages'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.line_bystages_3, "field 'line_bystages_3' and method 'onClick'");
    target.line_bystages_3 = Utils.castView(view, R.id.line_bystages_3, "field 'line_bystages_3'", LinearLayout.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bystages_num3 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_num3, "field 'tv_bystages_num3'", TextView.class);
    target.tv_bystages_sum3 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_sum3, "field 'tv_bystages_sum3'", TextView.class);
    target.iv_status_bystages_3 = Utils.findRequiredViewAsType(source, R.id.iv_status_bystages_3, "field 'iv_status_bystages_3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_bystages_6, "field 'line_bystages_6' and method 'onClick'");
    target.line_bystages_6 = Utils.castView(view, R.id.line_bystages_6, "field 'line_bystages_6'", LinearLayout.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bystages_num6 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_num6, "field 'tv_bystages_num6'", TextView.class);
    target.tv_bystages_sum6 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_sum6, "field 'tv_bystages_sum6'", TextView.class);
    target.iv_status_bystages_6 = Utils.findRequiredViewAsType(source, R.id.iv_status_bystages_6, "field 'iv_status_bystages_6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_bystages_12, "field 'line_bystages_12' and method 'onClick'");
    target.line_bystages_12 = Utils.castView(view, R.id.line_bystages_12, "field 'line_bystages_12'", LinearLayout.class);
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bystages_num12 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_num12, "field 'tv_bystages_num12'", TextView.class);
    target.tv_bystages_sum12 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_sum12, "field 'tv_bystages_sum12'", TextView.class);
    target.iv_status_bystages_12 = Utils.findRequiredViewAsType(source, R.id.iv_status_bystages_12, "field 'iv_status_bystages_12'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureOrderFragment target = this.target;
    // A second unbind fails fast with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the guard above.
    this.target = null;

    // Nulling the fragment's view fields lets the old views be collected while the fragment object
    // lives on; fragment code that runs after this sees null in every field listed here.
    target.tv_name = null;
    target.tv_price = null;
    target.tv_time = null;
    target.tv_create_address = null;
    target.line_wechat = null;
    target.iv_status_wechat = null;
    target.line_alipay = null;
    target.iv_status_alipay = null;
    target.tv_price_pay = null;
    target.btn_pay = null;
    target.relay_no_address = null;
    target.relay_address = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_address_default = null;
    target.tv_edit = null;
    target.line_alipay_bystages = null;
    target.line_bystages_3 = null;
    target.tv_bystages_num3 = null;
    target.tv_bystages_sum3 = null;
    target.iv_status_bystages_3 = null;
    target.line_bystages_6 = null;
    target.tv_bystages_num6 = null;
    target.tv_bystages_sum6 = null;
    target.iv_status_bystages_6 = null;
    target.line_bystages_12 = null;
    target.tv_bystages_num12 = null;
    target.tv_bystages_sum12 = null;
    target.iv_status_bystages_12 = null;

    // The listeners reach the fragment through the captured target, so removing them breaks the
    // link from the views back to the fragment before the binder drops its own references.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
  }
}
