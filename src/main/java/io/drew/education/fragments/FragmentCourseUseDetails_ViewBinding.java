/*
 * Connects FragmentCourseUseDetails to its layout by filling the list and refresh-layout fields
 * from the root view; unbind nulls both fields and throws if it is called twice.
 */
package io.drew.education.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.drew.education.R;

public class FragmentCourseUseDetails_ViewBinding implements Unbinder {
  private FragmentCourseUseDetails target;

  public FragmentCourseUseDetails_ViewBinding(FragmentCourseUseDetails target, View source) {
    this.target = target;

    // A missing required view makes binding throw right away.
    target.rv_details = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rv_details'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentCourseUseDetails target = this.target;
    // this.target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_details = null;
    target.refreshLayout = null;
  }
}
