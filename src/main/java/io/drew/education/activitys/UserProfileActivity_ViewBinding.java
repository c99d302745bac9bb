/*
 * Binds the user profile screen's nickname, phone and head-image views to the activity. It also
 * routes clicks on the head and nickname rows to the activity's single onClick. The row views are
 * kept only in this binding, so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * Holds the head row only so unbind can remove its listener. The activity has no field for this
   * view.
   */
  private View relayHeadView;

  private View relayNicknameView;

  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // Both rows call the same onClick, and the clicked view passed in is the only thing that tells
    // them apart.
    view = Utils.findRequiredView(source, R.id.relay_head, "method 'onClick'");
    relayHeadView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // been posted and run on the main thread. A rapid double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_nickname, "method 'onClick'");
    relayNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname = null;
    target.tv_phone = null;
    target.iv_head = null;

    // The anonymous listeners capture the activity, so they are removed to stop the rows from
    // keeping it reachable after unbind.
    relayHeadView.setOnClickListener(null);
    relayHeadView = null;
    relayNicknameView.setOnClickListener(null);
    relayNicknameView = null;
  }
}
