/*
 * Fills the report dialog's annotated view fields by looking up each id in a source view and
 * casting it to the field's type, and clears them again on unbind. Every lookup is required, so a
 * missing id or a view of the wrong type fails at bind time with the quoted field name in the
 * message.
 */
package io.drew.education.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class LearnReportGenerateDialog_ViewBinding implements Unbinder {
  private LearnReportGenerateDialog target;

  /**
   * With no explicit source, views are searched from the dialog window's decor view, so the
   * content view must already be set.
   */
  public LearnReportGenerateDialog_ViewBinding(LearnReportGenerateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LearnReportGenerateDialog_ViewBinding(LearnReportGenerateDialog target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_work = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'iv_work'", ImageView.class);
    target.tv_lecture = Utils.findRequiredViewAsType(source, R.id.tv_lecture, "field 'tv_lecture'", TextView.class);
    target.tv_baby_name = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tv_baby_name'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_pictures = Utils.findRequiredViewAsType(source, R.id.tv_pictures, "field 'tv_pictures'", TextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.realy_container, "field 'relativeLayout'", RelativeLayout.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    LearnReportGenerateDialog target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; _activity and _recordsBean remain on the dialog.
    target.iv_head = null;
    target.iv_work = null;
    target.tv_lecture = null;
    target.tv_baby_name = null;
    target.tv_day = null;
    target.tv_time = null;
    target.tv_pictures = null;
    target.rl_bottom = null;
    target.tv_cancle = null;
    target.relativeLayout = null;
    target.iv_qrcode = null;
  }
}
