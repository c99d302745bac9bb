/*
 * Copies views from a layout root into AddressListCustomFragment's fields and sends taps on the
 * add button to the fragment's onClick through a debouncing listener. The constructor does every
 * lookup. unbind reverses them once.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class AddressListCustomFragment_ViewBinding implements Unbinder {
  private AddressListCustomFragment target;

  private View btnAddView;

  public AddressListCustomFragment_ViewBinding(final AddressListCustomFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, so
    // the layout and the fields must agree.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    // The button is kept in its own field only so that unbind can detach its listener later.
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
    AddressListCustomFragment target = this.target;
    // A second unbind fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.recycle_view = null;
    target.title = null;
    target.relay_back = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
