/*
 * Connects RtcVideoViewNew's three view fields to views found by id under a source view, and
 * clears them again on unbind.
 */
package io.drew.education.classroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class RtcVideoViewNew_ViewBinding implements Unbinder {
  private RtcVideoViewNew target;

  public RtcVideoViewNew_ViewBinding(RtcVideoViewNew target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
   * quoted description names the field in that error.
   */
  public RtcVideoViewNew_ViewBinding(RtcVideoViewNew target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RtcVideoViewNew target = this.target;
    // unbind may run only once. Because target is nulled here, a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_state = null;
    target.layout_video = null;
  }
}
