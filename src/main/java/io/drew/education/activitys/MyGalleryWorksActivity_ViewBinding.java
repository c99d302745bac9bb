/*
 * Binds MyGalleryWorksActivity's back button, title, list and action bar container to its fields
 * with ButterKnife, and clears them again on unbind.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class MyGalleryWorksActivity_ViewBinding implements Unbinder {
  private MyGalleryWorksActivity target;

  @UiThread
  public MyGalleryWorksActivity_ViewBinding(MyGalleryWorksActivity target) {
    // Looks views up from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGalleryWorksActivity_ViewBinding(MyGalleryWorksActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these four views cannot bind.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.relay_actionbar = Utils.findRequiredViewAsType(source, R.id.relay_actionbar, "field 'relay_actionbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGalleryWorksActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.title = null;
    target.recycleView = null;
    target.relay_actionbar = null;
  }
}
