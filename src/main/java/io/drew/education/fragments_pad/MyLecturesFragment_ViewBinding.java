/*
 * Binds MyLecturesFragment's views. The tab layout and view pager are required lookups, while the
 * back button is looked up optionally and, if present, routes debounced clicks to target.onClick.
 * unbind nulls the bound fields, detaches the click listener, and fails if called a second time.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class MyLecturesFragment_ViewBinding implements Unbinder {
  private MyLecturesFragment target;

  private View relayBackView;

  @UiThread
  public MyLecturesFragment_ViewBinding(final MyLecturesFragment target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // A plain lookup, not a required one, so a layout without relay_back still binds and simply
    // gets no click handler.
    view = source.findViewById(R.id.relay_back);
    if (view != null) {
      relayBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    final MyLecturesFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.viewPager = null;

    // The listener is cleared only if a back view was found during binding.
    if (relayBackView != null) {
      relayBackView.setOnClickListener(null);
      relayBackView = null;
    }
  }
}
