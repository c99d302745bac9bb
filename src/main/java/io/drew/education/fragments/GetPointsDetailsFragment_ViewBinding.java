/*
 * Looks up GetPointsDetailsFragment's RecyclerView and RetryRefreshLayout in the inflated root,
 * and fails if either is missing. unbind clears both fields, and a second call throws.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class GetPointsDetailsFragment_ViewBinding implements Unbinder {
  private GetPointsDetailsFragment target;

  public GetPointsDetailsFragment_ViewBinding(GetPointsDetailsFragment target, View source) {
    this.target = target;

    // Each id must resolve to exactly the given type, because findRequiredViewAsType casts the
    // view it finds.
    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GetPointsDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a later unbind throw.
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
  }
}
