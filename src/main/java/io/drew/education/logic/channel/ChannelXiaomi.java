/*
 * Channel variant that overrides only the market package name used for store jumps.
 */
package io.drew.education.logic.channel;

public class ChannelXiaomi extends ChannelBase {
    @Override
    public String getMarketPackageName() {
        return "co" + "m.xia" + "om" + "i." + "m" + "ark" + "et";
    }
}
