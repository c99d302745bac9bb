/*
 * Wires a WorkDressActivity to its views. The constructor looks up each required view in the
 * source hierarchy and stores it in the activity's fields. It attaches a debounced click listener
 * to four of those views, and each listener forwards to the activity's single onClick handler. The
 * four clicked views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind clears the activity's view fields and those listeners, and a second call
 * throws.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;

import io.drew.education.R;

public class WorkDressActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null check is what makes a second unbind fail.
   */
  private WorkDressActivity target;

  /**
   * Held only so unbind can remove the click listener set on the line_clear view; the next three
   * fields follow the same pattern for the other clickable views.
   */
  private View view7f0a0332;

  private View view7f0a0696;

  private View view7f0a05ee;

  private View view7f0a0466;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * activity window.
   */
  public WorkDressActivity_ViewBinding(WorkDressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkDressActivity_ViewBinding(final WorkDressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another class, so the layout must contain every one of these ids.
    target.iv_container = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'iv_container'", ImageView.class);
    target.relay_shot = Utils.findRequiredViewAsType(source, R.id.relay_shot, "field 'relay_shot'", RelativeLayout.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
    target.relay_img = Utils.findRequiredViewAsType(source, R.id.relay_img, "field 'relay_img'", RelativeLayout.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    // Views that also get a click handler are found and cast in two steps, so the untyped View can
    // be kept in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.line_clear, "field 'line_clear' and method 'onClick'");
    target.line_clear = Utils.castView(view, R.id.line_clear, "field 'line_clear'", LinearLayout.class);
    view7f0a0332 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled. The
    // activity's onClick receives every one of the four buttons and must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revolve, "field 'tv_revolve' and method 'onClick'");
    target.tv_revolve = Utils.castView(view, R.id.tv_revolve, "field 'tv_revolve'", TextView.class);
    view7f0a0696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ShadowLayout.class);
    target.recycleView_border = Utils.findRequiredViewAsType(source, R.id.recycleView_border, "field 'recycleView_border'", RecyclerView.class);
    target.recycleView_bg = Utils.findRequiredViewAsType(source, R.id.recycleView_bg, "field 'recycleView_bg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClick'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    view7f0a05ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relay_back, "field 'relay_back' and method 'onClick'");
    target.relay_back = Utils.castView(view, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    view7f0a0466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the activity's fields are cleared.
    WorkDressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so any code touching them after unbinding
    // must expect that.
    target.iv_container = null;
    target.relay_shot = null;
    target.iv_center = null;
    target.relay_img = null;
    target.tv_clear = null;
    target.line_clear = null;
    target.tv_revolve = null;
    target.shadow = null;
    target.recycleView_border = null;
    target.recycleView_bg = null;
    target.tv_complete = null;
    target.bar = null;
    target.title = null;
    target.relay_back = null;

    // Removing each listener lets go of the anonymous handler, which holds a reference to the
    // activity.
    view7f0a0332.setOnClickListener(null);
    view7f0a0332 = null;
    view7f0a0696.setOnClickListener(null);
    view7f0a0696 = null;
    view7f0a05ee.setOnClickListener(null);
    view7f0a05ee = null;
    view7f0a0466.setOnClickListener(null);
    view7f0a0466 = null;
  }
}
