/*
 * Stand-in for com.moor.imkf.utils.MoorUtils of the 7moor customer-service SDK.
 */
package com.moor.imkf.utils;

import android.content.Context;

import com.moor.imkf.IMChatManager;

public class MoorUtils {
    /** True once a user has been set up, by opening the chat or asking the unread count. */
    public static boolean isInitForUnread(Context context) {
        return IMChatManager.getInstance().isInitForUnread();
    }
}
