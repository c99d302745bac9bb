/*
 * Binds ImageActivity's pager, index label and bottom-right label by id, and routes the label's
 * clicks through a debouncing listener to ImageActivity.onClick. unbind nulls the three fields and
 * removes the listener; it throws if called a second time, because the first call clears target.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.ViewPagerFixed;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  private View rightBottomClickView;

  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerFixed.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    // Only tv_right_bottom gets a listener, so its view is the only one kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right_bottom, "field 'tv_right_bottom' and method 'onClick'");
    target.tv_right_bottom = Utils.castView(view, R.id.tv_right_bottom, "field 'tv_right_bottom'", TextView.class);
    rightBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tv_index = null;
    target.tv_right_bottom = null;

    rightBottomClickView.setOnClickListener(null);
    rightBottomClickView = null;
  }
}
