/*
 * Binds WorkDressFragment's nine view fields by id from the inflated view, throwing if any is
 * missing or of the wrong type. It attaches debouncing click listeners to tv_clear, tv_revolve,
 * tv_complete and relay_back, and each forwards the clicked view to the fragment's onClick. unbind
 * nulls the fields, detaches all four listeners and throws on a second call.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;

import io.drew.education.R;

public class WorkDressFragment_ViewBinding implements Unbinder {
  private WorkDressFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener.
   */
  private View viewTvClear;

  private View viewTvRevolve;

  private View viewTvComplete;

  private View viewRelayBack;

  /**
   * @param target Target class for view binding.
   * @param source View on which IDs are defined.
   */
  public WorkDressFragment_ViewBinding(final WorkDressFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup, then stored in the matching field above.
    View view;
    target.iv_container = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'iv_container'", ImageView.class);
    target.relay_shot = Utils.findRequiredViewAsType(source, R.id.relay_shot, "field 'relay_shot'", RelativeLayout.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
    target.relay_img = Utils.findRequiredViewAsType(source, R.id.relay_img, "field 'relay_img'", RelativeLayout.class);
    // Looks up the view and casts it in separate steps, because the same view is needed both as a
    // TextView field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    viewTvClear = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing the view on through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revolve, "field 'tv_revolve' and method 'onClick'");
    target.tv_revolve = Utils.castView(view, R.id.tv_revolve, "field 'tv_revolve'", TextView.class);
    viewTvRevolve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ShadowLayout.class);
    target.recycleView_border = Utils.findRequiredViewAsType(source, R.id.recycleView_border, "field 'recycleView_border'", RecyclerView.class);
    target.recycleView_bg = Utils.findRequiredViewAsType(source, R.id.recycleView_bg, "field 'recycleView_bg'", RecyclerView.class);
    // tv_complete has no field in the fragment, so it is only looked up to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // relay_back is likewise only a click target here, routed to onClick, which dismisses the
    // dialog.
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    viewRelayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkDressFragment target = this.target;
    // The target is nulled first, so any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_container = null;
    target.relay_shot = null;
    target.iv_center = null;
    target.relay_img = null;
    target.tv_clear = null;
    target.tv_revolve = null;
    target.shadow = null;
    target.recycleView_border = null;
    target.recycleView_bg = null;

    // Removing the listeners means the views no longer call back into a fragment whose fields have
    // been cleared.
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
    viewTvRevolve.setOnClickListener(null);
    viewTvRevolve = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewRelayBack.setOnClickListener(null);
    viewRelayBack = null;
  }
}
