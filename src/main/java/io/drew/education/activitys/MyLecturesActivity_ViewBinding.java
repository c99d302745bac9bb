/*
 * Binds the activity's tab strip and view pager to its fields, searching either a given root view
 * or, by default, the whole window, and clears both fields on unbind.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class MyLecturesActivity_ViewBinding implements Unbinder {
  private MyLecturesActivity target;

  public MyLecturesActivity_ViewBinding(MyLecturesActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyLecturesActivity_ViewBinding(MyLecturesActivity target, View source) {
    this.target = target;

    // The field tab_layout is bound to the view whose id is tab.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyLecturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.viewPager = null;
  }
}
