/*
 * Stand-in for io.agora.rtm.RtmChannelMemberCount of the Agora RTM SDK 1.x.
 */
package io.agora.rtm;

public class RtmChannelMemberCount {
    private final String channelId;
    private final int memberCount;

    RtmChannelMemberCount(String channelId, int memberCount) {
        this.channelId = channelId;
        this.memberCount = memberCount;
    }

    public String getChannelID() {
        return channelId;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
