/*
 * Connects MyPointsActivity's annotated fields to the views found under a root view, and sends
 * clicks on four views to its onClick through debouncing listeners. Views that have only a click
 * handler are kept in fields so that unbind can remove their listeners. unbind then clears every
 * field and listener, and it can run only once.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RandomTextView;
import io.drew.education.view.RetryRefreshLayout;

public class MyPointsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private MyPointsActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view7f0a02c1;

  private View view7f0a0466;

  private View view7f0a0697;

  private View view7f0a0653;

  @UiThread
  public MyPointsActivity_ViewBinding(MyPointsActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPointsActivity_ViewBinding(final MyPointsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, which
    // stops binding at that point.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    target.line_notice = Utils.findRequiredViewAsType(source, R.id.line_notice, "field 'line_notice'", LinearLayout.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_notice_delect, "field 'iv_notice_delect' and method 'onClick'");
    target.iv_notice_delect = Utils.castView(view, R.id.iv_notice_delect, "field 'iv_notice_delect'", ImageView.class);
    view7f0a02c1 = view;
    // The debouncing listener ignores clicks that come in quick succession before it calls
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_point_sum = Utils.findRequiredViewAsType(source, R.id.tv_point_sum, "field 'tv_point_sum'", RandomTextView.class);
    target.tv_point_last = Utils.findRequiredViewAsType(source, R.id.tv_point_last, "field 'tv_point_last'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    // The back view has no field in the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    view7f0a0466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view7f0a0697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    view7f0a0653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointsActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbind.
    target.refreshLayout = null;
    target.line_notice = null;
    target.tv_notice = null;
    target.iv_notice_delect = null;
    target.tv_point_sum = null;
    target.tv_point_last = null;
    target.recycle_view = null;

    // Removing listeners ends the view-to-target references held by the anonymous listeners.
    view7f0a02c1.setOnClickListener(null);
    view7f0a02c1 = null;
    view7f0a0466.setOnClickListener(null);
    view7f0a0466 = null;
    view7f0a0697.setOnClickListener(null);
    view7f0a0697 = null;
    view7f0a0653.setOnClickListener(null);
    view7f0a0653 = null;
  }
}
