/*
 * Wires MineFragment to its inflated layout. It looks up every id with ButterKnife's required
 * lookup, so any absent id or wrong class fails the whole bind. Some views become fragment fields,
 * some only click targets, and some are both. Every clickable view gets a debounced listener that
 * forwards to target.onClick and is kept in a holder field so that unbind can remove the listener.
 * The constructor runs once per inflated view, and unbind must be called no more than once.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

/**
 * Binds MineFragment's views and routes every row and button of the page to the fragment's onClick.
 * All ids are required: a layout missing one throws at bind time.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null means the bindings are gone and a second unbind throws.
   */
  private MineFragment target;

  /**
   * Holder fields for views that got a click listener. Because every id here is required, all of
   * them are non-null after a successful bind.
   */
  private View llNicknameView;

  private View lineCheckUpdateView;

  private View lineClassHourView;

  private View ivHeadView;

  private View tvEditProfileView;

  private View tvNicknameView;

  private View lineLogoutView;

  private View lineChangePassView;

  private View ivChangeBabyScrollView;

  private View ivSettingView;

  private View lineExpressView;

  private View lineFeedbackView;

  private View lineMyWorksView;

  private View lineMyLiveOrderView;

  private View lineCustomerView;

  private View lineRestartView;

  private View lineMyAiClassView;

  private View lineDeviceCheckView;

  private View lineRecommondView;

  private View lineMonitorView;

  /**
   * source is the inflated root view. The string passed with each lookup only labels the exception
   * thrown when that id is missing or has the wrong class.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // No castView is used for ll_nickname, so the fragment field holds a plain View.
    // line_checkUpdate, tv_edit_profile, line_logout and line_change_pass follow the same pattern
    // below.
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'll_nickname' and method 'onClick'");
    target.ll_nickname = view;
    llNicknameView = view;
    // Every listener forwards the tapped view unchanged, so onClick has to branch on its id. The
    // debouncing drops a second click that arrives before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_checkUpdate, "field 'line_checkUpdate' and method 'onClick'");
    target.line_checkUpdate = view;
    lineCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_classHour, "field 'line_classHour' and method 'onClick'");
    // Looked up first as a raw View and then cast, because that raw View is also the one given to
    // the holder and the listener.
    target.line_classHour = Utils.castView(view, R.id.line_classHour, "field 'line_classHour'", LinearLayout.class);
    lineClassHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_unlogin is displayed only and has no listener.
    target.tv_unlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tv_unlogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_profile, "field 'tv_edit_profile' and method 'onClick'");
    target.tv_edit_profile = view;
    tvEditProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'onClick'");
    target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    tvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_logout, "field 'line_logout' and method 'onClick'");
    target.line_logout = view;
    lineLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_change_pass, "field 'line_change_pass' and method 'onClick'");
    target.line_change_pass = view;
    lineChangePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_myWorks = Utils.findRequiredViewAsType(source, R.id.iv_myWorks, "field 'iv_myWorks'", ImageView.class);
    target.iv_customer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'iv_customer'", ImageView.class);
    target.tv_baby_name = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tv_baby_name'", TextView.class);
    target.ll_change_baby = Utils.findRequiredViewAsType(source, R.id.ll_change_baby, "field 'll_change_baby'", LinearLayout.class);
    // The cast checks for TextView, so a view of any other class under this id makes the bind
    // throw.
    view = Utils.findRequiredView(source, R.id.iv_changeBaby_scroll, "field 'iv_changeBaby_scroll' and method 'onClick'");
    target.iv_changeBaby_scroll = Utils.castView(view, R.id.iv_changeBaby_scroll, "field 'iv_changeBaby_scroll'", TextView.class);
    ivChangeBabyScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // bl_edit_guide is stored uncast as a plain View.
    target.bl_edit_guide = Utils.findRequiredView(source, R.id.bl_edit_guide, "field 'bl_edit_guide'");
    target.row_tools2 = Utils.findRequiredViewAsType(source, R.id.row_tools2, "field 'row_tools2'", TableRow.class);
    // From here on the ids are only click targets, with no fragment field. Unlike such ids in
    // HomeFragment_ViewBinding, they are still looked up as required, so each one must exist in
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_express, "method 'onClick'");
    lineExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_feedback, "method 'onClick'");
    lineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_myWorks, "method 'onClick'");
    lineMyWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_my_live_order, "method 'onClick'");
    lineMyLiveOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line_customer belongs to this fragment's own layout; the id only repeats a name used by the
    // home page binding.
    view = Utils.findRequiredView(source, R.id.line_customer, "method 'onClick'");
    lineCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_restart, "method 'onClick'");
    lineRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_my_ai_class, "method 'onClick'");
    lineMyAiClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_device_check, "method 'onClick'");
    lineDeviceCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_recommond, "method 'onClick'");
    lineRecommondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_monitor, "method 'onClick'");
    lineMonitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Takes target and nulls the field before clearing anything, so a repeated call fails fast with
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor placed on the fragment.
    target.ll_content = null;
    target.ll_nickname = null;
    target.line_checkUpdate = null;
    target.line_classHour = null;
    target.iv_head = null;
    target.tv_unlogin = null;
    target.tv_edit_profile = null;
    target.tv_nickname = null;
    target.tv_phone = null;
    target.line_logout = null;
    target.line_change_pass = null;
    target.iv_myWorks = null;
    target.iv_customer = null;
    target.tv_baby_name = null;
    target.ll_change_baby = null;
    target.iv_changeBaby_scroll = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.bl_edit_guide = null;
    target.row_tools2 = null;

    // No null checks are needed here, because the constructor set every holder or threw before
    // returning.
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    lineCheckUpdateView.setOnClickListener(null);
    lineCheckUpdateView = null;
    lineClassHourView.setOnClickListener(null);
    lineClassHourView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvEditProfileView.setOnClickListener(null);
    tvEditProfileView = null;
    tvNicknameView.setOnClickListener(null);
    tvNicknameView = null;
    lineLogoutView.setOnClickListener(null);
    lineLogoutView = null;
    lineChangePassView.setOnClickListener(null);
    lineChangePassView = null;
    ivChangeBabyScrollView.setOnClickListener(null);
    ivChangeBabyScrollView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    lineExpressView.setOnClickListener(null);
    lineExpressView = null;
    lineFeedbackView.setOnClickListener(null);
    lineFeedbackView = null;
    lineMyWorksView.setOnClickListener(null);
    lineMyWorksView = null;
    lineMyLiveOrderView.setOnClickListener(null);
    lineMyLiveOrderView = null;
    lineCustomerView.setOnClickListener(null);
    lineCustomerView = null;
    lineRestartView.setOnClickListener(null);
    lineRestartView = null;
    lineMyAiClassView.setOnClickListener(null);
    lineMyAiClassView = null;
    lineDeviceCheckView.setOnClickListener(null);
    lineDeviceCheckView = null;
    lineRecommondView.setOnClickListener(null);
    lineRecommondView = null;
    lineMonitorView.setOnClickListener(null);
    lineMonitorView = null;
  }
}
