/*
 * Stand-in for io.agora.rtm.RtmChannelListener of the Agora RTM SDK 1.x: a channel's members,
 * messages and attributes, called on the RTM callback thread. Every method has an empty
 * default, so an implementation overrides only what it needs.
 */
package io.agora.rtm;

import java.util.List;

public interface RtmChannelListener {
    default void onMemberCountUpdated(int memberCount) {
    }

    default void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
    }

    default void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
    }

    default void onMemberJoined(RtmChannelMember member) {
    }

    default void onMemberLeft(RtmChannelMember member) {
    }
}
