/*
 * Binds MyWorksFragment's RecyclerView, refresh layout and submit button from the inflated view
 * through ButterKnife helpers, and sends submit clicks to the fragment's onClick. unbind clears
 * those fields and the listener and can run once.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class MyWorksFragment_ViewBinding implements Unbinder {
  private MyWorksFragment target;

  private View btnSubmitRef;

  @UiThread
  public MyWorksFragment_ViewBinding(final MyWorksFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitRef = view;
    // ButterKnife's debouncing listener ignores a second click that follows the first too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MyWorksFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.btn_submit = null;

    // Keeping this reference lets unbind remove the listener after the field is cleared.
    btnSubmitRef.setOnClickListener(null);
    btnSubmitRef = null;
  }
}
