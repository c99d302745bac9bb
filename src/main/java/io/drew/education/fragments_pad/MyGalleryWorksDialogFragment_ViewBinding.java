/*
 * Attaches the back icon, title, list and action bar views of a MyGalleryWorksDialogFragment
 * layout to its fields by resource id, and nulls them again in unbind. The fragment may use these
 * fields only between the constructor and unbind.
 */
package io.drew.education.fragments_pad;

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

public class MyGalleryWorksDialogFragment_ViewBinding implements Unbinder {
  private MyGalleryWorksDialogFragment target;

  @UiThread
  public MyGalleryWorksDialogFragment_ViewBinding(MyGalleryWorksDialogFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw an exception naming the
    // field, so binding fails before any listener is set.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.relay_actionbar = Utils.findRequiredViewAsType(source, R.id.relay_actionbar, "field 'relay_actionbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGalleryWorksDialogFragment target = this.target;
    // The binding keeps its target only until the first unbind, so a repeated call is rejected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.title = null;
    target.recycleView = null;
    target.relay_actionbar = null;
  }
}
