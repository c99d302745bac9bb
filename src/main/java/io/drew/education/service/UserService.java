/*
 * Retrofit endpoints for room tokens, parent login and student class lookups; each returns a Call
 * that the caller must execute or enqueue, with the payload wrapped in ResponseBody.
 */
package io.drew.education.service;

import io.drew.education.service.bean.ResponseBody;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.RoomInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserService {

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, dropping
     * any base path segments.
     */
    @GET("/bf/live/roomtoken/{uuid}")
    Call<ResponseBody<String>> getRoomToken(@Path("uuid") String uuid);

    @POST("/account/auth/parent")
    Call<ResponseBody<AuthInfo>> login(@Body RequestBody body);

    @GET("/bf/live/student/class/{studentId}")
    Call<ResponseBody<RoomInfo>> getStudentRoomInfo(@Path("studentId") String studentId);

    @POST("/bf/live/student/class")
    Call<ResponseBody<List<RoomInfo>>> getStudentsRoomInfo(@Body RequestBody body);

}
