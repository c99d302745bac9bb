/*
 * Binds AllLecturesActivity's tab_layout to R.id.tab and its viewPager to R.id.viewPager. It
 * searches the window's decor view when no source view is given, and nulls both fields on unbind.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class AllLecturesActivity_ViewBinding implements Unbinder {
  private AllLecturesActivity target;

  public AllLecturesActivity_ViewBinding(AllLecturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllLecturesActivity_ViewBinding(AllLecturesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so the layout must
    // contain both ids with these view types.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AllLecturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.viewPager = null;
  }
}
