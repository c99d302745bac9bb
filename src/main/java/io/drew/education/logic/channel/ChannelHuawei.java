/*
 * Channel variant that names its own market package and opens the privacy and terms pages in the
 * external browser instead of the base's in-app browser.
 */
package io.drew.education.logic.channel;

import android.content.Context;

import io.drew.education.util.AppUtil;
import io.drew.education.util.UrlUtil;

public class ChannelHuawei extends ChannelBase {
    @Override
    public String getMarketPackageName() {
        return "co" + "m.hu" + "aw" + "ei." + "appm" + "ar" + "ket";
    }

    /**
     * Goes through AppUtil.loadUrlWithBrowser, which takes no context.
     */
    @Override
    public void openPrivacyUrl(Context context){
        // 默认打开外部浏览器
        AppUtil.loadUrlWithBrowser(UrlUtil.getHualemeH5PageUrl("privacy.html"));
    }

    @Override
    public void openServiceOfTermsUrl(Context context){
        // 默认打开外部浏览器
        AppUtil.loadUrlWithBrowser(UrlUtil.getHualemeH5PageUrl("rule/"));
    }
}
