/*
 * Shows the customer-service chat as a plain fragment, using the same layout and the same
 * ChatPanel as CustomerDialogFragment. initView hides the back control and builds and loads the
 * panel. onResume resets the unread count each time the fragment comes to the front. Clicks handle
 * only calling and sending.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.logic.CustomerMan;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.OtherUtil;

/**
 * Customer-service chat in the Mine right pane ("customer"); the same chat as
 * CustomerDialogFragment.
 */
public class CustomerFragment extends BaseFragment {

    @BindView(R.id.iv_call)
    protected ImageView iv_call;
    @BindView(R.id.chat_input)
    protected EditText chat_input;
    @BindView(R.id.chat_send)
    protected TextView chat_send;
    @BindView(R.id.tv_num)
    protected TextView tv_num;
    @BindView(R.id.other_name)
    protected TextView other_name;
    @BindView(R.id.recycle_message)
    protected RecyclerView recycle_message;
    @BindView(R.id.freshLayout)
    protected SmartRefreshLayout freshLayout;

    private CustomerDialogFragment.ChatPanel chatPanel;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Looked up by id rather than bound, and checked for null before it is hidden.
        View back = view.findViewById(R.id.relay_back);
        if (back != null) {
            // The pane has no back step.
            back.setVisibility(View.GONE);
        }
        // Uses the inherited view and context, which must be set before initView.
        chatPanel = new CustomerDialogFragment.ChatPanel(context, chat_input, tv_num, other_name, recycle_message, freshLayout);
        chatPanel.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pane shows the chat, so its messages count as read.
        CustomerMan.getInstance().resetUnreadCount();
    }

    /**
     * There is no back case, because the back control is hidden.
     */
    @OnClick({R.id.iv_call, R.id.chat_send})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_call:
                OtherUtil.call400();
                break;
            case R.id.chat_send:
                chatPanel.send();
                break;
        }
        // Logged for every click that passes the fast-click check.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }
}
