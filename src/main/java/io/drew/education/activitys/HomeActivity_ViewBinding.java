/*
 * Connects HomeActivity's four tab views to its fields and click handler, and undoes that in
 * unbind. The constructor looks up each tab id in the source view, casts it to LottieTabView,
 * stores it on the target and keeps the view so unbind can later clear its listener. Every tab
 * click passes through a debouncing listener to HomeActivity.onClick, which picks the tab from the
 * view id.
 */
package io.drew.education.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.LottieTabView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View homeTabClickView;
  private View galleryTabClickView;
  private View mineTabClickView;
  private View curriculumTabClickView;


  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing id, so every layout HomeActivity uses must contain all
    // four tab ids.
    view = Utils.findRequiredView(source, R.id.lottie_tab_home, "field 'lottie_tab_home'");
    target.lottie_tab_home = Utils.castView(view, R.id.lottie_tab_home, "field 'lottie_tab_home'", LottieTabView.class);
    homeTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottie_tab_gallery, "field 'lottie_tab_gallery'");
    target.lottie_tab_gallery = Utils.castView(view, R.id.lottie_tab_gallery, "field 'lottie_tab_gallery'", LottieTabView.class);
    galleryTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottie_tab_mine, "field 'lottie_tab_mine'");
    target.lottie_tab_mine = Utils.castView(view, R.id.lottie_tab_mine, "field 'lottie_tab_mine'", LottieTabView.class);
    mineTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottie_tab_curriculum, "field 'lottie_tab_curriculum'");
    target.lottie_tab_curriculum = Utils.castView(view, R.id.lottie_tab_curriculum, "field 'lottie_tab_curriculum'", LottieTabView.class);
    curriculumTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottie_tab_home = null;
    target.lottie_tab_gallery = null;
    target.lottie_tab_mine = null;
    target.lottie_tab_curriculum = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    homeTabClickView.setOnClickListener(null);
    homeTabClickView = null;
    galleryTabClickView.setOnClickListener(null);
    galleryTabClickView = null;
    mineTabClickView.setOnClickListener(null);
    mineTabClickView = null;
    curriculumTabClickView.setOnClickListener(null);
    curriculumTabClickView = null;
  }
}
