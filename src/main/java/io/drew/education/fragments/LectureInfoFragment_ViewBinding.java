/*
 * Connects LectureInfoFragment's annotated fields to views found under source, and routes clicks
 * on the order button and both back buttons to the fragment's onClick. The constructor fills every
 * field: required views must exist or lookup fails, while relay_actionbar_phone, title_phone and
 * relay_back_phone may come back null. The three view fields keep the clickable views so unbind
 * can detach their listeners. unbind then clears every field so the fragment no longer references
 * the views, and it may be called only once.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class LectureInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private LectureInfoFragment target;

  /**
   * Keeps the btn_order view so unbind can remove its listener.
   */
  private View view7f0a00bf;

  /**
   * Keeps the relay_back2 view so unbind can remove its listener.
   */
  private View view7f0a0467;

  /**
   * Keeps the relay_back_phone view; stays null when the layout lacks it.
   */
  private View view7f0a0468;

  @UiThread
  public LectureInfoFragment_ViewBinding(final LectureInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.iv_lecture = Utils.findRequiredViewAsType(source, R.id.iv_lecture, "field 'iv_lecture'", ImageView.class);
    target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
    target.tv_ages = Utils.findRequiredViewAsType(source, R.id.tv_ages, "field 'tv_ages'", TextView.class);
    target.tv_lectureTime = Utils.findRequiredViewAsType(source, R.id.tv_lectureTime, "field 'tv_lectureTime'", TextView.class);
    // Lookup and cast are split because the same view also receives a click listener.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", Button.class);
    view7f0a00bf = view;
    // The debouncing listener ignores clicks that arrive in quick succession and passes the rest
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relay_top2 = Utils.findRequiredViewAsType(source, R.id.relay_top2, "field 'relay_top2'", RelativeLayout.class);
    target.relay_head = Utils.findRequiredViewAsType(source, R.id.relay_head, "field 'relay_head'", RelativeLayout.class);
    target.tv_learn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tv_learn'", TextView.class);
    target.tv_tag_status = Utils.findRequiredViewAsType(source, R.id.tv_tag_status, "field 'tv_tag_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relay_back2, "field 'relay_back2'");
    target.relay_back2 = Utils.castView(view, R.id.relay_back2, "field 'relay_back2'", RelativeLayout.class);
    view7f0a0467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tv_lan = Utils.findRequiredViewAsType(source, R.id.tv_lan, "field 'tv_lan'", TextView.class);
    target.tv_left_content = Utils.findRequiredViewAsType(source, R.id.tv_left_content, "field 'tv_left_content'", TextView.class);
    target.tv_right_content = Utils.findRequiredViewAsType(source, R.id.tv_right_content, "field 'tv_right_content'", TextView.class);
    target.paintingRecycle = Utils.findRequiredViewAsType(source, R.id.paintingRecycle, "field 'paintingRecycle'", RecyclerView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    // Optional lookups return null when the layout lacks the view, matching the fragment's
    // @Nullable fields.
    target.relay_actionbar_phone = Utils.findOptionalViewAsType(source, R.id.relay_actionbar_phone, "field 'relay_actionbar_phone'", RelativeLayout.class);
    target.title_phone = Utils.findOptionalViewAsType(source, R.id.title_phone, "field 'title_phone'", TextView.class);
    // findViewById may return null and castView lets null through, so the listener below is
    // attached only when the view exists.
    view = source.findViewById(R.id.relay_back_phone);
    target.relay_back_phone = Utils.castView(view, R.id.relay_back_phone, "field 'relay_back_phone'", RelativeLayout.class);
    if (view != null) {
      view7f0a0468 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.rl_tools = Utils.findRequiredViewAsType(source, R.id.rl_tools, "field 'rl_tools'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LectureInfoFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lecture = null;
    target.tv_lectureName = null;
    target.tv_ages = null;
    target.tv_lectureTime = null;
    target.btn_order = null;
    target.relay_top2 = null;
    target.relay_head = null;
    target.tv_learn = null;
    target.tv_tag_status = null;
    target.relay_back2 = null;
    target.tv_des = null;
    target.scrollView = null;
    target.tv_lan = null;
    target.tv_left_content = null;
    target.tv_right_content = null;
    target.paintingRecycle = null;
    target.rl_root = null;
    target.relay_actionbar_phone = null;
    target.title_phone = null;
    target.relay_back_phone = null;
    target.rl_tools = null;

    // Removing the listeners drops their references to the fragment; relay_back_phone's is checked
    // first because it may never have been bound.
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
    view7f0a0467.setOnClickListener(null);
    view7f0a0467 = null;
    if (view7f0a0468 != null) {
      view7f0a0468.setOnClickListener(null);
      view7f0a0468 = null;
    }
  }
}
