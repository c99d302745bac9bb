/*
 * Connects the share-video dialog's grid, header bar and close view to the fragment. It assigns
 * the two fields and routes clicks on iv_close to the fragment's onClick. unbind reverses both and
 * may run only once.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.CommonDialogHeadBar;

public class DialogFragmentChooseShareVideos_ViewBinding implements Unbinder {
  private DialogFragmentChooseShareVideos target;

  private View ivCloseView;

  @UiThread
  public DialogFragmentChooseShareVideos_ViewBinding(final DialogFragmentChooseShareVideos target,
      View source) {
    this.target = target;

    View view;
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CommonDialogHeadBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive before the current one
    // has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogFragmentChooseShareVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.head = null;

    // Removing the listener drops the close view's reference to the fragment along with the
    // fields.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
