/*
 * Wires MyPointsFragment's views to its fields and sends taps on three views to its onClick. The
 * constructor looks up each required view in source and assigns it to the target. unbind clears
 * those fields and removes the three listeners. It works only once: the first call clears target,
 * so a second call throws.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RandomTextView;
import io.drew.education.view.RetryRefreshLayout;

/**
 * Binds MyPointsFragment's points summary, notice bar and list. tv_more, the right title button and
 * the notice close icon go to the fragment's onClick.
 */
public class MyPointsFragment_ViewBinding implements Unbinder {
  private MyPointsFragment target;

  /**
   * The clickable views are kept apart from the target's fields so that unbind can detach their
   * listeners; tv_more has no field on the fragment at all.
   */
  private View tvRightView;

  private View ivNoticeDelectView;

  private View tvMoreView;

  public MyPointsFragment_ViewBinding(final MyPointsFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // The debouncing listener filters rapid repeated taps before it calls the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_point_sum = Utils.findRequiredViewAsType(source, R.id.tv_point_sum, "field 'tv_point_sum'", RandomTextView.class);
    target.tv_point_last = Utils.findRequiredViewAsType(source, R.id.tv_point_last, "field 'tv_point_last'", TextView.class);
    target.line_notice = Utils.findRequiredViewAsType(source, R.id.line_notice, "field 'line_notice'", LinearLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_notice_delect, "field 'iv_notice_delect' and method 'onClick'");
    target.iv_notice_delect = Utils.castView(view, R.id.iv_notice_delect, "field 'iv_notice_delect'", ImageView.class);
    ivNoticeDelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // Only the click is bound here: the fragment has no tv_more field, so the view is looked up
    // just to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPointsFragment target = this.target;
    // Because target is cleared right after this check, any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_right = null;
    target.tv_point_sum = null;
    target.tv_point_last = null;
    target.line_notice = null;
    target.recycle_view = null;
    target.refreshLayout = null;
    target.iv_notice_delect = null;
    target.tv_notice = null;

    // The anonymous listeners hold the fragment, so removing them drops those references from the
    // views once unbinding is done.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivNoticeDelectView.setOnClickListener(null);
    ivNoticeDelectView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
