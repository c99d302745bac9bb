/*
 * Stand-in for com.m7.imkfsdk.KfStartHelper, the app's customised start helper of the 7moor
 * customer-service SDK (a source module, not served). initSdkChat sets the user up locally,
 * reports one connected service group, and opens the chat: through the peer-connect callback
 * when the app set one (pad), otherwise by starting ChatActivity. Nothing leaves the machine.
 */
package com.m7.imkfsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;

import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.List;

public class KfStartHelper {

    public interface ISSLErrorHandler {
        void processSSLError(WebView view, SslErrorHandler handler, SslError error);
    }

    public interface IUserAvatarUpdateCallback {
        void updateCallback(ImageView imageView);
    }

    public interface ILocaleCallback {
        Context attachBaseContext(Context baseContext);
    }

    public interface ICallUsCallback {
        void callUsCallback();
    }

    public interface IPeerConnectCallback {
        void peerConnect(List<Peer> peers);
    }

    /** The one service group the local chat offers. */
    public static final String DEFAULT_PEER_ID = "10000";
    public static final String DEFAULT_PEER_NAME = "Customer service";

    public static ILocaleCallback localeCallback;
    private static ISSLErrorHandler sslErrorHandler;
    private static IUserAvatarUpdateCallback userAvatarUpdateCallback;
    private static ICallUsCallback callUsCallback;

    private final Activity context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logEnabled = true;
    private boolean openDialogWhenInitSDK = true;
    private IPeerConnectCallback peerConnectCallback;

    public KfStartHelper(Activity context) {
        this.context = context;
    }

    public void closeLog() {
        logEnabled = false;
    }

    public static void setSSLErrorHandler(ISSLErrorHandler handler) {
        sslErrorHandler = handler;
    }

    public static void setUserAvatarUpdateCallback(IUserAvatarUpdateCallback callback) {
        userAvatarUpdateCallback = callback;
    }

    public static IUserAvatarUpdateCallback getUserAvatarUpdateCallback() {
        return userAvatarUpdateCallback;
    }

    public static void setCallUsCallback(ICallUsCallback callback) {
        callUsCallback = callback;
    }

    public static ICallUsCallback getCallUsCallback() {
        return callUsCallback;
    }

    public void setOpenDialogWhenInitSDK(boolean open) {
        openDialogWhenInitSDK = open;
    }

    public void setPeerConnectCallback(IPeerConnectCallback callback) {
        peerConnectCallback = callback;
    }

    /** Sets the user up and opens the chat on the main thread. */
    public void initSdkChat(String accessId, String userName, String userId) {
        IMChatManager.getInstance().init(accessId, userName, userId);
        mainHandler.post(() -> {
            List<Peer> peers = new ArrayList<>();
            peers.add(new Peer(DEFAULT_PEER_ID, DEFAULT_PEER_NAME));
            if (peerConnectCallback != null) {
                peerConnectCallback.peerConnect(peers);
            } else if (!context.isFinishing()) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra(ChatActivity.EXTRA_PEER_ID, peers.get(0).getId());
                intent.putExtra(ChatActivity.EXTRA_PEER_NAME, peers.get(0).getName());
                context.startActivity(intent);
            }
        });
    }
}
