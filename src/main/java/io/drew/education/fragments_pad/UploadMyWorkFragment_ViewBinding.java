/*
 * Connects UploadMyWorkFragment's fields to views in its layout, routes clicks on tv_reload,
 * line_add_work, btn_submit, relay_back and line_choose to its onClick, and clears everything in
 * unbind. Required views throw at bind time if their id is missing.
 */
package io.drew.education.fragments_pad;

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

public class UploadMyWorkFragment_ViewBinding implements Unbinder {
  private UploadMyWorkFragment target;

  private View tvReloadView;
  private View lineAddWorkView;
  private View btnSubmitView;
  private View relayBackView;
  private View lineChooseView;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here rather than later on
   * use.
   */
  public UploadMyWorkFragment_ViewBinding(UploadMyWorkFragment target, View source) {
    this.target = target;
    target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
    View onClickView;
    onClickView = Utils.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
    target.tv_reload = Utils.castView(onClickView, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    tvReloadView = onClickView;
    // Clicks go through ButterKnife's debouncing listener, which ignores a repeat click arriving
    // before the previous one has been handled.
    onClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    onClickView = Utils.findRequiredView(source, R.id.line_add_work, "field 'line_add_work' and method 'onClick'");
    target.line_add_work = Utils.castView(onClickView, R.id.line_add_work, "field 'line_add_work'", LinearLayout.class);
    lineAddWorkView = onClickView;
    onClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    onClickView = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(onClickView, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = onClickView;
    onClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get fields only, with no click listener.
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.line_pre_ver = Utils.findRequiredViewAsType(source, R.id.line_pre_ver, "field 'line_pre_ver'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    onClickView = Utils.findRequiredView(source, R.id.relay_back, "field 'relay_back' and method 'onClick'");
    target.relay_back = Utils.castView(onClickView, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    relayBackView = onClickView;
    onClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line_choose is bound only for its click; the fragment has no field for it.
    onClickView = Utils.findRequiredView(source, R.id.line_choose, "method 'onClick'");
    lineChooseView = onClickView;
    onClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadMyWorkFragment target = this.target;
    // Clearing target first makes any second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_lectureName = null;
    target.tv_reload = null;
    target.line_add_work = null;
    target.iv_choose = null;
    target.btn_submit = null;
    target.iv_add = null;
    target.line_pre_ver = null;
    target.title = null;
    target.relay_back = null;

    // Detaching the listeners drops each view's reference to the fragment so it is not kept alive
    // by its views.
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
    lineAddWorkView.setOnClickListener(null);
    lineAddWorkView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    relayBackView.setOnClickListener(null);
    relayBackView = null;
    lineChooseView.setOnClickListener(null);
    lineChooseView = null;
  }
}
