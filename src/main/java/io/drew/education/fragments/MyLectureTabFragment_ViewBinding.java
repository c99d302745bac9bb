/*
 * Butter Knife binder for MyLectureTabFragment: the constructor finds the three required views in
 * the inflated layout by id and stores them in the fragment's fields, and unbind clears them.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class MyLectureTabFragment_ViewBinding implements Unbinder {
  private MyLectureTabFragment target;

  /**
   * Each lookup throws if the id is missing or the view has a different type, so a layout change
   * shows up when the fragment is bound.
   */
  public MyLectureTabFragment_ViewBinding(MyLectureTabFragment target, View source) {
    this.target = target;

    target.line_container = Utils.findRequiredViewAsType(source, R.id.line_container, "field 'line_container'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyLectureTabFragment target = this.target;
    // unbind works once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_container = null;
    target.recycleView = null;
    target.refreshLayout = null;
  }
}
