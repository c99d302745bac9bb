/*
 * Sets the CommentTabFragment's recycler view and refresh layout fields from the inflated source
 * view and clears both on unbind. Because target is nulled on the first unbind, a second call
 * throws IllegalStateException.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class CommentTabFragment_ViewBinding implements Unbinder {
  private CommentTabFragment target;

  public CommentTabFragment_ViewBinding(CommentTabFragment target, View source) {
    this.target = target;

    // If either view is missing or has another type, the lookup throws.
    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
  }
}
