/*
 * Channel variant that keeps the base app type and names a fixed market package.
 */
package io.drew.education.logic.channel;

public class ChannelGoogleplay extends ChannelBase {

    @Override
    public String getAppType(){
        return "android";
    }

    @Override
    public String getMarketPackageName() {
        return "com.android.vending";
    }
}
