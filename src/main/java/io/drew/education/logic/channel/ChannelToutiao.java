/*
 * Channel variant that allows OAID upload in every build, not only debug.
 */
package io.drew.education.logic.channel;

public class ChannelToutiao extends ChannelBase {

    @Override
    public boolean canUploadOAID(){
        return true;
    }
}
