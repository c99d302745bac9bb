/*
 * Stand-in for io.agora.rtm.ChannelAttributeOptions of the Agora RTM SDK 1.x: whether a change
 * of channel attributes is announced to the channel's members.
 */
package io.agora.rtm;

public class ChannelAttributeOptions {
    private boolean enableNotificationToChannelMembers;

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }

    public boolean getEnableNotificationToChannelMembers() {
        return enableNotificationToChannelMembers;
    }
}
