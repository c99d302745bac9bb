/*
 * Delegates to RetrofitUtil.getAppService on every call and keeps no state of its own, so it
 * returns whatever instance that method returns.
 */
package io.drew.education.service.bean.response;

import io.drew.education.service.AppService;
import io.drew.education.util.RetrofitUtil;

/**
 * Same service as RetrofitUtil.getAppService().
 */
public class RequestUtil {
    public static AppService getAppService() {
        return RetrofitUtil.getAppService();
    }
}
