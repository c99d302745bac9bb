/*
 * Retrofit endpoints fetching app version info and app config; each returns an unexecuted Call
 * whose body is wrapped in ResponseBody.
 */
package io.drew.education.service;

import io.drew.education.service.bean.ResponseBody;
import io.drew.education.service.bean.response.AppConfig;
import io.drew.education.service.bean.response.AppVersion;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommonService {
    /**
     * Fixed query parameters are part of the path; Retrofit appends appCode as another query
     * parameter.
     */
    @GET("edu/v1/app/version?osType=2&terminalType=1&appVersion=2.8")
    Call<ResponseBody<AppVersion>> appVersion(@Query("appCode") String appId);

    @GET("edu/v1/config?platform=2&device=1&version=2.8")
    Call<ResponseBody<AppConfig>> config();
}
