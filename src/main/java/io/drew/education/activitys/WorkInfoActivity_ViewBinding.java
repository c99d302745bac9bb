/*
 * Connects a WorkInfoActivity to its layout. The constructor puts the work image into iv_workinfo
 * and wires the save and share buttons to the activity's single onClick through debouncing
 * listeners. unbind undoes all of this.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class WorkInfoActivity_ViewBinding implements Unbinder {
  private WorkInfoActivity target;

  private View view7f0a00c5;

  private View view7f0a00c7;

  @UiThread
  public WorkInfoActivity_ViewBinding(WorkInfoActivity target) {
    // With no explicit root, the whole window decor view is searched, so the activity's content
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkInfoActivity_ViewBinding(final WorkInfoActivity target, View source) {
    this.target = target;

    View view;
    target.iv_workinfo = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'iv_workinfo'", ImageView.class);
    // The button view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view7f0a00c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    view7f0a00c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkInfoActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_workinfo = null;

    view7f0a00c5.setOnClickListener(null);
    view7f0a00c5 = null;
    view7f0a00c7.setOnClickListener(null);
    view7f0a00c7 = null;
  }
}
