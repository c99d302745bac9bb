/*
 * Stand-in for com.moor.imkf.IMChatManager of the 7moor customer-service SDK (not served here).
 * It keeps the chat user and the conversation in memory; no server is contacted. No agent
 * writes, so the unread count is 0 until a received message is added, and answers come on the
 * main thread.
 */
package com.moor.imkf;

import android.os.Handler;
import android.os.Looper;

import com.moor.imkf.model.entity.FromToMessage;

import java.util.ArrayList;
import java.util.List;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private static final int PAGE_SIZE = 15;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FromToMessage> messages = new ArrayList<>();
    private String accessId;
    private String userName;
    private String userId;
    private boolean initForUnread;
    private boolean chatOpen;
    private int unreadCount;

    public interface HttpUnReadListen {
        void getUnRead(int count);
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    /** Called by KfStartHelper when the chat is opened for a user. */
    public synchronized void init(String accessId, String userName, String userId) {
        if (userId != null && !userId.equals(this.userId)) {
            messages.clear();
            unreadCount = 0;
        }
        this.accessId = accessId;
        this.userName = userName;
        this.userId = userId;
        initForUnread = true;
        chatOpen = true;
    }

    public synchronized boolean isInitForUnread() {
        return initForUnread;
    }

    public synchronized String getUserId() {
        return userId;
    }

    /** Ends the chat session; the user stays known for unread counts. */
    public synchronized void quitSDk() {
        chatOpen = false;
    }

    /** Sets up the user if needed and answers the unread count. */
    public void getMsgUnReadCountFromService(String accessId, String userName, String userId, HttpUnReadListen listen) {
        synchronized (this) {
            if (userId != null && !userId.equals(this.userId)) {
                messages.clear();
                unreadCount = 0;
            }
            this.accessId = accessId;
            this.userName = userName;
            this.userId = userId;
            initForUnread = true;
        }
        getMsgUnReadCountFromService(listen);
    }

    public void getMsgUnReadCountFromService(HttpUnReadListen listen) {
        final int count = getMsgUnReadCount();
        if (listen != null) {
            mainHandler.post(() -> listen.getUnRead(count));
        }
    }

    public synchronized int getMsgUnReadCount() {
        return initForUnread ? unreadCount : 0;
    }

    public synchronized void resetMsgUnReadCount() {
        unreadCount = 0;
    }

    /** Adds a message to the conversation; a received one counts as unread. */
    public synchronized void addMessage(FromToMessage message) {
        messages.add(message);
        if ("1".equals(message.userType)) {
            unreadCount++;
        }
    }

    /** Page 1 is the newest PAGE_SIZE messages, page 2 the ones before, each oldest first. */
    public synchronized List<FromToMessage> getMessages(int page) {
        int p = Math.max(page, 1);
        int end = Math.max(messages.size() - (p - 1) * PAGE_SIZE, 0);
        int start = Math.max(end - PAGE_SIZE, 0);
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized int getMessageCount() {
        return messages.size();
    }
}
