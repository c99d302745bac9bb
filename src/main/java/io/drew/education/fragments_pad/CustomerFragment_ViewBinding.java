/*
 * Binds the views of a CustomerFragment's layout into its fields and sends clicks on the call icon
 * and the send button to the fragment's onClick. The constructor resolves each view under source
 * and fails on a missing id or wrong type. It also keeps both clickable views so unbind can detach
 * their listeners; unlike the dialog binding, there is no back area here. unbind is allowed once,
 * and a second call throws since target is already null.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment target;

  private View ivCallView;

  private View chatSendView;

  public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onClick'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", ImageView.class);
    ivCallView = view;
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
    // Both listeners call the same onClick, which receives the clicked view to tell the call icon
    // from the send button.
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
  }

  @Override
  public void unbind() {
    CustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_call = null;
    target.chat_input = null;
    target.chat_send = null;
    target.tv_num = null;
    target.other_name = null;
    target.recycle_message = null;
    target.freshLayout = null;

    // Clearing the listeners drops the reference to the fragment that each view holds through its
    // anonymous listener.
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    chatSendView.setOnClickListener(null);
    chatSendView = null;
  }
}
