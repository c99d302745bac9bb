/*
 * Binds AddressListFragment's RecyclerView and sends add-button taps to the fragment's onClick
 * through a debouncing listener. unbind clears both and may run only once.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  private View btnAddView;

  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    // The add button is looked up as a required view, so a layout without btn_add throws here.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressListFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
