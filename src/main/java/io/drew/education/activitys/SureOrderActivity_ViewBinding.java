/*
 * Binds the order-confirmation activity's views to its fields and routes taps on eight of them to
 * the activity's single onClick method. The constructor looks up each view under a root view and
 * fails with an exception naming the field when a view is missing or of the wrong type. It also
 * keeps every clickable view in a field of its own. unbind clears every bound field on the
 * activity and detaches each stored listener, and a second call throws.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

/**
 * One instance covers one binding. It holds the activity and the clickable views only from
 * construction until unbind, so binding again needs a new instance.
 */
public class SureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that it already
   * ran.
   */
  private SureOrderActivity target;

  /**
   * Each of these eight fields keeps a view that was given a click listener, only so that unbind
   * can remove that listener. The other bound views need no such field because nothing is attached
   * to them.
   */
  private View view2131297123;

  private View view2131297114;

  private View view2131297112;

  private View view2131296429;

  private View view2131297268;

  private View view2131297119;

  private View view2131297121;

  private View view2131297118;

  /**
   * Uses the window's decor view as the lookup root, so every bound ID must exist somewhere in the
   * activity's window, and the window content must already be set when this runs.
   */
  public SureOrderActivity_ViewBinding(SureOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works through the views in one pass. Plain fields use findRequiredViewAsType. Clickable ones
   * use findRequiredView and then castView, so the same View is both assigned to the field and
   * given a listener. The first missing or mistyped ID throws, which leaves the target only partly
   * bound.
   */
  public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The description names both the field and the method, so the exception message for a missing
    // view says what needed it.
    view = Utils.findRequiredView(source, R.id.tv_create_address, "field 'tv_create_address' and method 'onClick'");
    target.tv_create_address = Utils.castView(view, R.id.tv_create_address, "field 'tv_create_address'", TextView.class);
    view2131297123 = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run the re-enable
    // it posts after each click, so a fast double tap cannot call onClick twice. The tapped view
    // is forwarded so onClick can tell the sources apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WeChat and Alipay rows feed the same onClick as the address entry; only the view passed
    // in differs.
    view = Utils.findRequiredView(source, R.id.line_wechat, "field 'line_wechat' and method 'onClick'");
    target.line_wechat = Utils.castView(view, R.id.line_wechat, "field 'line_wechat'", LinearLayout.class);
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_status_wechat = Utils.findRequiredViewAsType(source, R.id.iv_status_wechat, "field 'iv_status_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_alipay, "field 'line_alipay' and method 'onClick'");
    target.line_alipay = Utils.castView(view, R.id.line_alipay, "field 'line_alipay'", LinearLayout.class);
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_status_alipay = Utils.findRequiredViewAsType(source, R.id.iv_status_alipay, "field 'iv_status_alipay'", ImageView.class);
    target.tv_price_pay = Utils.findRequiredViewAsType(source, R.id.tv_price_pay, "field 'tv_price_pay'", TextView.class);
    // The pay button goes through the same shared onClick, so payment handling depends on the
    // activity checking this view's ID.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two address layouts are only bound here, not wired to clicks; the activity decides which
    // of them is shown.
    target.relay_no_address = Utils.findRequiredViewAsType(source, R.id.relay_no_address, "field 'relay_no_address'", RelativeLayout.class);
    target.relay_address = Utils.findRequiredViewAsType(source, R.id.relay_address, "field 'relay_address'", RelativeLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_address_default = Utils.findRequiredViewAsType(source, R.id.tv_address_default, "field 'tv_address_default'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The instalment container gets no listener itself; only its three rows below, for 3, 6 and
    // 12, do.
    target.line_alipay_bystages = Utils.findRequiredViewAsType(source, R.id.line_alipay_bystages, "field 'line_alipay_bystages'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.line_bystages_3, "field 'line_bystages_3' and method 'onClick'");
    target.line_bystages_3 = Utils.castView(view, R.id.line_bystages_3, "field 'line_bystages_3'", LinearLayout.class);
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each instalment row comes with two text views and a status image, bound in the same order
    // for 3, 6 and 12.
    target.tv_bystages_num3 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_num3, "field 'tv_bystages_num3'", TextView.class);
    target.tv_bystages_sum3 = Utils.findRequiredViewAsType(source, R.id.tv_bystages_sum3, "field 'tv_bystages_sum3'", TextView.class);
    target.iv_status_bystages_3 = Utils.findRequiredViewAsType(source, R.id.iv_status_bystages_3, "field 'iv_status_bystages_3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_bystages_6, "field 'line_bystages_6' and method 'onClick'");
    target.line_bystages_6 = Utils.castView(view, R.id.line_bystages_6, "field 'line_bystages_6'", LinearLayout.class);
    view2131297121 = view;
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
    view2131297118 = view;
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
  public void unbind() {
    // The target is read and cleared before anything else, so a repeated call fails at the null
    // check instead of clearing fields twice.
    SureOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they can be collected
    // along with the layout.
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

    // Removing each listener cuts the link from the view back to the activity, which every
    // anonymous listener above captured as target.
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
  }
}
