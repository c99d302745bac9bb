/*
 * Binds the fragment's admission row to its field and routes clicks on it to the fragment's
 * OnClick through a debouncing listener. unbind() reverses both and may run only once per binding.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;

public class FragmentAdmissionEntrance_ViewBinding implements Unbinder {
  private FragmentAdmissionEntrance target;

  private View view2131362593;

  public FragmentAdmissionEntrance_ViewBinding(final FragmentAdmissionEntrance target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks line_admission, so the field is non-null once
    // construction succeeds.
    view = Utils.findRequiredView(source, R.id.line_admission, "field 'line_admission' and method 'OnClick'");
    target.line_admission = Utils.castView(view, R.id.line_admission, "field 'line_admission'", RelativeLayout.class);
    view2131362593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentAdmissionEntrance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_admission = null;

    // Clearing the listener drops the view's reference to the fragment.
    view2131362593.setOnClickListener(null);
    view2131362593 = null;
  }
}
