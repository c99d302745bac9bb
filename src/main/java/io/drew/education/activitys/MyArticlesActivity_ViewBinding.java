/*
 * Fills the activity's article list and refresh layout fields with views found by id under a root
 * view, and later nulls them so the activity no longer holds those views.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class MyArticlesActivity_ViewBinding implements Unbinder {
  private MyArticlesActivity target;

  /**
   * Searches the whole window by using its decor view as the root.
   */
  public MyArticlesActivity_ViewBinding(MyArticlesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyArticlesActivity_ViewBinding(MyArticlesActivity target, View source) {
    this.target = target;

    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyArticlesActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
  }
}
