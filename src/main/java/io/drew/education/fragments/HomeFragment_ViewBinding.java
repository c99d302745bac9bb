/*
 * Wires HomeFragment to its inflated layout. The constructor finds each view by id in the source
 * view and stores it into the matching fragment field, and it attaches debounced click listeners
 * that all call target.onClick with the tapped view. Every view that gets a listener is also kept
 * in a private holder field, so that unbind can later detach exactly those listeners. The binding
 * is made once per inflated view and must be unbound at most once; it shares its state with the
 * fragment only through the fields it sets and clears.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import io.drew.education.R;
import io.drew.education.view.BannerFixed;
import io.drew.education.view.ListenedScrollView;
import io.drew.education.view.RetryRefreshLayout;

/**
 * Binds HomeFragment's views. Every field is required. The click method is @Optional, so an id that
 * is only a click target (no field) may be absent from the layout and then gets no listener; the
 * clickable fields are required like the other fields.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null here is how unbind detects a
   * second call.
   */
  private HomeFragment target;

  /**
   * Each holder field below keeps a view whose listener unbind must remove. ivAboutVideoView,
   * lineCustomerView, lineAlllecturesView and freeTrialView are set on every successful bind. The
   * others stay null when their id is not in the layout.
   */
  private View ivAboutVideoView;

  private View lineCustomerView;

  private View lineAlllecturesView;

  private View freeTrialView;

  private View tvCustomerView;

  private View tvDiamondMallView;

  private View bvClassView;

  private View ivAboutView;

  private View tvAboutUsView;

  private View lineAllTeachersView;

  private View tvHowView;

  private View tvRecommondView;

  private View btnGiftGetView;

  private View ivHiView;

  private View rlViewLecturesView;

  private View btnLoginView;

  /**
   * source is the root of the inflated layout. A missing required id or a view of the wrong class
   * makes ButterKnife throw, and the description string ends up in that exception's message. When
   * it throws partway through, the fields bound before the failing id are already set on target.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each id that is both a field and a click target, or only a click
    // target.
    View view;
    target.lecture_recycleView = Utils.findRequiredViewAsType(source, R.id.lecture_recycleView, "field 'lecture_recycleView'", RecyclerView.class);
    target.teacher_recycleView = Utils.findRequiredViewAsType(source, R.id.teacher_recycleView, "field 'teacher_recycleView'", RecyclerView.class);
    target.rl_paintings = Utils.findRequiredViewAsType(source, R.id.rl_paintings, "field 'rl_paintings'", RecyclerView.class);
    // The lookup and the cast are separate steps because the raw View is needed again, both for
    // the holder field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_about_video, "field 'iv_about_video' and method 'onClick'");
    target.iv_about_video = Utils.castView(view, R.id.iv_about_video, "field 'iv_about_video'", ImageView.class);
    ivAboutVideoView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable post
    // has run on the main thread. A quick double tap therefore reaches onClick once, and onClick
    // tells the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_trial1 = Utils.findRequiredViewAsType(source, R.id.iv_trial1, "field 'iv_trial1'", ImageView.class);
    target.iv_trial2 = Utils.findRequiredViewAsType(source, R.id.iv_trial2, "field 'iv_trial2'", ImageView.class);
    target.iv_trial3 = Utils.findRequiredViewAsType(source, R.id.iv_trial3, "field 'iv_trial3'", ImageView.class);
    target.iv_trial_tab1 = Utils.findRequiredViewAsType(source, R.id.iv_trial_tab1, "field 'iv_trial_tab1'", ImageView.class);
    target.iv_trial_tab2 = Utils.findRequiredViewAsType(source, R.id.iv_trial_tab2, "field 'iv_trial_tab2'", ImageView.class);
    target.iv_trial_tab3 = Utils.findRequiredViewAsType(source, R.id.iv_trial_tab3, "field 'iv_trial_tab3'", ImageView.class);
    target.tv_trial_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_trial_tab1, "field 'tv_trial_tab1'", TextView.class);
    target.tv_trial_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_trial_tab2, "field 'tv_trial_tab2'", TextView.class);
    target.tv_trial_tab3 = Utils.findRequiredViewAsType(source, R.id.tv_trial_tab3, "field 'tv_trial_tab3'", TextView.class);
    target.banner_trial = Utils.findRequiredViewAsType(source, R.id.banner_trial, "field 'banner_trial'", BannerFixed.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RetryRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.line_customer, "field 'line_customer' and method 'onClick'");
    target.line_customer = Utils.castView(view, R.id.line_customer, "field 'line_customer'", RelativeLayout.class);
    lineCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_alllectures, "field 'line_alllectures' and method 'onClick'");
    target.line_alllectures = Utils.castView(view, R.id.line_alllectures, "field 'line_alllectures'", LinearLayout.class);
    lineAlllecturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenedScrollView.class);
    // No type is given here, so the view is stored as a plain View with no cast check.
    target.mShadowLayout = Utils.findRequiredView(source, R.id.mShadowLayout, "field 'mShadowLayout'");
    target.relay_top_scroll = Utils.findRequiredViewAsType(source, R.id.relay_top_scroll, "field 'relay_top_scroll'", RelativeLayout.class);
    target.iv_customer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'iv_customer'", ImageView.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    // free_trial is stored without castView, so its fragment field must accept a plain View.
    view = Utils.findRequiredView(source, R.id.free_trial, "field 'free_trial' and method 'onClick'");
    target.free_trial = view;
    freeTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four container views are required but stored uncast, like mShadowLayout.
    target.rl_content = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_trial = Utils.findRequiredView(source, R.id.rl_trial, "field 'rl_trial'");
    target.ll_trail_video_title = Utils.findRequiredView(source, R.id.ll_trail_video_title, "field 'll_trail_video_title'");
    // Click-only ids from here on use plain findViewById. If an id is absent, findViewById returns
    // null, no listener is set and the holder stays null, and unbind checks for exactly that case.
    view = source.findViewById(R.id.tv_customer);
    if (view != null) {
      tvCustomerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_diamond_mall);
    if (view != null) {
      tvDiamondMallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.bv_class);
    if (view != null) {
      bvClassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.iv_about);
    if (view != null) {
      ivAboutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_about_us);
    if (view != null) {
      tvAboutUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The same null-tolerant pattern repeats for every remaining click-only id; none of them has a
    // fragment field.
    view = source.findViewById(R.id.line_allTeachers);
    if (view != null) {
      lineAllTeachersView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_how);
    if (view != null) {
      tvHowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_recommond);
    if (view != null) {
      tvRecommondView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_gift_get);
    if (view != null) {
      btnGiftGetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.iv_hi);
    if (view != null) {
      ivHiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rl_view_lectures);
    if (view != null) {
      rlViewLecturesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // This is the last optional target. If btn_login is absent, the binding still succeeds and
    // unbind simply skips btnLoginView.
    view = source.findViewById(R.id.btn_login);
    if (view != null) {
      btnLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Reads and clears target before doing any other work, so a repeated unbind throws
   * IllegalStateException instead of nulling the fields again.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field that was set in the constructor, so the fragment stops
    // referencing views from a hierarchy that is being discarded.
    target.lecture_recycleView = null;
    target.teacher_recycleView = null;
    target.rl_paintings = null;
    target.iv_about_video = null;
    target.banner = null;
    target.iv_trial1 = null;
    target.iv_trial2 = null;
    target.iv_trial3 = null;
    target.iv_trial_tab1 = null;
    target.iv_trial_tab2 = null;
    target.iv_trial_tab3 = null;
    target.tv_trial_tab1 = null;
    target.tv_trial_tab2 = null;
    target.tv_trial_tab3 = null;
    target.banner_trial = null;
    target.refreshLayout = null;
    target.line_customer = null;
    target.line_alllectures = null;
    target.scrollView = null;
    target.mShadowLayout = null;
    target.relay_top_scroll = null;
    target.iv_customer = null;
    target.rl_login = null;
    target.free_trial = null;
    target.rl_content = null;
    target.rl_top = null;
    target.rl_trial = null;
    target.ll_trail_video_title = null;

    // These four holders are used without a null check. The constructor either set them or threw,
    // and a second unbind never gets past the target check.
    ivAboutVideoView.setOnClickListener(null);
    ivAboutVideoView = null;
    lineCustomerView.setOnClickListener(null);
    lineCustomerView = null;
    lineAlllecturesView.setOnClickListener(null);
    lineAlllecturesView = null;
    freeTrialView.setOnClickListener(null);
    freeTrialView = null;
    // The optional holders are checked first, because a layout without the id left them null.
    if (tvCustomerView != null) {
      tvCustomerView.setOnClickListener(null);
      tvCustomerView = null;
    }
    if (tvDiamondMallView != null) {
      tvDiamondMallView.setOnClickListener(null);
      tvDiamondMallView = null;
    }
    if (bvClassView != null) {
      bvClassView.setOnClickListener(null);
      bvClassView = null;
    }
    if (ivAboutView != null) {
      ivAboutView.setOnClickListener(null);
      ivAboutView = null;
    }
    if (tvAboutUsView != null) {
      tvAboutUsView.setOnClickListener(null);
      tvAboutUsView = null;
    }
    if (lineAllTeachersView != null) {
      lineAllTeachersView.setOnClickListener(null);
      lineAllTeachersView = null;
    }
    if (tvHowView != null) {
      tvHowView.setOnClickListener(null);
      tvHowView = null;
    }
    if (tvRecommondView != null) {
      tvRecommondView.setOnClickListener(null);
      tvRecommondView = null;
    }
    if (btnGiftGetView != null) {
      btnGiftGetView.setOnClickListener(null);
      btnGiftGetView = null;
    }
    if (ivHiView != null) {
      ivHiView.setOnClickListener(null);
      ivHiView = null;
    }
    if (rlViewLecturesView != null) {
      rlViewLecturesView.setOnClickListener(null);
      rlViewLecturesView = null;
    }
    if (btnLoginView != null) {
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
    }
  }
}
