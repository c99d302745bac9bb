/*
 * Part of the stand-in for the Agora RTM SDK 1.x (not a class of the real SDK): the in-process
 * "server" that RtmClient and RtmChannel talk to. It keeps who is logged in, the channels with
 * their members and attributes, and runs every callback on one background thread
 * ("rtm-callback"), in order, as the real SDK calls back from its own thread. Nothing leaves
 * the process; a test plays the remote side by logging in a second RtmClient here.
 */
package io.agora.rtm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class RtmHub {
    static final Object LOCK = new Object();

    /** Logged-in clients by user ID. */
    static final Map<String, RtmClient> ONLINE = new LinkedHashMap<>();

    /** Channels that have members (or attributes) by channel ID. */
    static final Map<String, ChannelState> CHANNELS = new LinkedHashMap<>();

    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-callback");
        t.setDaemon(true);
        return t;
    });

    static final class ChannelState {
        final String id;
        final Map<String, RtmChannel> members = new LinkedHashMap<>();
        final Map<String, RtmChannelAttribute> attributes = new LinkedHashMap<>();

        ChannelState(String id) {
            this.id = id;
        }
    }

    private RtmHub() {
    }

    static ChannelState channelLocked(String id, boolean create) {
        ChannelState state = CHANNELS.get(id);
        if (state == null && create) {
            state = new ChannelState(id);
            CHANNELS.put(id, state);
        }
        return state;
    }

    static void post(Runnable r) {
        CALLBACKS.execute(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    static <T> void succeed(ResultCallback<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static void fail(ResultCallback<?> cb, int code, String description) {
        if (cb != null) {
            ErrorInfo info = new ErrorInfo(code, description);
            post(() -> cb.onFailure(info));
        }
    }

    static boolean validId(String id) {
        if (id == null || id.isEmpty() || id.length() > 64 || id.trim().isEmpty()) {
            return false;
        }
        return !id.contains(" ") && !"null".equals(id);
    }
}
