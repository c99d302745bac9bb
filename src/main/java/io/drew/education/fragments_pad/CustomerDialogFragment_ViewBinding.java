/*
 * Binds the views of a CustomerDialogFragment's layout into the fragment's fields and sends clicks
 * on the call icon, the send button and the back area to its one onClick method. The constructor
 * looks up every view under source and fails on any missing id or wrong type. It also keeps the
 * three clickable views so unbind can later detach their listeners. unbind may run once after the
 * constructor; a second call throws because target has already been cleared.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class CustomerDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CustomerDialogFragment target;

  /**
   * Clickable views are held here, apart from the fragment's typed fields, so unbind can still
   * clear their listeners after those fields are nulled.
   */
  private View ivCallView;

  private View chatSendView;

  private View relayBackView;

  public CustomerDialogFragment_ViewBinding(final CustomerDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onClick'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", ImageView.class);
    ivCallView = view;
    // The debouncing listener ignores repeat clicks until the next frame, so a double tap calls
    // onClick once; each of the three listeners passes the clicked view, which lets onClick tell
    // the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.chat_input = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chat_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_send, "field 'chat_send' and method 'onClick'");
    target.chat_send = Utils.castView(view, R.id.chat_send, "field 'chat_send'", TextView.class);
    chatSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.other_name = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'other_name'", TextView.class);
    target.recycle_message = Utils.findRequiredViewAsType(source, R.id.recycle_message, "field 'recycle_message'", RecyclerView.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.relay_back, "field 'relay_back' and method 'onClick'");
    target.relay_back = Utils.castView(view, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    relayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_call = null;
    target.chat_input = null;
    target.chat_send = null;
    target.tv_num = null;
    target.other_name = null;
    target.recycle_message = null;
    target.freshLayout = null;
    target.relay_back = null;

    // Removing the listeners drops each view's reference to the fragment through the anonymous
    // listener.
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    chatSendView.setOnClickListener(null);
    chatSendView = null;
    relayBackView.setOnClickListener(null);
    relayBackView = null;
  }
}
