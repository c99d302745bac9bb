/*
 * Binds RoomActivity's views. super first binds the two shared frames, then the room's own views
 * are looked up by id into the activity's fields. ic_restar and btn_leave get debounced click
 * listeners that call target.onClick. unbind clears its own fields, detaches both listeners, and
 * then lets super clear the base fields. It can run only once.
 */
package io.drew.education.classroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.opensource.svgaplayer.SVGAImageView;

import io.drew.education.R;
import io.drew.education.classroom.widget.CircularCoverView;
import io.drew.education.view.FiexedLayout;
import io.drew.education.view.VolumeView;

public class RoomActivity_ViewBinding extends BaseClassActivity_ViewBinding {
  /**
   * This is kept apart from the base class's target because it is typed as RoomActivity. Each
   * class clears its own copy.
   */
  private RoomActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners later.
   */
  private View icRestarView;

  private View btnLeaveView;

  public RoomActivity_ViewBinding(RoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    // This must run first so the base fields and the base target are set before the room's views
    // are bound.
    super(target, source);

    this.target = target;

    View view;
    target.rcv_videos = Utils.findRequiredViewAsType(source, R.id.rcv_videos, "field 'rcv_videos'", RecyclerView.class);
    target.layout_ppt = Utils.findRequiredViewAsType(source, R.id.layout_ppt, "field 'layout_ppt'", FrameLayout.class);
    target.layout_video_teacher = Utils.findRequiredViewAsType(source, R.id.layout_video_teacher, "field 'layout_video_teacher'", FrameLayout.class);
    target.my_name_txt = Utils.findRequiredViewAsType(source, R.id.my_name_txt, "field 'my_name_txt'", TextView.class);
    target.layout_video_student = Utils.findRequiredViewAsType(source, R.id.layout_video_student, "field 'layout_video_student'", FrameLayout.class);
    target.student_status_iv = Utils.findRequiredViewAsType(source, R.id.student_status_iv, "field 'student_status_iv'", ImageView.class);
    target.layout_video_teacher_status_iv = Utils.findRequiredViewAsType(source, R.id.layout_video_teacher_status_iv, "field 'layout_video_teacher_status_iv'", ImageView.class);
    target.teacher_name_txt = Utils.findRequiredViewAsType(source, R.id.teacher_name_txt, "field 'teacher_name_txt'", TextView.class);
    target.top_lay = Utils.findRequiredViewAsType(source, R.id.top_lay, "field 'top_lay'", RelativeLayout.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", CircularCoverView.class);
    target.iv_net_status = Utils.findRequiredViewAsType(source, R.id.iv_net_status, "field 'iv_net_status'", ImageView.class);
    target.tv_quality_txt = Utils.findRequiredViewAsType(source, R.id.tv_quality_txt, "field 'tv_quality_txt'", TextView.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", VolumeView.class);
    target.volume_teacher = Utils.findRequiredViewAsType(source, R.id.volume_teacher, "field 'volume_teacher'", VolumeView.class);
    target.svgaImage = Utils.findRequiredViewAsType(source, R.id.svgaImage, "field 'svgaImage'", SVGAImageView.class);
    target.ic_star_temp = Utils.findRequiredViewAsType(source, R.id.ic_star_temp, "field 'ic_star_temp'", ImageView.class);
    target.center_lay = Utils.findRequiredViewAsType(source, R.id.center_lay, "field 'center_lay'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", SwitchButton.class);
    // Bound as a plain View with no cast.
    target.line_switch = Utils.findRequiredView(source, R.id.line_switch, "field 'line_switch'");
    // Optional lookups return null when the id is absent from the inflated layout, so
    // layout_inner, right_lay, rl_student and rl_teacher can be null in the activity.
    target.layout_inner = Utils.findOptionalViewAsType(source, R.id.layout_inner, "field 'layout_inner'", FiexedLayout.class);
    // The view is found once and then serves both the field cast and the listener. The description
    // names both uses, so a lookup failure reports each.
    view = Utils.findRequiredView(source, R.id.ic_restar, "field 'ic_restar' and method 'onClick'");
    target.ic_restar = Utils.castView(view, R.id.ic_restar, "field 'ic_restar'", ImageView.class);
    icRestarView = view;
    // Debouncing drops repeat taps that arrive before the previous click is released, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same onClick, which has to tell the views apart by v.
        target.onClick(v);
      }
    });
    target.right_lay = Utils.findOptionalViewAsType(source, R.id.right_lay, "field 'right_lay'", LinearLayout.class);
    target.rl_student = Utils.findOptionalViewAsType(source, R.id.rl_student, "field 'rl_student'", RelativeLayout.class);
    target.rl_teacher = Utils.findOptionalViewAsType(source, R.id.rl_teacher, "field 'rl_teacher'", RelativeLayout.class);
    target.line_teachername = Utils.findRequiredViewAsType(source, R.id.line_tearchername, "field 'line_teachername'", LinearLayout.class);
    target.line_studentname = Utils.findRequiredViewAsType(source, R.id.line_studentname, "field 'line_studentname'", LinearLayout.class);
    // btn_leave has no field in the activity. The listener is its only binding, so the view is
    // kept just in btnLeaveView.
    view = Utils.findRequiredView(source, R.id.btn_leave, "method 'onClick'");
    btnLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomActivity target = this.target;
    // A second unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_videos = null;
    target.layout_ppt = null;
    target.layout_video_teacher = null;
    target.my_name_txt = null;
    target.layout_video_student = null;
    target.student_status_iv = null;
    target.layout_video_teacher_status_iv = null;
    target.teacher_name_txt = null;
    target.top_lay = null;
    target.coverView = null;
    target.iv_net_status = null;
    target.tv_quality_txt = null;
    target.volume = null;
    target.volume_teacher = null;
    target.svgaImage = null;
    target.ic_star_temp = null;
    target.center_lay = null;
    target.container = null;
    target.shadow = null;
    target.switchBtn = null;
    target.line_switch = null;
    target.layout_inner = null;
    target.ic_restar = null;
    target.right_lay = null;
    target.rl_student = null;
    target.rl_teacher = null;
    target.line_teachername = null;
    target.line_studentname = null;

    // Both views are non-null here, because the required lookups in the constructor would have
    // thrown otherwise.
    icRestarView.setOnClickListener(null);
    icRestarView = null;
    btnLeaveView.setOnClickListener(null);
    btnLeaveView = null;

    // This is called last so the base class clears the whiteboard and share-video fields and its
    // own target.
    super.unbind();
  }
}
