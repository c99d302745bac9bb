/*
 * Fills RtcVideoView's four view fields from a source view hierarchy and clears them again on
 * unbind. Each lookup fails at construction if its id is absent or has the wrong type. After
 * unbind the target's fields are null, and a second unbind throws.
 */
package io.drew.education.classroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class RtcVideoView_ViewBinding implements Unbinder {
  private RtcVideoView target;

  @UiThread
  public RtcVideoView_ViewBinding(RtcVideoView target) {
    // Uses the target itself as the hierarchy to search, as RtcVideoView.init does after inflating
    // into itself.
    this(target, target);
  }

  @UiThread
  public RtcVideoView_ViewBinding(RtcVideoView target, View source) {
    this.target = target;

    // The quoted description only appears in the error thrown when the id is missing or the view
    // has another type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.relay_video = Utils.findRequiredViewAsType(source, R.id.relay_video, "field 'relay_video'", RelativeLayout.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RtcVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means any second unbind hits the check above.
    this.target = null;

    target.tv_name = null;
    target.relay_video = null;
    target.iv_state = null;
    target.layout_video = null;
  }
}
