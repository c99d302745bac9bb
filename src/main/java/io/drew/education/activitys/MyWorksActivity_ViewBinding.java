/*
 * Connects MyWorksActivity to its layout. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it to the activity, and routes submit-button clicks through a
 * debouncing listener to the activity's onClick. unbind clears those fields and the listener, and
 * it may run only once.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.drew.education.R;
import io.drew.education.view.RetryRefreshLayout;

public class MyWorksActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private MyWorksActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnSubmitView;

  @UiThread
  public MyWorksActivity_ViewBinding(MyWorksActivity target) {
    // Looks up views in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorksActivity_ViewBinding(final MyWorksActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    View view;
    // A missing view or a view of the wrong type fails here; the description string names the
    // field and the method for that error.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbarLayout, "field 'collapsing_toolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    MyWorksActivity target = this.target;
    // A second call fails rather than clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.btn_submit = null;
    target.appbar = null;
    target.toolbar = null;
    target.collapsing_toolbarLayout = null;

    // Removes the click listener so the button no longer calls back into the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
