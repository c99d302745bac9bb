/*
 * Binds the views of UploadMyRecordWorkActivity's layout to its fields and sends clicks on seven
 * views to the activity's single onClick(View). Each clicked view is also kept in its own private
 * field, so unbind can remove the listener even where the activity has no field for it. The
 * listeners are debouncing, so a rapid repeat tap is dropped. unbind nulls the activity's fields
 * first and then detaches each listener; it may run only once.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.drew.education.R;
import io.drew.education.view.RundProgressBar;

import pl.droidsonroids.gif.GifImageView;

public class UploadMyRecordWorkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null tells a later unbind that the bindings are
   * already gone.
   */
  private UploadMyRecordWorkActivity target;

  /**
   * Holds the tv_reload view solely so unbind can remove its click listener.
   */
  private View view7f0a0692;

  private View view7f0a0320;

  private View view7f0a00c8;

  private View view7f0a026c;

  private View view7f0a032f;

  /**
   * Holds the relay_audio_des view, which has no field in the activity, so this reference is the
   * only way unbind can reach it.
   */
  private View view7f0a0464;

  private View view7f0a028c;

  /**
   * The decor view is the search root, so the content view must be set before this runs.
   */
  public UploadMyRecordWorkActivity_ViewBinding(UploadMyRecordWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls its onClick.
   */
  public UploadMyRecordWorkActivity_ViewBinding(final UploadMyRecordWorkActivity target,
      View source) {
    this.target = target;

    // One local is reused for each clickable view between its lookup, its cast and its listener.
    View view;
    target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
    // The lookup is kept separate from the cast because the listener and the stored reference need
    // the view even when there is no field. The message names both the field and the method for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
    target.tv_reload = Utils.castView(view, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    view7f0a0692 = view;
    // DebouncingOnClickListener drops a click that comes while a previous click is still within
    // its debounce window, so double taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, so onClick must tell the seven sources apart by
        // the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_add_work, "field 'line_add_work' and method 'onClick'");
    target.line_add_work = Utils.castView(view, R.id.line_add_work, "field 'line_add_work'", LinearLayout.class);
    view7f0a0320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0a00c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.line_audio = Utils.findRequiredViewAsType(source, R.id.line_audio, "field 'line_audio'", LinearLayout.class);
    target.relay_audioed = Utils.findRequiredViewAsType(source, R.id.relay_audioed, "field 'relay_audioed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'iv_audio' and method 'onClick'");
    target.iv_audio = Utils.castView(view, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
    view7f0a026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_audio_time = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tv_audio_time'", TextView.class);
    target.tv_audio_status = Utils.findRequiredViewAsType(source, R.id.tv_audio_status, "field 'tv_audio_status'", TextView.class);
    target.tv_time_des = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'tv_time_des'", TextView.class);
    target.gif_des = Utils.findRequiredViewAsType(source, R.id.gif_des, "field 'gif_des'", GifImageView.class);
    target.et_name_baby = Utils.findRequiredViewAsType(source, R.id.et_name_baby, "field 'et_name_baby'", EditText.class);
    // rundProgressbar is cast to the app's own RundProgressBar class, so the layout must use that
    // class for this id, or the lookup throws.
    target.rundProgressbar = Utils.findRequiredViewAsType(source, R.id.rundProgressbar, "field 'rundProgressbar'", RundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.line_choose, "field 'line_choose' and method 'onClick'");
    target.line_choose = Utils.castView(view, R.id.line_choose, "field 'line_choose'", LinearLayout.class);
    view7f0a032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // The description names only the method, because this view is bound for clicks without a
    // matching field in the activity.
    view = Utils.findRequiredView(source, R.id.relay_audio_des, "method 'onClick'");
    view7f0a0464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like relay_audio_des, iv_delect is reached only through its listener and the stored
    // reference.
    view = Utils.findRequiredView(source, R.id.iv_delect, "method 'onClick'");
    view7f0a028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    UploadMyRecordWorkActivity target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_lectureName = null;
    target.tv_reload = null;
    target.line_add_work = null;
    target.iv_choose = null;
    target.btn_submit = null;
    target.iv_add = null;
    target.line_audio = null;
    target.relay_audioed = null;
    target.iv_audio = null;
    target.tv_audio_time = null;
    target.tv_audio_status = null;
    target.tv_time_des = null;
    target.gif_des = null;
    target.et_name_baby = null;
    target.rundProgressbar = null;
    target.line_choose = null;
    target.iv_more = null;

    // Removing each listener drops the last link from the view back to the activity through the
    // captured target. Nulling the stored reference afterwards lets this binding release the view
    // too.
    view7f0a0692.setOnClickListener(null);
    view7f0a0692 = null;
    view7f0a0320.setOnClickListener(null);
    view7f0a0320 = null;
    view7f0a00c8.setOnClickListener(null);
    view7f0a00c8 = null;
    view7f0a026c.setOnClickListener(null);
    view7f0a026c = null;
    view7f0a032f.setOnClickListener(null);
    view7f0a032f = null;
    view7f0a0464.setOnClickListener(null);
    view7f0a0464 = null;
    view7f0a028c.setOnClickListener(null);
    view7f0a028c = null;
  }
}
