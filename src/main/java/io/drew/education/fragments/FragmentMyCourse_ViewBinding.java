/*
 * Connects a FragmentMyCourse to its inflated layout. The constructor looks up each view by
 * resource id and stores it in the fragment's fields. It also attaches debouncing click listeners
 * that forward to the fragment's onClick. Views that carry a listener are also kept in private
 * fields so unbind can detach those listeners later. Required lookups throw if the layout lacks
 * the id, while optional lookups leave the field null. unbind may run only once; it clears the
 * fragment's view fields and the listeners.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class FragmentMyCourse_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FragmentMyCourse target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other View
   * fields below.
   */
  private View view7f0a06e5;

  private View view7f0a06e6;

  private View view7f0a00cc;

  private View view7f0a00cd;

  private View view7f0a00b7;

  public FragmentMyCourse_ViewBinding(final FragmentMyCourse target, View source) {
    this.target = target;

    View view;
    target.fl_unlogin = Utils.findRequiredViewAsType(source, R.id.fl_unlogin, "field 'fl_unlogin'", FrameLayout.class);
    target.rl_course_list = Utils.findRequiredViewAsType(source, R.id.rl_course_list, "field 'rl_course_list'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast into the fragment's field
    // and also given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_week_current, "field 'tv_week_current'");
    target.tv_week_current = Utils.castView(view, R.id.tv_week_current, "field 'tv_week_current'", TextView.class);
    view7f0a06e5 = view;
    // Every clickable view here routes into the single target.onClick, so that method must tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_next, "field 'tv_week_next'");
    target.tv_week_next = Utils.castView(view, R.id.tv_week_next, "field 'tv_week_next'", TextView.class);
    view7f0a06e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycleView_week = Utils.findRequiredViewAsType(source, R.id.recycleView_week, "field 'recycleView_week'", RecyclerView.class);
    target.recycleView_day = Utils.findRequiredViewAsType(source, R.id.recycleView_day, "field 'recycleView_day'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_baby, "field 'btn_switch_baby'");
    // btn_switch_baby and btn_view_all are stored as plain View fields, so no cast is needed.
    target.btn_switch_baby = view;
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_all, "field 'btn_view_all'");
    target.btn_view_all = view;
    view7f0a00cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views may be absent from the inflated layout; findOptionalViewAsType then
    // returns null, so the fragment must null-check them before use.
    target.rl_study_mannual = Utils.findOptionalViewAsType(source, R.id.rl_study_mannual, "field 'rl_study_mannual'", RelativeLayout.class);
    target.tv_study_mannual = Utils.findOptionalViewAsType(source, R.id.tv_study_mannual, "field 'tv_study_mannual'", TextView.class);
    target.tv_switch_baby = Utils.findOptionalViewAsType(source, R.id.tv_switch_baby, "field 'tv_switch_baby'", TextView.class);
    // btn_go_view has no field in the fragment and is optional; its listener is attached only when
    // the view exists, otherwise view7f0a00b7 stays null.
    view = source.findViewById(R.id.btn_go_view);
    if (view != null) {
      view7f0a00b7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    FragmentMyCourse target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_unlogin = null;
    target.rl_course_list = null;
    target.refreshLayout = null;
    target.tv_name = null;
    target.tv_month = null;
    target.tv_week_current = null;
    target.tv_week_next = null;
    target.recycleView_week = null;
    target.recycleView_day = null;
    target.btn_switch_baby = null;
    target.btn_view_all = null;
    target.rl_study_mannual = null;
    target.tv_study_mannual = null;
    target.tv_switch_baby = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would keep it reachable through the view.
    view7f0a06e5.setOnClickListener(null);
    view7f0a06e5 = null;
    view7f0a06e6.setOnClickListener(null);
    view7f0a06e6 = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
    view7f0a00cd.setOnClickListener(null);
    view7f0a00cd = null;
    // Null check matches the optional lookup in the constructor.
    if (view7f0a00b7 != null) {
      view7f0a00b7.setOnClickListener(null);
      view7f0a00b7 = null;
    }
  }
}
