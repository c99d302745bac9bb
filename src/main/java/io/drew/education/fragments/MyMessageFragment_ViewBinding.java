/*
 * Butter Knife binder for MyMessageFragment: the constructor finds the sliding tab strip, the
 * message ViewPager, the title and the back container by id in the inflated layout and assigns
 * them to the fragment's fields, and unbind sets each of those fields to null once.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

public class MyMessageFragment_ViewBinding implements Unbinder {
  private MyMessageFragment target;

  /**
   * Each required lookup throws if the id is missing or the view has a different type.
   */
  public MyMessageFragment_ViewBinding(MyMessageFragment target, View source) {
    this.target = target;

    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slideTab, "field 'slideTab'", SlidingTabLayout.class);
    target.viewPager_message = Utils.findRequiredViewAsType(source, R.id.viewPager_message, "field 'viewPager_message'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyMessageFragment target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideTab = null;
    target.viewPager_message = null;
    target.title = null;
    target.relay_back = null;
  }
}
