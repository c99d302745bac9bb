/*
 * Binds an AddAddressFragment's views to its fields by id within a source view, and sends clicks
 * on three of them to the fragment's onClick. The constructor does all lookups and listener setup,
 * and unbind later clears every field and listener, so it must be called at most once per binding.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;

import io.drew.education.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  /**
   * Kept only so that unbind can detach the click listener; the same view object is also stored in
   * target.tv_address_main.
   */
  private View tvAddressMainView;

  private View switchBtnView;

  private View btnDelectView;

  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the source or the view is not of the given
    // type; the string names the member in that error.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address_main, "field 'tv_address_main' and method 'onClick'");
    target.tv_address_main = Utils.castView(view, R.id.tv_address_main, "field 'tv_address_main'", TextView.class);
    tvAddressMainView = view;
    // A debouncing listener drops rapid repeat clicks; all three clickable views share the
    // fragment's single onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.et_address_else = Utils.findRequiredViewAsType(source, R.id.et_address_else, "field 'et_address_else'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = Utils.castView(view, R.id.switchBtn, "field 'switchBtn'", ImageView.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delect, "field 'btn_delect' and method 'onClick'");
    target.btn_delect = Utils.castView(view, R.id.btn_delect, "field 'btn_delect'", TextView.class);
    btnDelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Optional lookups leave the field null when the layout has no such id, so the fragment must
    // null-check bgshadow and line_content.
    target.bgshadow = Utils.findOptionalViewAsType(source, R.id.bgshadow, "field 'bgshadow'", ShadowLayout.class);
    target.line_content = Utils.findOptionalViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind call hits the guard above and throws.
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.tv_address_main = null;
    target.et_address_else = null;
    target.switchBtn = null;
    target.btn_delect = null;
    target.bgshadow = null;
    target.line_content = null;

    // Detaching the listeners stops the views from calling into the fragment after unbind.
    tvAddressMainView.setOnClickListener(null);
    tvAddressMainView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    btnDelectView.setOnClickListener(null);
    btnDelectView = null;
  }
}
