/*
 * Binds the teachers list screen's RecyclerView and SmartRefreshLayout to the activity's fields,
 * and clears them on unbind. There are no click listeners, so unbind only has fields to null.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class TeachersActivity_ViewBinding implements Unbinder {
  private TeachersActivity target;

  public TeachersActivity_ViewBinding(TeachersActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public TeachersActivity_ViewBinding(TeachersActivity target, View source) {
    this.target = target;

    target.article_recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'article_recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeachersActivity target = this.target;
    // A null target means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_recycleView = null;
    target.refreshLayout = null;
  }
}
