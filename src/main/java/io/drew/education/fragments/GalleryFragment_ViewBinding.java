/*
 * Binds GalleryFragment's tab strip, pager and two action buttons from an inflated root, and fails
 * at once if any of them is missing. Both buttons' clicks go to target.onClick through debouncing
 * listeners, which drop clicks that come in quick succession. unbind nulls the fields, detaches
 * the listeners, and throws if called twice.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;

import io.drew.education.R;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  private View addArticleView;

  private View myWorksView;

  public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
    this.target = target;

    View view;
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", SlidingScaleTabLayout.class);
    // The same view serves as both the field and the click source. castView checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_add_article, "field 'btn_add_article' and method 'onClick'");
    target.btn_add_article = Utils.castView(view, R.id.btn_add_article, "field 'btn_add_article'", TextView.class);
    addArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_works, "field 'btn_my_works' and method 'onClick'");
    target.btn_my_works = Utils.castView(view, R.id.btn_my_works, "field 'btn_my_works'", TextView.class);
    myWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.btn_add_article = null;
    target.btn_my_works = null;
    target.viewPager = null;

    // Both saved views are non-null here because the constructor required them, so they are not
    // null-checked.
    addArticleView.setOnClickListener(null);
    addArticleView = null;
    myWorksView.setOnClickListener(null);
    myWorksView = null;
  }
}
