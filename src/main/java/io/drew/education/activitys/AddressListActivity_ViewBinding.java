/*
 * Binds AddressListActivity's recycle_view field and routes clicks on btn_add to the activity's
 * onClick. Unbind clears the field and detaches the click listener.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Held so that unbind can remove the click listener set on it.
   */
  private View btnAdd;

  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAdd = view;
    // ButterKnife's debouncing listener ignores further clicks until the one being handled has
    // finished, so rapid taps do not call onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;

    btnAdd.setOnClickListener(null);
    btnAdd = null;
  }
}
