/*
 * Binds the four views of FragmentInputVerifyCode by id into its fields and sends btn_next clicks
 * to its onClick through a debouncing listener. unbind clears those fields and the listener, and
 * it may run only once.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.InputCodeView;

public class FragmentInputVerifyCode_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; its null value marks the bindings as
   * cleared.
   */
  private FragmentInputVerifyCode target;

  /**
   * Kept only so that unbind can detach the click listener from btn_next.
   */
  private View viewBtnNext;

  public FragmentInputVerifyCode_ViewBinding(final FragmentInputVerifyCode target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers fail at once if an id is missing from the layout or has a
    // different view type.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.inputCodeView = Utils.findRequiredViewAsType(source, R.id.input_code_view, "field 'inputCodeView'", InputCodeView.class);
    target.tv_voice_tip = Utils.findRequiredViewAsType(source, R.id.tv_voice_tip, "field 'tv_voice_tip'", TextView.class);
    // btn_next is both a field and a click target, so it is found first and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentInputVerifyCode target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_des = null;
    target.inputCodeView = null;
    target.tv_voice_tip = null;
    target.btn_next = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
