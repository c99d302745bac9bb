/*
 * Shows a message at the top of the screen by passing it to ToastManager.showTopToast; the context
 * argument is not used.
 */
package io.drew.education.util;

import android.content.Context;

import io.drew.base.ToastManager;

/**
 * toast管理类
 */
public class MyToast {
    /**
     * 显示Top toast
     */
    public static void showTopToast(Context context, String message) {
        ToastManager.showTopToast(message);
    }
}
