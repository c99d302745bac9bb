/*
 * Butter Knife binder for MyLiveOrdersFragment: the constructor takes five required views from the
 * inflated layout by id and assigns them to the fragment's fields, and unbind sets those fields
 * and its own target reference back to null.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class MyLiveOrdersFragment_ViewBinding implements Unbinder {
  private MyLiveOrdersFragment target;

  /**
   * Each lookup throws if the id is absent or the view has a different type, so a mismatch between
   * the layout and the fields fails at bind time.
   */
  public MyLiveOrdersFragment_ViewBinding(MyLiveOrdersFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyLiveOrdersFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.title = null;
    target.bar = null;
    target.relay_back = null;
  }
}
