/*
 * Shows the customer-service chat as a dialog, with the conversation work handed to the nested
 * ChatPanel. initView raises a showing flag on CustomerMan and builds and loads a ChatPanel from
 * the bound views. onDismiss clears the flag and resets the unread count. The click handler routes
 * the call, send and back buttons. ChatPanel holds the message list shared with its adapter and
 * pages older messages in front of it. It also keeps the input counter up to date and appends each
 * sent message only after the send succeeds.
 */
package io.drew.education.fragments_pad;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.moor.imkf.ChatListener;
import com.moor.imkf.IMChat;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.IMMessage;
import com.moor.imkf.model.entity.FromToMessage;
import com.moor.imkf.model.entity.Peer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.adapters.CustomerAdapter;
import io.drew.education.logic.CustomerMan;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.OtherUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pad customer-service chat (7moor), shown by CustomerMan once an agent group is connected. While
 * it is open CustomerMan stops refreshing the unread count. The chat itself is
 * {@link ChatPanel}, which CustomerFragment shows in the Mine right pane too.
 */
public class CustomerDialogFragment extends BaseDialogFragment {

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
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    /**
     * Built in initView, so clicks rely on initView having run.
     */
    private ChatPanel chatPanel;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Raised here and lowered in onDismiss, so the flag spans the time the dialog is open.
        CustomerMan.getInstance().setCustomerDialogFragmentShowing(true);
        chatPanel = new ChatPanel(mContext, chat_input, tv_num, other_name, recycle_message, freshLayout);
        chatPanel.load();
    }

    @OnClick({R.id.iv_call, R.id.chat_send, R.id.relay_back})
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
            case R.id.relay_back:
                dismiss();
                break;
        }
        // Logged for every click that passes the fast-click check, dismiss included.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is lowered before the count is reset, and messages seen in the dialog count as
        // read.
        CustomerMan.getInstance().setCustomerDialogFragmentShowing(false);
        CustomerMan.getInstance().resetUnreadCount();
    }

    /**
     * The conversation: the newest page of messages, older pages on pull-down, the input with its
     * character count, and sending.
     */
    public static class ChatPanel {
        /**
         * Cap shown in the counter and applied in send. For example, 520 characters after trimming
         * are sent as the first 500.
         */
        public static final int MAX_INPUT = 500;

        private final Context context;
        private final EditText chat_input;
        private final TextView tv_num;
        private final RecyclerView recycle_message;
        private final SmartRefreshLayout freshLayout;
        private final CustomerAdapter adapter;
        /**
         * The adapter holds this same list, so each change to it is followed by
         * notifyDataSetChanged.
         */
        private final List<FromToMessage> messages = new ArrayList<>();
        /**
         * Pages shown so far, newest first.
         */
        private int pagesLoaded = 0;

        /**
         * other_name is only set once here, from the peer's name or the translated fallback, so it
         * is not kept as a field.
         */
        public ChatPanel(Context context, EditText chat_input, TextView tv_num, TextView other_name,
                         RecyclerView recycle_message, SmartRefreshLayout freshLayout) {
            this.context = context;
            this.chat_input = chat_input;
            this.tv_num = tv_num;
            this.recycle_message = recycle_message;
            this.freshLayout = freshLayout;

            Peer peer = CustomerMan.getInstance().getPeer();
            other_name.setText(peer != null && !TextUtils.isEmpty(peer.getName())
                    ? peer.getName() : StringUtil.getTranslate(R.string.customer_service));

            adapter = new CustomerAdapter(messages);
            recycle_message.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recycle_message.setAdapter(adapter);

            // Only pull-down is used, to fetch older pages.
            freshLayout.setEnableLoadMore(false);
            freshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadOlder();
                }
            });

            chat_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    showCount();
                }
            });
            // Fills the counter before any typing happens.
            showCount();
        }

        /**
         * Counts the raw, untrimmed text, so spaces count too.
         */
        private void showCount() {
            tv_num.setText(LocaleUtil.getTranslate(R.string.input_count, chat_input.getText().length(), MAX_INPUT));
        }

        /**
         * Shows the newest page and reads the messages.
         */
        public void load() {
            // Replaces everything with page 1 and resets pagesLoaded, so a repeat call drops any
            // older pages added earlier.
            messages.clear();
            messages.addAll(IMChatManager.getInstance().getMessages(1));
            pagesLoaded = 1;
            adapter.notifyDataSetChanged();
            scrollToBottom();
            // Resets the unread count only after the messages are on screen.
            IMChatManager.getInstance().resetMsgUnReadCount();
        }

        private void loadOlder() {
            // Asks for the page after the last one shown. For example, with pagesLoaded 1 it asks
            // for page 2.
            List<FromToMessage> older = IMChatManager.getInstance().getMessages(pagesLoaded + 1);
            // Adds nothing when the page is empty or the list already holds the total count. For
            // example, with 45 messages in total and 20 shown, page 2 is added and pagesLoaded
            // becomes 2.
            if (!older.isEmpty() && messages.size() < IMChatManager.getInstance().getMessageCount()) {
                pagesLoaded++;
                // Inserted at index 0, so the oldest messages stay at the top.
                messages.addAll(0, older);
                adapter.notifyDataSetChanged();
            }
            // Called on every path, so the pull-down spinner always stops.
            freshLayout.finishRefresh();
        }

        public void send() {
            String text = chat_input.getText().toString().trim();
            // Input that is only whitespace sends nothing.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (text.length() > MAX_INPUT) {
                text = text.substring(0, MAX_INPUT);
            }
            // Added to the list only in onSuccess, so a failed message is never shown.
            FromToMessage message = IMMessage.createTXTMessage(text);
            IMChat.getInstance().sendMessage(message, new ChatListener() {
                @Override
                public void onSuccess() {
                    // The input is cleared only on success, so after a failure the text stays for
                    // another try.
                    chat_input.setText("");
                    messages.add(message);
                    adapter.notifyDataSetChanged();
                    scrollToBottom();
                }

                @Override
                public void onFailed() {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.send_fail));
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }

        private void scrollToBottom() {
            // Guards the empty list, where the last position would be -1.
            if (adapter.getItemCount() > 0) {
                recycle_message.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }
}
