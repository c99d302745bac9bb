/*
 * Stand-in for io.agora.rtm.RtmChannel of the Agora RTM SDK 1.x: join and leave through the
 * in-process RtmHub. The channel's listener and the result
 * callbacks run on the RTM callback thread.
 */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;
    private boolean released;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    RtmChannelListener listener() {
        return listener;
    }

    boolean isJoined() {
        return joined;
    }

    public void join(ResultCallback<Void> resultCallback) {
        if (released) {
            RtmHub.fail(resultCallback, RtmStatusCode.JoinChannelError.JOIN_CHANNEL_ERR_NOT_INITIALIZED, "JOIN_CHANNEL_ERR_NOT_INITIALIZED");
            return;
        }
        final String userId = client.loggedInUserId();
        if (userId == null) {
            RtmHub.fail(resultCallback, RtmStatusCode.JoinChannelError.JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN, "JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN");
            return;
        }
        final List<RtmChannel> others = new ArrayList<>();
        final List<RtmChannelAttribute> attributes = new ArrayList<>();
        final int count;
        synchronized (RtmHub.LOCK) {
            RtmHub.ChannelState state = RtmHub.channelLocked(channelId, true);
            if (joined || state.members.containsKey(userId)) {
                RtmHub.fail(resultCallback, RtmStatusCode.JoinChannelError.JOIN_CHANNEL_ERR_ALREADY_JOINED, "JOIN_CHANNEL_ERR_ALREADY_JOINED");
                return;
            }
            others.addAll(state.members.values());
            state.members.put(userId, this);
            joined = true;
            count = state.members.size();
            for (RtmChannelAttribute a : state.attributes.values()) {
                attributes.add(a.copy());
            }
        }
        RtmHub.succeed(resultCallback, null);
        final RtmChannelMember me = new RtmChannelMember(userId, channelId);
        // Every join and leave notifies the other members at once with onMemberJoined or
        // onMemberLeft plus onMemberCountUpdated, for any channel size, whereas the SDK drops
        // member join and leave callbacks above 512 members and reports the member count at most
        // once a second.
        for (RtmChannel other : others) {
            if (other.listener != null) {
                RtmHub.post(() -> {
                    other.listener.onMemberJoined(me);
                    other.listener.onMemberCountUpdated(count);
                });
            }
        }
        if (listener != null) {
            RtmHub.post(() -> listener.onMemberCountUpdated(count));
            if (!attributes.isEmpty()) {
                RtmHub.post(() -> listener.onAttributesUpdated(attributes));
            }
        }
    }

    public void leave(ResultCallback<Void> resultCallback) {
        if (!joined) {
            RtmHub.fail(resultCallback, RtmStatusCode.LeaveChannelError.LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL, "LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL");
            return;
        }
        leaveNow();
        RtmHub.succeed(resultCallback, null);
    }

    /** Takes this member out of the channel and tells the others. */
    void leaveNow() {
        final String userId = client.loggedInUserId();
        final List<RtmChannel> others = new ArrayList<>();
        final int count;
        synchronized (RtmHub.LOCK) {
            if (!joined) {
                return;
            }
            joined = false;
            RtmHub.ChannelState state = RtmHub.channelLocked(channelId, false);
            if (state == null) {
                return;
            }
            state.members.values().remove(this);
            others.addAll(state.members.values());
            count = state.members.size();
            if (state.members.isEmpty()) {
                // The last member is gone: the channel and its attributes go with it.
                RtmHub.CHANNELS.remove(channelId);
            }
        }
        final RtmChannelMember me = new RtmChannelMember(userId, channelId);
        for (RtmChannel other : others) {
            if (other.listener != null) {
                RtmHub.post(() -> {
                    other.listener.onMemberLeft(me);
                    other.listener.onMemberCountUpdated(count);
                });
            }
        }
    }

    /** Leaves the channel if still in it and makes this object unusable. */
    public void release() {
        if (joined) {
            leaveNow();
        }
        released = true;
        client.forget(this);
    }
}
