/*
 * Binds PageControlView's page label and four navigation buttons, and clears them on unbind. Every
 * button gets a debouncing listener that forwards the clicked view to the same target.onClick, so
 * that method must tell the buttons apart by the view it receives. The button views are kept in
 * fields only so unbind can detach their listeners. Lookups fail at construction if an id is
 * missing, and calling unbind twice throws.
 */
package io.drew.education.classroom.widget.whiteboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class PageControlView_ViewBinding implements Unbinder {
  private PageControlView target;

  /**
   * Held so unbind can remove the click listeners; without them the buttons would keep calling the
   * target after unbinding.
   */
  private View ivStartView;
  private View ivPreviousView;
  private View ivNextView;
  private View ivEndView;

  @UiThread
  public PageControlView_ViewBinding(PageControlView target) {
    this(target, target);
  }

  @UiThread
  public PageControlView_ViewBinding(final PageControlView target, View source) {
    this.target = target;

    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_start, "method 'onClick'");
    ivStartView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so fast repeated taps turn into a single page move.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onClick'");
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_end, "method 'onClick'");
    ivEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PageControlView target = this.target;
    // The view fields are nulled below, so a repeat call would fail on them; this check reports it
    // clearly instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_page = null;

    ivStartView.setOnClickListener(null);
    ivStartView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivEndView.setOnClickListener(null);
    ivEndView = null;
  }
}
