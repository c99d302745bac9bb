/*
 * Binds a UserProfileFragment to its layout. The constructor fills three required view fields and
 * two optional ones. It then gives the head, nickname and phone rows debounced listeners that all
 * call the fragment's single onClick, which tells them apart by view id. Each row view is kept in
 * a field so that unbind can detach its listener after clearing the fragment's fields; a second
 * unbind throws.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  private View relayHeadView;

  private View relayNicknameView;

  private View relayPhoneView;

  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    // Reused for each of the three clickable rows before each row is stored in its own field.
    View view;
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // title and relay_back use the optional lookup, so they are left null when the layout has no
    // such id, and code using them must allow for that.
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relay_back = Utils.findOptionalViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relay_head, "method 'onClick'");
    relayHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_nickname, "method 'onClick'");
    relayNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_phone, "method 'onClick'");
    relayPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname = null;
    target.tv_phone = null;
    target.iv_head = null;
    target.title = null;
    target.relay_back = null;

    // The listeners are removed as well as the views dropped, so the rows stop holding a reference
    // to the fragment.
    relayHeadView.setOnClickListener(null);
    relayHeadView = null;
    relayNicknameView.setOnClickListener(null);
    relayNicknameView = null;
    relayPhoneView.setOnClickListener(null);
    relayPhoneView = null;
  }
}
