/*
 * Binds the tab strip and the ViewPager from a layout root onto AllLecturesFragment's fields.
 * unbind nulls both fields once and throws if it is called again.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class AllLecturesFragment_ViewBinding implements Unbinder {
  private AllLecturesFragment target;

  public AllLecturesFragment_ViewBinding(AllLecturesFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or wrong view type throws here.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AllLecturesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.viewPager = null;
  }
}
