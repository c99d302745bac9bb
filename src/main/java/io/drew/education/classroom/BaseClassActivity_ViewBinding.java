/*
 * A ButterKnife binding that assigns the activity's whiteboard and shared-video FrameLayouts from
 * its views and clears them on unbind.
 */
package io.drew.education.classroom;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class BaseClassActivity_ViewBinding implements Unbinder {
  private BaseClassActivity target;

  public BaseClassActivity_ViewBinding(BaseClassActivity target) {
    // The window's decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseClassActivity_ViewBinding(BaseClassActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a FrameLayout.
    target.layout_whiteboard = Utils.findRequiredViewAsType(source, R.id.layout_whiteboard, "field 'layout_whiteboard'", FrameLayout.class);
    target.layout_share_video = Utils.findRequiredViewAsType(source, R.id.layout_share_video, "field 'layout_share_video'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseClassActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_whiteboard = null;
    target.layout_share_video = null;
  }
}
