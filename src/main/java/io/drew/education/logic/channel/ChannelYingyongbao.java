/*
 * Channel variant that keeps the base's no-startup-permission answer and hides the small exit on
 * the privacy screen.
 */
package io.drew.education.logic.channel;

public class ChannelYingyongbao extends ChannelBase {

    @Override
    public boolean needRequestBasePermissionsOnInit() {
        return false;
    }

    @Override
    public boolean canShowSmallExitInPrivacy(){
        return false;
    }
}
