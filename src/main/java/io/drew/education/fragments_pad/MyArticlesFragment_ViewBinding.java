/*
 * Finds the four views that MyArticlesFragment needs by id in its inflated layout and assigns them
 * to its fields. Each lookup is required and checks the view's type, so a missing or wrongly typed
 * view fails at bind time. unbind clears those fields and drops the fragment reference.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class MyArticlesFragment_ViewBinding implements Unbinder {
  private MyArticlesFragment target;

  public MyArticlesFragment_ViewBinding(MyArticlesFragment target, View source) {
    this.target = target;

    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyArticlesFragment target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
    target.title = null;
    target.relay_back = null;
  }
}
