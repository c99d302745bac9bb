/*
 * Binds the six views of a TabGalleryFragmentPad layout to its fields and clears them again in
 * unbind. The lookups throw if any id is missing or a view has the wrong type. No click listeners
 * are set, so unbind only has to null the fields.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;

import io.drew.education.R;
import io.drew.education.util.NestedScrollingParent2LayoutImpl1;
import io.drew.education.view.RetryRefreshLayout;

public class TabGalleryFragmentPad_ViewBinding implements Unbinder {
  private TabGalleryFragmentPad target;

  @UiThread
  public TabGalleryFragmentPad_ViewBinding(TabGalleryFragmentPad target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", RetryRefreshLayout.class);
    target.nested_scrolling_parent2_layout_impl1 = Utils.findRequiredViewAsType(source, R.id.nested_scrolling_parent2_layout_impl1, "field 'nested_scrolling_parent2_layout_impl1'", NestedScrollingParent2LayoutImpl1.class);
    target.line_head = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'line_head'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabGalleryFragmentPad target = this.target;
    // Calling unbind a second time throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields read null, which the banner-null checks in the
    // fragment's network callbacks rely on.
    target.smartRefreshLayout = null;
    target.nested_scrolling_parent2_layout_impl1 = null;
    target.line_head = null;
    target.banner = null;
    target.tab = null;
    target.viewPager = null;
  }
}
