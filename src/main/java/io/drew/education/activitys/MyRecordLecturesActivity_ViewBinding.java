/*
 * Connects MyRecordLecturesActivity's recycleView and refreshLayout fields to views under a root
 * view. It binds no click handlers, so unbind only clears the target and those two fields.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class MyRecordLecturesActivity_ViewBinding implements Unbinder {
  private MyRecordLecturesActivity target;

  @UiThread
  public MyRecordLecturesActivity_ViewBinding(MyRecordLecturesActivity target) {
    // Uses the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecordLecturesActivity_ViewBinding(MyRecordLecturesActivity target, View source) {
    this.target = target;

    // The field is named recycleView, but it is bound to the article_recycleView id.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecordLecturesActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
