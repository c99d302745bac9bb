/*
 * Stand-in for com.facebook.internal.CallbackManagerImpl of the Facebook SDK: the callbacks by
 * request code.
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Request codes the SDK's screens use. */
    public enum RequestCodeOffset {
        Login(0), Share(1), Message(2), Like(3), GameRequest(4), AppGroupCreate(5), AppGroupJoin(6),
        AppInvite(7), DeviceShare(8);

        private static final int OFFSET = 0xface;
        private final int offset;

        RequestCodeOffset(int offset) {
            this.offset = offset;
        }

        public int toRequestCode() {
            return OFFSET + offset;
        }
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public synchronized void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(requestCode);
        }
        // An unregistered request code gives false here, while the SDK's class would go on to try
        // a callback registered statically for that code.
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
