/*
 * Stand-in for com.moor.imkf.IMChat of the 7moor customer-service SDK. Sending keeps the message
 * in the local conversation (IMChatManager); nothing leaves the machine and no agent answers.
 */
package com.moor.imkf;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moor.imkf.model.entity.FromToMessage;

public class IMChat {
    private static final IMChat INSTANCE = new IMChat();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IMChat getInstance() {
        return INSTANCE;
    }

    /** Fails for an empty text or before the chat was opened for a user. */
    public void sendMessage(FromToMessage message, ChatListener listener) {
        IMChatManager manager = IMChatManager.getInstance();
        boolean ok = message != null && !TextUtils.isEmpty(message.message) && manager.isInitForUnread();
        if (ok) {
            message.sendState = "true";
            manager.addMessage(message);
        } else if (message != null) {
            message.sendState = "false";
        }
        if (listener != null) {
            mainHandler.post(() -> {
                if (ok) {
                    listener.onProgress(100);
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            });
        }
    }
}
