/*
 * Binds tv_rule1, tv_rule2 and tv_rule3 of FragmentLeaveRule by id, and clears them again on
 * unbind.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class FragmentLeaveRule_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind; a null value means the fields are
   * already cleared.
   */
  private FragmentLeaveRule target;

  public FragmentLeaveRule_ViewBinding(FragmentLeaveRule target, View source) {
    this.target = target;

    target.tv_rule1 = Utils.findRequiredViewAsType(source, R.id.tv_rule1, "field 'tv_rule1'", TextView.class);
    target.tv_rule2 = Utils.findRequiredViewAsType(source, R.id.tv_rule2, "field 'tv_rule2'", TextView.class);
    target.tv_rule3 = Utils.findRequiredViewAsType(source, R.id.tv_rule3, "field 'tv_rule3'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentLeaveRule target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rule1 = null;
    target.tv_rule2 = null;
    target.tv_rule3 = null;
  }
}
