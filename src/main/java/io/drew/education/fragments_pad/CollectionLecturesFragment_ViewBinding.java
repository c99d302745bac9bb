/*
 * Binds the views of the collected-courses fragment by id. The constructor finds four required
 * views in the source view and stores them on the fragment's fields. unbind clears those fields
 * and drops the target, and calling it a second time throws.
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

public class CollectionLecturesFragment_ViewBinding implements Unbinder {
  private CollectionLecturesFragment target;

  public CollectionLecturesFragment_ViewBinding(CollectionLecturesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted field
    // name appears in that error.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectionLecturesFragment target = this.target;
    // The null target marks bindings that are already cleared, so a second unbind fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment keeping the old views after unbinding.
    target.recycleView = null;
    target.refreshLayout = null;
    target.title = null;
    target.relay_back = null;
  }
}
