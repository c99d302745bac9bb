/*
 * Singleton that decides whether early-admission entry is offered and opens its page. Both show
 * checks resolve to UserMan's VIP status, and the page is the "class-guide" H5 URL opened through
 * OtherUtil.
 */
package io.drew.education.logic;

import io.drew.education.util.OtherUtil;
import io.drew.education.util.UrlUtil;

/**
 * @ClassName: AdmissionMan
 * @Description: 提前准入相关的管理器
 */

public class AdmissionMan {

    public static AdmissionMan getIntance() {
        return LazyHolder.s_instance;
    }

    private static class LazyHolder {
        private static AdmissionMan s_instance = new AdmissionMan();
    }

    public boolean canShowAdmissionBar() {
        return canShowAdmission();
    }

    public boolean canShowAdmission() {
        // 用户是vip就可以进入提前准入
        return UserMan.getInstance().isVip();
    }

    public void toAdmissionUrlPage() {
        OtherUtil.loadInnerUrlAdaptDevice(
                UrlUtil.getH5PageUrl("class-guide"));
    }
}
