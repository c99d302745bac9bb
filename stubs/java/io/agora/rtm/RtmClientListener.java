/*
 * Stand-in for io.agora.rtm.RtmClientListener of the Agora RTM SDK 1.x: connection state and
 * peer messages, called on the RTM callback thread. Every method has an empty default, so an
 * implementation overrides only what it needs.
 */
package io.agora.rtm;

public interface RtmClientListener {
    default void onConnectionStateChanged(int state, int reason) {
    }

    default void onMessageReceived(RtmMessage message, String peerId) {
    }
}
