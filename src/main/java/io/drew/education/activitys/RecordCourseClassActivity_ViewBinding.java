/*
 * Butter Knife binding for RecordCourseClassActivity. The constructor looks up each view id in a
 * source view and stores the typed view in the matching activity field. unbind clears those fields
 * and can run only once per binding.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class RecordCourseClassActivity_ViewBinding implements Unbinder {
  private RecordCourseClassActivity target;

  public RecordCourseClassActivity_ViewBinding(RecordCourseClassActivity target) {
    // With no source view given, the lookup runs over the activity window's decor view, so any
    // view in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RecordCourseClassActivity_ViewBinding(RecordCourseClassActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // message names the field it was meant for.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordCourseClassActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to these views.
    target.recycleView = null;
    target.refreshLayout = null;
    target.iv_back = null;
    target.title = null;
    target.iv_cover = null;
    target.tv_name = null;
    target.tv_time = null;
  }
}
