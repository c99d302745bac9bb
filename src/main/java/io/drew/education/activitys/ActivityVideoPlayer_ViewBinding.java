/*
 * Binds ActivityVideoPlayer's rl_root field to the R.id.rl_root view. It searches the window's
 * decor view when no source view is given, and clears the field on unbind.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class ActivityVideoPlayer_ViewBinding implements Unbinder {
  private ActivityVideoPlayer target;

  public ActivityVideoPlayer_ViewBinding(ActivityVideoPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityVideoPlayer_ViewBinding(ActivityVideoPlayer target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityVideoPlayer target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_root = null;
  }
}
