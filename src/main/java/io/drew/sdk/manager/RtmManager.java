/*
 * Keeps one RTM client, whose login session is open, and which channels are joined. init must run
 * before any other call; until it succeeds, every call fails at once with an
 * IllegalStateException. All results to callers go through succeed or fail, which post them to the
 * main looper. Connection and channel events go straight to the listeners on the SDK's thread.
 * loggedInUserId lets login report success at once, switch users or start fresh, and the channel
 * map is guarded by its own lock.
 */
package io.drew.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;
import io.agora.rtm.SendMessageOptions;
import io.drew.base.Callback;
import io.drew.base.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one RTM client (Agora): the login of the kid (or of the parent listening in), peer
 * messages to the teacher, and the class channels with their attributes, which hold the class
 * state. Results of the calls here come back on the main thread; channel and connection events go
 * to the listeners on the RTM callback thread.
 */
public class RtmManager {
    private static final String TAG = "RtmManager";

    /**
     * What happens in a joined channel.
     */
    public interface ChannelEventListener {
        /**
         * The whole attribute list after any change.
         */
        void onAttributesUpdated(List<RtmChannelAttribute> attributes);

        /**
         * These three hooks default to doing nothing, so a listener that only needs the class
         * state implements only onAttributesUpdated.
         */
        default void onMemberJoined(String userId) {
        }

        default void onMemberLeft(String userId) {
        }

        default void onMessageReceived(String text, String fromUserId) {
        }
    }

    /**
     * The login session's state; {@link RtmStatusCode.ConnectionState#CONNECTION_STATE_ABORTED}
     * with {@link RtmStatusCode.ConnectionChangeReason#CONNECTION_CHANGE_REASON_REMOTE_LOGIN} means
     * the same user logged in elsewhere.
     */
    public interface ConnectionListener {
        void onConnectionStateChanged(int state, int reason);
    }

    /**
     * Created on the first call of instance(), which is synchronized, so racing callers share a
     * single object.
     */
    private static RtmManager instance;

    /**
     * succeed and fail post here, so callers always get results on the main thread whatever thread
     * the SDK answered on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so onConnectionStateChanged can iterate on the SDK thread while other threads
     * register or unregister listeners.
     */
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /**
     * A plain HashMap, so every read and write is wrapped in synchronized (channels).
     */
    private final Map<String, RtmChannel> channels = new HashMap<>();
    private RtmClient rtmClient;
    /**
     * Volatile because SDK callbacks write it and login reads it on the caller's thread; null
     * means no session is known to be open.
     */
    private volatile String loggedInUserId;

    private final RtmClientListener clientListener = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            MyLog.d(TAG, "connection state " + state + " reason " + reason);
            // Clearing the user on an aborted or dropped session makes the next login call the SDK
            // again instead of reporting success at once.
            if (state == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED
                    || state == RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED) {
                loggedInUserId = null;
            }
            // Listeners run on the SDK's callback thread, not the main thread.
            for (ConnectionListener listener : connectionListeners) {
                listener.onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // Peer messages are only logged; no listener receives them.
            MyLog.d(TAG, "peer message from " + peerId + ": " + (message != null ? message.getText() : null));
        }
    };

    public static synchronized RtmManager instance() {
        if (instance == null) {
            instance = new RtmManager();
        }
        return instance;
    }

    private RtmManager() {
    }

    /**
     * Makes the client with the app id. A second call keeps the client already made.
     */
    public synchronized void init(Context context, String appId) {
        // The method's lock makes two racing init calls create only one client.
        if (rtmClient != null) return;
        try {
            rtmClient = RtmClient.createInstance(context, appId, clientListener);
        } catch (Exception e) {
            // Leaves rtmClient null, so later calls fail as not initialised and a later init can
            // try again.
            MyLog.e(TAG, "RtmClient.createInstance failed: " + e.getMessage());
            rtmClient = null;
        }
    }

    public void registerConnectionListener(ConnectionListener listener) {
        // The contains check keeps a listener from being added twice and then notified twice per
        // event.
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Logs userId in with the token. Already logged in as that user is a success at once; logged
     * in as someone else (the kid, then the parent listening in) logs out first. A failure's
     * message holds the SDK's error, e.g. LOGIN_ERR_ALREADY_LOGGED_IN.
     */
    public void login(String token, int userId, Callback<Void> callback) {
        if (rtmClient == null) {
            fail(callback, new IllegalStateException("RTM client not initialised"));
            return;
        }
        // The SDK uses string ids, so 1001 is compared and logged in as "1001".
        final String uid = String.valueOf(userId);
        if (uid.equals(loggedInUserId)) {
            succeed(callback, null);
            return;
        }
        // To switch users, the old session's channels are left and then it is logged out. The new
        // login starts from the logout callback, so the two SDK calls never overlap, and it starts
        // even if logout fails.
        if (loggedInUserId != null) {
            leaveAllChannels();
            rtmClient.logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    loggedInUserId = null;
                    doLogin(token, uid, callback);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // Not logged in after all: go on with the login.
                    loggedInUserId = null;
                    doLogin(token, uid, callback);
                }
            });
        } else {
            doLogin(token, uid, callback);
        }
    }

    private void doLogin(String token, String userId, Callback<Void> callback) {
        rtmClient.login(token, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Recorded only once the SDK confirms, so a failed login leaves no user that a
                // later call would treat as logged in.
                loggedInUserId = userId;
                succeed(callback, null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // The session is recorded so the next login for this uid succeeds at once. This
                // call still reports the failure, with the SDK's code in the RtmException.
                if (errorInfo != null && errorInfo.getErrorCode() == RtmStatusCode.LoginError.LOGIN_ERR_ALREADY_LOGIN) {
                    loggedInUserId = userId;
                }
                fail(callback, new RtmException(errorInfo));
            }
        });
    }

    /**
     * Sends a text message to one user (e.g. the teacher's uid); a failure is only logged.
     */
    public void sendMessageToPeer(String peerId, String text) {
        if (rtmClient == null) return;
        RtmMessage message = rtmClient.createMessage(text);
        // The caller gets no result; success and failure only reach the log.
        rtmClient.sendMessageToPeer(peerId, message, new SendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                MyLog.d(TAG, "message sent to " + peerId);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                MyLog.e(TAG, "message to " + peerId + " failed: " + errorInfo);
            }
        });
    }

    /**
     * Adds or replaces these attributes of the channel and tells the channel's members.
     */
    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, Callback<Void> callback) {
        if (rtmClient == null) {
            fail(callback, new IllegalStateException("RTM client not initialised"));
            return;
        }
        rtmClient.addOrUpdateChannelAttributes(channelId, attributes, new ChannelAttributeOptions(true), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                succeed(callback, null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                fail(callback, new RtmException(errorInfo));
            }
        });
    }

    /**
     * All attributes of the channel; joining it is not needed.
     */
    public void getChannelAttributes(String channelId, Callback<List<RtmChannelAttribute>> callback) {
        if (rtmClient == null) {
            fail(callback, new IllegalStateException("RTM client not initialised"));
            return;
        }
        rtmClient.getChannelAttributes(channelId, new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> result) {
                // A null list from the SDK becomes an empty one, so callers never need a null
                // check.
                succeed(callback, result != null ? result : new ArrayList<>());
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                fail(callback, new RtmException(errorInfo));
            }
        });
    }

    /**
     * Joins the channel; its events go to the listener until leaveChannel. Joining a channel that
     * is already joined leaves it first.
     */
    public void joinChannel(String channelId, ChannelEventListener listener, Callback<Void> callback) {
        if (rtmClient == null) {
            fail(callback, new IllegalStateException("RTM client not initialised"));
            return;
        }
        RtmChannel oldChannel;
        // The old channel is taken out under the lock but left and released outside it, so SDK
        // calls never run while the map is locked.
        synchronized (channels) {
            oldChannel = channels.remove(channelId);
        }
        if (oldChannel != null) {
            // A null callback means the release right after does not wait for the leave to finish.
            oldChannel.leave(null);
            oldChannel.release();
        }
        // Turns SDK types into plain values for the listener. A null attribute list becomes an
        // empty list, and a null message or sender becomes a null text or id.
        RtmChannel channel = rtmClient.createChannel(channelId, new RtmChannelListener() {
            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
                listener.onAttributesUpdated(attributeList != null ? attributeList : new ArrayList<>());
            }

            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
                listener.onMessageReceived(message != null ? message.getText() : null, fromMember != null ? fromMember.getUserId() : null);
            }

            @Override
            public void onMemberJoined(RtmChannelMember member) {
                listener.onMemberJoined(member.getUserId());
            }

            @Override
            public void onMemberLeft(RtmChannelMember member) {
                listener.onMemberLeft(member.getUserId());
            }
        });
        // When the SDK makes no channel, nothing is stored and the caller gets a failure naming
        // the id.
        if (channel == null) {
            fail(callback, new IllegalStateException("RTM channel not created: " + channelId));
            return;
        }
        synchronized (channels) {
            // Stored before join completes, so a leaveChannel issued meanwhile finds the channel
            // and leaves it.
            channels.put(channelId, channel);
        }
        channel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                succeed(callback, null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                synchronized (channels) {
                    // Removes the entry only if it is still this channel. A newer joinChannel for
                    // the same id may have replaced it, and that entry must stay.
                    if (channels.get(channelId) == channel) channels.remove(channelId);
                }
                // Released on failure too; the channel is no longer in the map, so nothing else
                // would free it.
                channel.release();
                fail(callback, new RtmException(errorInfo));
            }
        });
    }

    public void leaveChannel(String channelId) {
        RtmChannel channel;
        synchronized (channels) {
            channel = channels.remove(channelId);
        }
        // An id that was never joined, or was already left, needs no work.
        if (channel == null) return;
        channel.leave(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                channel.release();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                MyLog.e(TAG, "leave " + channelId + " failed: " + errorInfo);
                channel.release();
            }
        });
    }

    private void leaveAllChannels() {
        List<String> ids;
        synchronized (channels) {
            // The ids are copied under the lock because leaveChannel removes map entries, and
            // iterating the live key set would throw ConcurrentModificationException.
            ids = new ArrayList<>(channels.keySet());
        }
        for (String id : ids) {
            leaveChannel(id);
        }
    }

    /**
     * A null callback drops the result. Posting means the callback runs on a later turn of the
     * main looper, even when called from the main thread.
     */
    private <T> void succeed(Callback<T> callback, T result) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onSuccess(result));
    }

    private void fail(Callback<?> callback, Throwable throwable) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onFailure(throwable));
    }

    /**
     * An RTM call that failed; the message is the SDK's error code and description.
     */
    public static class RtmException extends Exception {
        private final int errorCode;

        RtmException(ErrorInfo errorInfo) {
            super(errorInfo != null ? errorInfo.toString() : "unknown RTM error");
            // When the SDK passes no ErrorInfo, the code is -1 and the message is a generic one.
            this.errorCode = errorInfo != null ? errorInfo.getErrorCode() : -1;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
