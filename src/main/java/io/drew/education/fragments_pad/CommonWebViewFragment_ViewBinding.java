/*
 * Binds the web page fragment's WebView, back bar, title and progress bar by id in the
 * constructor. unbind clears those four fields and forgets the target, and a second unbind throws.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class CommonWebViewFragment_ViewBinding implements Unbinder {
  private CommonWebViewFragment target;

  public CommonWebViewFragment_ViewBinding(CommonWebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has another type, and the quoted field
    // name is used in the message.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CommonWebViewFragment target = this.target;
    // The target is nulled on the first unbind, so this check turns any later call into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment does not keep the released views.
    target.wv = null;
    target.relay_back = null;
    target.title = null;
    target.progress = null;
  }
}
