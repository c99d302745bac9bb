/*
 * Binds the order list's recycler view, refresh layout, title and back container onto
 * MyOrdersFragment, then clears them in unbind. Every lookup is required, so the layout must
 * contain all four ids, and unbind can run only once.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class MyOrdersFragment_ViewBinding implements Unbinder {
  private MyOrdersFragment target;

  @UiThread
  public MyOrdersFragment_ViewBinding(MyOrdersFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if its id is missing from the layout or has a
    // different view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycleView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrdersFragment target = this.target;
    // this.target is cleared before the fields, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.title = null;
    target.relay_back = null;
  }
}
