/*
 * Connects TitleView's quality icon, room name and timer fields by id, and sends clicks on the
 * close icon to target.onClock. iv_quality and time_view are optional and may remain null, while
 * tv_room_name and iv_close must exist in the layout. unbind clears the fields and detaches the
 * click listener.
 */
package io.drew.education.classroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class TitleView_ViewBinding implements Unbinder {
  private TitleView target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View ivCloseView;

  public TitleView_ViewBinding(TitleView target) {
    this(target, target);
  }

  public TitleView_ViewBinding(final TitleView target, View source) {
    this.target = target;

    target.iv_quality = Utils.findOptionalViewAsType(source, R.id.iv_quality, "field 'iv_quality'", ImageView.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    target.time_view = Utils.findOptionalViewAsType(source, R.id.time_view, "field 'time_view'", TimeView.class);
    View view;
    // Required view; the description names the method in the error if iv_close is missing.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClock'");
    ivCloseView = view;
    // The debouncing listener swallows a second click that follows the first in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClock(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TitleView target = this.target;
    // Same once-only rule as other bindings: the nulled target makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_quality = null;
    target.tv_room_name = null;
    target.time_view = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
