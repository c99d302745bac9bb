/*
 * Binds UploadMyRecordWorkDialogFragment's view fields to a layout and routes its clickable views
 * to the fragment's single onClick(View) method. The constructor looks up each id in source and
 * writes typed views into the target's fields. Each of the eight clickable views is wrapped in a
 * DebouncingOnClickListener that forwards to target.onClick, so that method must tell the views
 * apart by the view it receives. Those views are also kept in private fields here so that unbind
 * can detach their listeners before dropping them. unbind throws if it is called a second time.
 */
package io.drew.education.fragments_pad;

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

public class UploadMyRecordWorkDialogFragment_ViewBinding implements Unbinder {
  private UploadMyRecordWorkDialogFragment target;

  /**
   * These eight views are kept only so unbind can remove their listeners. Three of them,
   * line_choose, relay_audio_des and iv_delect, have no field in the fragment at all.
   */
  private View tvReloadView;
  private View lineAddWorkView;
  private View btnSubmitView;
  private View ivAudioView;
  private View relayBackView;
  private View lineChooseView;
  private View relayAudioDesView;
  private View ivDelectView;

  /**
   * target is final because every anonymous listener captures it to call onClick.
   */
  public UploadMyRecordWorkDialogFragment_ViewBinding(final UploadMyRecordWorkDialogFragment target,
      View source) {
    this.target = target;

    target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
    View view;
    // findRequiredView followed by castView lets the one lookup both fill the field and get a
    // listener. The description names the field and method for the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
    target.tv_reload = Utils.castView(view, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    tvReloadView = view;
    // DebouncingOnClickListener drops further clicks that arrive in the same frame, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_add_work, "field 'line_add_work' and method 'onClick'");
    target.line_add_work = Utils.castView(view, R.id.line_add_work, "field 'line_add_work'", LinearLayout.class);
    lineAddWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_choose has no click handler here; taps on the surrounding line_choose view are what reach
    // onClick.
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.line_audio = Utils.findRequiredViewAsType(source, R.id.line_audio, "field 'line_audio'", LinearLayout.class);
    target.relay_audioed = Utils.findRequiredViewAsType(source, R.id.relay_audioed, "field 'relay_audioed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'iv_audio' and method 'onClick'");
    target.iv_audio = Utils.castView(view, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_audio_time = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tv_audio_time'", TextView.class);
    target.tv_audio_status = Utils.findRequiredViewAsType(source, R.id.tv_audio_status, "field 'tv_audio_status'", TextView.class);
    target.tv_time_des = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'tv_time_des'", TextView.class);
    target.gif_des = Utils.findRequiredViewAsType(source, R.id.gif_des, "field 'gif_des'", GifImageView.class);
    // et_name_baby is only bound, so reading its text is left to the fragment.
    target.et_name_baby = Utils.findRequiredViewAsType(source, R.id.et_name_baby, "field 'et_name_baby'", EditText.class);
    target.rundProgressbar = Utils.findRequiredViewAsType(source, R.id.rundProgressbar, "field 'rundProgressbar'", RundProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relay_back, "field 'relay_back' and method 'onClick'");
    target.relay_back = Utils.castView(view, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    relayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is only a click source: it is stored for unbind, but no fragment field receives
    // it.
    view = Utils.findRequiredView(source, R.id.line_choose, "method 'onClick'");
    lineChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_audio_des, "method 'onClick'");
    relayAudioDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delect, "method 'onClick'");
    ivDelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadMyRecordWorkDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before anything else, so a repeated unbind fails the check above
    // instead of touching cleared fields.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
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
    target.title = null;
    target.relay_back = null;

    // Each listener captures the target, so removing it breaks the link from the view back to the
    // fragment; the view reference held here is dropped after that.
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
    lineAddWorkView.setOnClickListener(null);
    lineAddWorkView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
    relayBackView.setOnClickListener(null);
    relayBackView = null;
    lineChooseView.setOnClickListener(null);
    lineChooseView = null;
    relayAudioDesView.setOnClickListener(null);
    relayAudioDesView = null;
    ivDelectView.setOnClickListener(null);
    ivDelectView = null;
  }
}
