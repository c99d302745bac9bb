/*
 * Binds PointsDetailsActivity's tab strip and pager from the ids tab and viewPager under a root
 * view, defaulting to the window's decor view, and clears both fields in unbind.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class PointsDetailsActivity_ViewBinding implements Unbinder {
  private PointsDetailsActivity target;

  public PointsDetailsActivity_ViewBinding(PointsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointsDetailsActivity_ViewBinding(PointsDetailsActivity target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PointsDetailsActivity target = this.target;
    // Nulling target right after this check makes any later unbind call fail here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.viewPager = null;
  }
}
