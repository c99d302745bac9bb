/*
 * ButterKnife binding for DialogPaintingMaterials. It finds the grid and the close icon in the
 * dialog's window and routes taps on the icon to the dialog's onClick through a debouncing
 * listener. unbind reverses this and may be called only once.
 */
package io.drew.education.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class DialogPaintingMaterials_ViewBinding implements Unbinder {
  private DialogPaintingMaterials target;

  private View view7f0a0284;

  /**
   * Binds against the window's decor view, so the dialog's content must already be set.
   */
  public DialogPaintingMaterials_ViewBinding(DialogPaintingMaterials target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogPaintingMaterials_ViewBinding(final DialogPaintingMaterials target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing from the layout.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    // Kept so that unbind can detach the click listener.
    view7f0a0284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogPaintingMaterials target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;

    view7f0a0284.setOnClickListener(null);
    view7f0a0284 = null;
  }
}
