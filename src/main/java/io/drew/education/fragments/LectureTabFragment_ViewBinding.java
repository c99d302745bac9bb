/*
 * Binds LectureTabFragment's list and refresh layout to views under source. Both lookups are
 * required, so a missing id fails at bind time. unbind clears the two fields and throws if called
 * a second time.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class LectureTabFragment_ViewBinding implements Unbinder {
  private LectureTabFragment target;

  @UiThread
  public LectureTabFragment_ViewBinding(LectureTabFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LectureTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
