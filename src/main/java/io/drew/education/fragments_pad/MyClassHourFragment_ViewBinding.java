package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;

/**
 * Assigns MyClassHourFragment's view fields from its layout, and unbind nulls all ten fields. The
 * seven views from the tab strip through the expired count are required, so a missing or wrongly
 * typed view fails at bind time. The title and back button are optional and become null if absent,
 * and the action bar uses a plain findViewById. The fragment's null checks in initView depend on
 * this.
 */
public class MyClassHourFragment_ViewBinding implements Unbinder {
  private MyClassHourFragment target;

  public MyClassHourFragment_ViewBinding(MyClassHourFragment target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_classHour = Utils.findRequiredViewAsType(source, R.id.tv_classHour, "field 'tv_classHour'", TextView.class);
    target.tv_num_buy = Utils.findRequiredViewAsType(source, R.id.tv_num_buy, "field 'tv_num_buy'", TextView.class);
    target.tv_free_num = Utils.findRequiredViewAsType(source, R.id.tv_free_num, "field 'tv_free_num'", TextView.class);
    target.tv_cost_num = Utils.findRequiredViewAsType(source, R.id.tv_cost_num, "field 'tv_cost_num'", TextView.class);
    target.tv_expired_num = Utils.findRequiredViewAsType(source, R.id.tv_expired_num, "field 'tv_expired_num'", TextView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relay_back = Utils.findOptionalViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    // A plain findViewById returns null when the id is missing, with no type check.
    target.relay_actionbar = source.findViewById(R.id.relay_actionbar);
  }

  @Override
  public void unbind() {
    MyClassHourFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.viewPager = null;
    target.tv_classHour = null;
    target.tv_num_buy = null;
    target.tv_free_num = null;
    target.tv_cost_num = null;
    target.tv_expired_num = null;
    target.title = null;
    target.relay_back = null;
    target.relay_actionbar = null;
  }
}
