/*
 * Connects a TabWorkFragment to its inflated layout. The constructor looks up the tab strip and
 * the ViewPager by id and stores them in the fragment's fields, failing at once if either is
 * missing or has the wrong type. unbind clears both fields again.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class TabWorkFragment_ViewBinding implements Unbinder {
  private TabWorkFragment target;

  public TabWorkFragment_ViewBinding(TabWorkFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;
  }
}
