/*
 * Binds the fragment's recycler view and refresh layout from the inflated layout and clears them
 * again. The constructor looks up each required id and assigns it to the fragment's field with the
 * expected type. unbind nulls those fields and may run only once per binding.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class CostPointsDetailsFragment_ViewBinding implements Unbinder {
  private CostPointsDetailsFragment target;

  @UiThread
  public CostPointsDetailsFragment_ViewBinding(CostPointsDetailsFragment target, View source) {
    this.target = target;

    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CostPointsDetailsFragment target = this.target;
    // A second unbind throws, because the target reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
  }
}
