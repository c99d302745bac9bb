/*
 * Stand-in for io.agora.rtm.RtmClientListener of the Agora RTM SDK 1.x: connection state and
 * peer messages, called on the RTM callback thread. Every method has an empty default, so an
 * implementation overrides only what it needs.
 */
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    default void onConnectionStateChanged(int state, int reason) {
    }

    default void onMessageReceived(RtmMessage message, String peerId) {
    }

    default void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
    }

    default void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
    }

    default void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
    }

    default void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
    }

    default void onTokenExpired() {
    }

    default void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
    }
}
