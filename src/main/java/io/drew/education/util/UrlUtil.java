/*
 * Builds H5 page URLs by appending a path to one of two hosts for each page family. The choice
 * between hosts depends on isUsingReleaseUrl, which always returns true, so the release hosts are
 * always used. getPrivateIntroduceAdPage picks a page by app language and adds tracking parameters
 * for logged-in users.
 */
package io.drew.education.util;

import io.drew.education.logic.LocaleMan;
import io.drew.education.logic.UserMan;

public class UrlUtil {
    public static String getH5PageUrl(String context) {
        if(!isUsingReleaseUrl()) {
            return "https://test-wap.site-a.example/" + context;
        } else {
            return "https://wap2.site-a.example/" + context;
        }
    }

    public static String getHualemeH5PageUrl(String context) {
        if(!isUsingReleaseUrl()) {
            return "https://m.site-b.example/" + context;
        } else {
            return "https://wap.site-a.example/" + context;
        }
    }

    public static String getTopicH5PageUrl(String context) {
        if(!isUsingReleaseUrl()) {
            return "https://fe-admin-config.site-b.example/" + context;
        } else {
            return "https://topic.site-a.example/" + context;
        }
    }

    public static String getPrivateIntroduceAdPage() {
        StringBuilder builder = new StringBuilder("");
        if(UserMan.getInstance().hasLogined()) {
            // The "stu_" prefix is removed from the kid id. For example, "stu_42" yields
            // "?channel=zjs&source=2_42", and a user who is not logged in gets no query at all.
            String userId = UserMan.getInstance().getKidId().replace("stu_","");
            builder.append("?channel=zjs&source=2_").append(userId);

        }
        // Only an exact "zh-CN" language detail selects the introduce page. Every other language
        // gets the overseas topic page, and both get the same query suffix.
        if(LocaleMan.getInstance().getCurrentLanguageDetail().equals("zh-CN")) {
            return getHualemeH5PageUrl("introduce") + builder.toString();
        } else {
            return getTopicH5PageUrl("overseas/1") + builder.toString();
        }
    }

    public static boolean isUsingReleaseUrl() {
        return true;
    }
}
