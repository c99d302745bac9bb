/*
 * Connects the views of VerticalLoginFragment's layout to its fields and routes clicks on the
 * help, close, back and choose-area views to its onClick. The constructor finds each view in the
 * source view, and unbind later clears those fields and detaches the listeners; the extra view
 * references are kept so unbind can reach the same views.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;

import io.drew.education.R;

public class VerticalLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which sets it to null and throws
   * IllegalStateException on a second call.
   */
  private VerticalLoginFragment target;

  private View tvHelpView;

  private View closeView;

  private View relayBackView;

  private View chooseAreaView;

  public VerticalLoginFragment_ViewBinding(final VerticalLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the layout lacks the id, so these
    // views must exist in every layout used with this fragment.
    target.relay_step0 = Utils.findRequiredView(source, R.id.relay_step0, "field 'relay_step0'");
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tv_help'");
    target.tv_help = Utils.castView(view, R.id.tv_help, "field 'tv_help'", TextView.class);
    tvHelpView = view;
    // Clicks pass through DebouncingOnClickListener before reaching target.onClick, which then
    // applies its own ClickUtils.isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relay_step1 = Utils.findRequiredView(source, R.id.relay_step1, "field 'relay_step1'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = view;
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingScaleTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Back and choose-area are looked up with plain findViewById and may be absent, matching
    // @Optional on onClick; only a listener is attached, and no field is assigned.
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
    view = source.findViewById(R.id.bl_choose_area);
    if (view != null) {
      chooseAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    VerticalLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relay_step0 = null;
    target.tv_help = null;
    target.relay_step1 = null;
    target.title = null;
    target.rl_content = null;
    target.rl_top = null;
    target.iv_close = null;
    target.line = null;
    target.tab_layout = null;
    target.viewPager = null;

    // Help and close were bound as required views, so they are non-null here; only the optional
    // views need null checks.
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    if (relayBackView != null) {
      relayBackView.setOnClickListener(null);
      relayBackView = null;
    }
    if (chooseAreaView != null) {
      chooseAreaView.setOnClickListener(null);
      chooseAreaView = null;
    }
  }
}
