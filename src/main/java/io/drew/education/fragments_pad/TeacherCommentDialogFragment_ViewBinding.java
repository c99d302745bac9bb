/*
 * Connects TeacherCommentDialogFragment's view fields to a layout and disconnects them again. The
 * constructor looks up each id in source with Utils.findRequiredViewAsType, casts the view to the
 * field's type and writes it into the target's protected field. A missing or mistyped view throws,
 * and the quoted field name appears in the message. unbind nulls the same fields and the stored
 * target, so a second call to unbind throws.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

import pl.droidsonroids.gif.GifImageView;

public class TeacherCommentDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held between binding and unbind; set to null by the first unbind so the second can be
   * detected.
   */
  private TeacherCommentDialogFragment target;

  public TeacherCommentDialogFragment_ViewBinding(TeacherCommentDialogFragment target,
      View source) {
    this.target = target;

    // Every lookup is required, so the layout passed as source must hold all fifteen ids,
    // including relay_actionbar, which the fragment never reads.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.relay_audio_comment = Utils.findRequiredViewAsType(source, R.id.relay_audio_comment, "field 'relay_audio_comment'", RelativeLayout.class);
    target.gif_comment = Utils.findRequiredViewAsType(source, R.id.gif_comment, "field 'gif_comment'", GifImageView.class);
    target.tv_time_comment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tv_time_comment'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.teachingGoal1 = Utils.findRequiredViewAsType(source, R.id.teachingGoal1, "field 'teachingGoal1'", TextView.class);
    target.teachingGoal2 = Utils.findRequiredViewAsType(source, R.id.teachingGoal2, "field 'teachingGoal2'", TextView.class);
    target.teachingGoal3 = Utils.findRequiredViewAsType(source, R.id.teachingGoal3, "field 'teachingGoal3'", TextView.class);
    target.btn_img_create = Utils.findRequiredViewAsType(source, R.id.btn_img_create, "field 'btn_img_create'", Button.class);
    target.relay_content = Utils.findRequiredViewAsType(source, R.id.relay_content, "field 'relay_content'", RelativeLayout.class);
    target.relay_actionbar = Utils.findRequiredViewAsType(source, R.id.relay_actionbar, "field 'relay_actionbar'", RelativeLayout.class);
    target.tv_title_comment = Utils.findRequiredViewAsType(source, R.id.tv_title_comment, "field 'tv_title_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherCommentDialogFragment target = this.target;
    // this.target is cleared before the fields, so any later call fails this check and bindings
    // are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree once it is torn
    // down.
    target.iv_back = null;
    target.title = null;
    target.tv_title = null;
    target.iv_product = null;
    target.relay_audio_comment = null;
    target.gif_comment = null;
    target.tv_time_comment = null;
    target.tv_comment = null;
    target.teachingGoal1 = null;
    target.teachingGoal2 = null;
    target.teachingGoal3 = null;
    target.btn_img_create = null;
    target.relay_content = null;
    target.relay_actionbar = null;
    target.tv_title_comment = null;
  }
}
