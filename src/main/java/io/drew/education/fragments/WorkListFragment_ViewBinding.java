/*
 * Assigns WorkListFragment's RecyclerView and RetryRefreshLayout from its layout and clears them
 * on unbind; both ids are required, so binding fails on a layout that lacks either one.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class WorkListFragment_ViewBinding implements Unbinder {
  private WorkListFragment target;

  public WorkListFragment_ViewBinding(WorkListFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkListFragment target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
