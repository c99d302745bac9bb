/*
 * Stand-in for io.agora.rtm.RtmClient of the Agora RTM SDK 1.x (not served here). Login, peer
 * messages, channels and channel attributes go through the in-process RtmHub: nothing leaves the
 * machine. Clients in the same process see each other, so a test plays the remote side (the
 * teacher) by creating a second client, logging it in and joining the same channel. Logging in
 * a user ID that is already logged in elsewhere aborts the earlier client (state ABORTED,
 * reason REMOTE_LOGIN), as the real service does. All callbacks run on the RTM callback thread.
 */
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RtmClient {
    private final RtmClientListener listener;
    private final List<RtmChannel> channels = new ArrayList<>();
    private volatile String userId;

    /**
     * The context and app ID are ignored here, so any app ID works, while the real SDK checks the
     * app ID and rejects an invalid one.
     */
    private RtmClient(Context context, String appId, RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(context, appId, listener);
    }

    String loggedInUserId() {
        return userId;
    }

    private void state(int state, int reason) {
        if (listener != null) {
            RtmHub.post(() -> listener.onConnectionStateChanged(state, reason));
        }
    }

    // ---- login ----

    public void login(String token, String userId, ResultCallback<Void> resultCallback) {
        // The token is never checked here, so login cannot fail on a bad or expired token and
        // never times out, unlike the real service, which can reject the token or fail to connect.
        if (!RtmHub.validId(userId)) {
            RtmHub.fail(resultCallback, RtmStatusCode.LoginError.LOGIN_ERR_INVALID_ARGUMENT, "LOGIN_ERR_INVALID_ARGUMENT");
            return;
        }
        RtmClient kicked;
        synchronized (RtmHub.LOCK) {
            if (this.userId != null) {
                RtmHub.fail(resultCallback, RtmStatusCode.LoginError.LOGIN_ERR_ALREADY_LOGIN, "LOGIN_ERR_ALREADY_LOGGED_IN");
                return;
            }
            kicked = RtmHub.ONLINE.get(userId);
        }
        if (kicked != null && kicked != this) {
            kicked.abort();
        }
        synchronized (RtmHub.LOCK) {
            RtmHub.ONLINE.put(userId, this);
            this.userId = userId;
        }
        state(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING, RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN);
        state(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED, RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        RtmHub.succeed(resultCallback, null);
    }

    /** The same user logged in elsewhere: this client loses its session. */
    private void abort() {
        leaveAll();
        synchronized (RtmHub.LOCK) {
            if (userId != null && RtmHub.ONLINE.get(userId) == this) {
                RtmHub.ONLINE.remove(userId);
            }
            userId = null;
        }
        state(RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED, RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
    }

    public void logout(ResultCallback<Void> resultCallback) {
        if (userId == null) {
            RtmHub.fail(resultCallback, RtmStatusCode.LogoutError.LOGOUT_ERR_USER_NOT_LOGGED_IN, "LOGOUT_ERR_USER_NOT_LOGGED_IN");
            return;
        }
        signOut();
        state(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED, RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
        RtmHub.succeed(resultCallback, null);
    }

    private void signOut() {
        leaveAll();
        synchronized (RtmHub.LOCK) {
            if (userId != null && RtmHub.ONLINE.get(userId) == this) {
                RtmHub.ONLINE.remove(userId);
            }
            userId = null;
        }
    }

    private void leaveAll() {
        List<RtmChannel> mine;
        synchronized (channels) {
            mine = new ArrayList<>(channels);
        }
        for (RtmChannel channel : mine) {
            if (channel.isJoined()) {
                channel.leaveNow();
            }
        }
    }

    // ---- channels ----

    /** Returns null for an invalid channel ID. */
    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (!RtmHub.validId(channelId)) {
            return null;
        }
        RtmChannel channel = new RtmChannel(this, channelId, channelListener);
        synchronized (channels) {
            channels.add(channel);
        }
        return channel;
    }

    void forget(RtmChannel channel) {
        synchronized (channels) {
            channels.remove(channel);
        }
    }

    // ---- messages ----

    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    /** Delivered at once when the peer is logged in; otherwise fails with PEER_UNREACHABLE. */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> resultCallback) {
        final String from = userId;
        if (from == null) {
            RtmHub.fail(resultCallback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN, "PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN");
            return;
        }
        if (!RtmHub.validId(peerId)) {
            RtmHub.fail(resultCallback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_INVALID_USERID, "PEER_MESSAGE_ERR_INVALID_USERID");
            return;
        }
        if (message == null) {
            RtmHub.fail(resultCallback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_INVALID_MESSAGE, "PEER_MESSAGE_ERR_INVALID_MESSAGE");
            return;
        }
        RtmClient peer;
        synchronized (RtmHub.LOCK) {
            peer = RtmHub.ONLINE.get(peerId);
        }
        if (peer == null) {
            RtmHub.fail(resultCallback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_PEER_UNREACHABLE, "PEER_MESSAGE_ERR_PEER_UNREACHABLE");
            return;
        }
        final RtmMessage copy = message.deliveredCopy();
        RtmHub.succeed(resultCallback, null);
        if (peer.listener != null) {
            RtmHub.post(() -> peer.listener.onMessageReceived(copy, from));
        }
    }

    // ---- channel attributes ----

    private boolean checkAttributeCall(String channelId, ResultCallback<?> cb) {
        if (userId == null) {
            RtmHub.fail(cb, RtmStatusCode.AttributeOperationError.ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN, "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN");
            return false;
        }
        if (!RtmHub.validId(channelId)) {
            RtmHub.fail(cb, RtmStatusCode.AttributeOperationError.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT");
            return false;
        }
        return true;
    }

    /** Sends the full attribute list to every member of the channel, when the options ask for it. */
    private static void notifyAttributesLocked(RtmHub.ChannelState state, ChannelAttributeOptions options) {
        if (state == null || options == null || !options.getEnableNotificationToChannelMembers()) {
            return;
        }
        for (RtmChannel member : state.members.values()) {
            final RtmChannelListener l = member.listener();
            if (l != null) {
                final List<RtmChannelAttribute> copy = new ArrayList<>();
                for (RtmChannelAttribute a : state.attributes.values()) {
                    copy.add(a.copy());
                }
                RtmHub.post(() -> l.onAttributesUpdated(copy));
            }
        }
    }

    private void putAttributesLocked(RtmHub.ChannelState state, List<RtmChannelAttribute> attributes) {
        for (RtmChannelAttribute a : attributes) {
            state.attributes.put(a.getKey(), new RtmChannelAttribute(a.getKey(), a.getValue()));
        }
    }

    private static boolean validAttributes(List<RtmChannelAttribute> attributes) {
        if (attributes == null) {
            return false;
        }
        for (RtmChannelAttribute a : attributes) {
            if (a == null || a.getKey() == null || a.getKey().isEmpty() || a.getValue() == null) {
                return false;
            }
        }
        return true;
    }

    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions options, ResultCallback<Void> resultCallback) {
        if (!checkAttributeCall(channelId, resultCallback)) {
            return;
        }
        if (!validAttributes(attributes)) {
            RtmHub.fail(resultCallback, RtmStatusCode.AttributeOperationError.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, "ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT");
            return;
        }
        // No size or rate limit is checked here, so SIZE_OVERFLOW and TOO_OFTEN are never
        // reported, though the real service limits how large attributes may be and how often they
        // may be set.
        synchronized (RtmHub.LOCK) {
            RtmHub.ChannelState state = RtmHub.channelLocked(channelId, true);
            putAttributesLocked(state, attributes);
            RtmHub.succeed(resultCallback, null);
            notifyAttributesLocked(state, options);
        }
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> resultCallback) {
        if (!checkAttributeCall(channelId, resultCallback)) {
            return;
        }
        List<RtmChannelAttribute> result = new ArrayList<>();
        synchronized (RtmHub.LOCK) {
            RtmHub.ChannelState state = RtmHub.channelLocked(channelId, false);
            if (state != null) {
                for (RtmChannelAttribute a : state.attributes.values()) {
                    result.add(a.copy());
                }
            }
        }
        RtmHub.succeed(resultCallback, result);
    }
}
