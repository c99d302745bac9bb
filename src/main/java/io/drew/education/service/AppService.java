/*
 * Declares the HTTP contract the app uses to reach its backend for accounts, SMS login, addresses,
 * the forum, live and recorded courses, student works, orders, payments and points. Each method
 * pairs an HTTP verb and a relative path with parameter bindings, and returns a Retrofit Call
 * whose payload is wrapped in the generic ResponseBody type. POST methods take a caller-built
 * OkHttp RequestBody, so the caller decides the field layout and media type. The interface keeps
 * no state and enforces no call order; Retrofit generates the implementation from these
 * annotations.
 */
package io.drew.education.service;

import io.drew.base.network.ResponseBody;
import io.drew.education.service.bean.ClassHoursInfo;
import io.drew.education.service.bean.response.AddressList;
import io.drew.education.service.bean.response.AliPayOrder;
import io.drew.education.service.bean.response.Articles;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.ClassHourCostVO;
import io.drew.education.service.bean.response.CollectionLectures;
import io.drew.education.service.bean.response.CommentedListInfo;
import io.drew.education.service.bean.response.CommentsInfo;
import io.drew.education.service.bean.response.ConfigBean;
import io.drew.education.service.bean.response.Country;
import io.drew.education.service.bean.response.DressFrames;
import io.drew.education.service.bean.response.Express;
import io.drew.education.service.bean.response.HomeInfo;
import io.drew.education.service.bean.response.HomeRecords;
import io.drew.education.service.bean.response.KidLectureData;
import io.drew.education.service.bean.response.LectureInfo;
import io.drew.education.service.bean.response.Lectures;
import io.drew.education.service.bean.response.LikedListInfo;
import io.drew.education.service.bean.response.LiveOrders;
import io.drew.education.service.bean.response.MessageCount;
import io.drew.education.service.bean.response.MonitorInfo;
import io.drew.education.service.bean.response.MyLectures;
import io.drew.education.service.bean.response.MyRecordLecture;
import io.drew.education.service.bean.response.MyRecordWorks;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.service.bean.response.OssRecord;
import io.drew.education.service.bean.response.PayStatus;
import io.drew.education.service.bean.response.PointsDetails;
import io.drew.education.service.bean.response.PointsInfo;
import io.drew.education.service.bean.response.PointsList;
import io.drew.education.service.bean.response.PushTag;
import io.drew.education.service.bean.response.RecordCourseClass;
import io.drew.education.service.bean.response.RecordCourseInfo;
import io.drew.education.service.bean.response.RecordCourseLecture;
import io.drew.education.service.bean.response.RecordOrders;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.service.bean.response.SingleWorkInfo;
import io.drew.education.service.bean.response.StsInfo;
import io.drew.education.service.bean.response.StudentClassInfo;
import io.drew.education.service.bean.response.StudyInfo;
import io.drew.education.service.bean.response.TeacherComment;
import io.drew.education.service.bean.response.TeacherInfo;
import io.drew.education.service.bean.response.Teachers;
import io.drew.education.service.bean.response.UnUploadRecordLecture;
import io.drew.education.service.bean.response.UserLectures;
import io.drew.education.service.bean.response.Version;
import io.drew.education.service.bean.response.WorksInfo;
import io.drew.education.service.bean.response.WxPayOrder;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from the annotations alone, so each method's verb,
 * path and parameter annotations are its whole contract. A returned Call does nothing until it is
 * executed or enqueued, and one Call instance can run only once, so clone it to retry.
 */
public interface AppService {

    /**
     * Sends no paging parameters, so the whole country list arrives in one response.
     */
    @GET("/account/sms/countries")
    Call<ResponseBody<List<Country>>> getCountries();

    /**
     * The SMS methods here and below take prebuilt bodies; the interface fixes neither field names
     * nor content type, because an OkHttp RequestBody carries its own media type.
     */
    @POST("/account/sms/send/verification/code")
    Call<ResponseBody<Boolean>> getVerificationCode(@Body RequestBody body);

    @POST("/account/sms/valid")
    Call<ResponseBody<Boolean>> verifySMSCode(@Body RequestBody body);

    @POST("/account/sms/send/verification/voice/code")
    Call<ResponseBody<Boolean>> getVoiceCode(@Body RequestBody body);

    /**
     * Both login routes and reFreshToken resolve to the same AuthInfo payload, so a fresh login
     * and a token refresh can be handled by the same consuming code.
     */
    @POST("/account/auth/phone/pwd")
    Call<ResponseBody<AuthInfo>> loginWithPassword(@Body RequestBody body);

    @POST("/account/auth/phone")
    Call<ResponseBody<AuthInfo>> loginByPhone(@Body RequestBody body);

    @POST("/account/auth/refresh")
    Call<ResponseBody<AuthInfo>> reFreshToken(@Body RequestBody body);

    // 上传日志
    @POST("/admin/upload/log")
    Call<ResponseBody<String>> uploadLog(@Body RequestBody body);

    /**
     * ver goes into the query string. A null ver drops the parameter entirely, because Retrofit
     * skips null query values.
     */
    @GET("/admin/upload/getSts")
    Call<ResponseBody<StsInfo>> getSts(@Query("ver") String ver);

    // 获取用户信息
    @GET("/account/user/info")
    Call<ResponseBody<AuthInfo.UserBean>> getUserInfo();

    // 用户更新
    @POST("/account/user/update")
    Call<ResponseBody<String>> userUpdate(@Body RequestBody body);

    // 检查原手机号
    @POST("/account/user/change/phone/step1")
    Call<ResponseBody<String>> checkOldPhone(@Body RequestBody body);

    // 检查新手机号
    @POST("/account/user/change/phone/step2")
    Call<ResponseBody<String>> checkNewPhone(@Body RequestBody body);

    // 忘记密码
    @POST("/account/user/forget/pwd/phone")
    Call<ResponseBody<Boolean>> forgetPassword(@Body RequestBody body);

    // 重置密码
    @POST("/account/user/reset/pwd")
    Call<ResponseBody<Boolean>> resetPassword(@Body RequestBody body);

    // 提交收货地址
    @POST("/account/address/submit")
    Call<ResponseBody<String>> submitAddress(@Body RequestBody body);

    // 删除收货地址
    @GET("/account/address/remove")
    Call<ResponseBody<String>> removeAddress(@Query("id") int id);

    // 查询地址列表
    @GET("/account/address/list")
    Call<ResponseBody<AddressList>> getAddressList(@Query("current") int current, @Query("pageSize") int pageSize);

    // 意见反馈
    @POST("/bf/feedback/create")
    Call<ResponseBody<String>> feedback(@Body RequestBody body);

    // 收藏列表
    @GET("/bf/collect/list")
    Call<ResponseBody<CollectionLectures>> collectList(@Query("itemType") String itemType,
                                                       @Query("current") int current, @Query("pageSize") int pageSize);

    // 文章列表
    @GET("/forum/article/list")
    Call<ResponseBody<Articles>> getArticles(@Query("current") int current, @Query("pageSize") int pageSize,
                                             @Query("form") int source, @Query("platform") int platform, @Query("status") int status);

    /**
     * Paged like the other list calls. current and pageSize are int primitives, so both are always
     * sent, even when 0.
     */
    @GET("/forum/my/articles")
    Call<ResponseBody<Articles>> getMyAllArticles(@Query("current") int current, @Query("pageSize") int pageSize);

    /**
     * The int id is written into the path as decimal text, so 42 requests
     * /forum/article/detail/42.
     */
    @GET("/forum/article/detail/{id}")
    Call<ResponseBody<Articles.RecordsBean>> getArticleInfo(@Path("id") int id);

    /**
     * Mixes a path id with paged query parameters. For example, id 7, current 2 and pageSize 20
     * request /forum/article/comment/list/7?current=2&pageSize=20.
     */
    @GET("/forum/article/comment/list/{id}")
    Call<ResponseBody<CommentsInfo>> getCommentList(@Path("id") int id, @Query("current") int current,
                                                    @Query("pageSize") int pageSize);

    @POST("/forum/article/add")
    Call<ResponseBody<String>> addArticle(@Body RequestBody body);

    /**
     * Returns a bare list of the banner bean nested in HomeInfo rather than a paged wrapper.
     * source is a String, so a null source is left off the query.
     */
    @GET("/forum/article/banner")
    Call<ResponseBody<List<HomeInfo.BannerListBean>>> getArticlesBanner(@Query("platform") int platform, @Query("source") String source);

    @GET("/forum/my/collects")
    Call<ResponseBody<Articles>> getCollection(@Query("current") int current, @Query("pageSize") int pageSize);

    @POST("/forum/article/add/impeach")
    Call<ResponseBody<Boolean>> impeachArticle(@Body RequestBody body);

    @POST("/forum/my/articles/del/{id}")
    Call<ResponseBody<String>> delect(@Path("id") int id);

    @POST("/forum/article/like/{id}")
    Call<ResponseBody<String>> like(@Path("id") int id);

    @POST("/forum/article/comment/like/{id}")
    Call<ResponseBody<String>> likeComment(@Path("id") int id);

    /**
     * Returns the comments others left on the user's content, paged by current and pageSize;
     * getlikedList below is the matching paged list for likes.
     */
    @GET("/forum/my/be/comment/messages")
    Call<ResponseBody<CommentedListInfo>> getCommentedList(@Query("current") int current, @Query("pageSize") int pageSize);

    @GET("/forum/my/be/like/messages")
    Call<ResponseBody<LikedListInfo>> getlikedList(@Query("current") int current, @Query("pageSize") int pageSize);

    /**
     * Overloads collect. This int form posts to the forum article path, while the RequestBody form
     * further down posts to /bf/collect/create, so the argument type selects the endpoint.
     */
    @POST("/forum/article/collect/{id}")
    Call<ResponseBody<String>> collect(@Path("id") int id);

    @GET("/forum/my/new/message/count")
    Call<ResponseBody<MessageCount>> getNewMessageCount();

    /**
     * The comment's target and text travel only in the caller's body; the URL carries no id,
     * unlike the like and collect calls.
     */
    @POST("/forum/article/comment")
    Call<ResponseBody<String>> comment(@Body RequestBody body);

    // 作品列表
    @GET("/forum/gallery/list")
    Call<ResponseBody<WorksInfo>> getWorkList(@Query("current") int current, @Query("pageSize") int pageSize,
                                              @Query("isMy") int isMy, @Query("studentId") String studentId, @Query("startAge") int startAge, @Query("endAge") int endAge);

    /**
     * Same empty-body, path-id shape as like, but aimed at gallery works instead of forum
     * articles.
     */
    @POST("/forum/gallery/like/{id}")
    Call<ResponseBody<String>> likeWork(@Path("id") int id);

    @POST("/bf/my/student/apply/vacate")
    Call<ResponseBody<Boolean>> applyVacate(@Body RequestBody body);


    /* --------------------------------------- 课程相关-------------------------------- */

    @GET("/bf/my/courses")
    Call<ResponseBody<MyLectures>> getMyLectures(@Query("current") int current, @Query("pageSize") int pageSize,
                                                 @Query("studentId") String studentId, @Query("status") int studentStatus);

    /**
     * Sends no parameters.
     */
    @GET("/bf/my/course/config")
    Call<ResponseBody<ConfigBean>> getServerConfig();

    @GET("/bf/info/total")
    Call<ResponseBody<UserLectures>> getUserLectures();

    /**
     * The Java parameter kid is sent under the query key studentId; only the annotation value
     * reaches the server.
     */
    @GET("/bf/info/course/num")
    Call<ResponseBody<KidLectureData>> getKidLecturesData(@Query("studentId") String kid);

    @GET("/bf/home/index")
    Call<ResponseBody<HomeInfo>> getHomeInfo(@Query("source") String source);

    @GET("/bf/home/lectures/flush")
    Call<ResponseBody<List<HomeInfo.LectureListBean>>> getLecturesFlush();

    /**
     * minAge and maxAge are primitives, so an age range is always sent and cannot be left out
     * through this method.
     */
    @GET("/bf/home/lectures")
    Call<ResponseBody<Lectures>> getLectures(@Query("current") int current, @Query("pageSize") int pageSize,
                                             @Query("minAge") int minAge, @Query("maxAge") int maxAge);


    /**
     * The String id goes into the path. A null id makes Retrofit throw when the request is built,
     * rather than sending a request.
     */
    @GET("/bf/home/lecture/detail/{id}")
    Call<ResponseBody<LectureInfo>> getLectureInfo(@Path("id") String lectureId);

    @GET("/bf/home/teacher/detail/{id}")
    Call<ResponseBody<TeacherInfo>> getTeacherInfo(@Path("id") String id);

    @GET("/bf/my/study/info")
    Call<ResponseBody<StudyInfo>> getStudyInfo(@Query("studentId") String studentId);

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path instead of
     * the host root. The two forms reach the same address only when the base URL has no path
     * segment.
     */
    @GET("bf/live/record/url")
    Call<ResponseBody<String>> recordUrl(@Query("courseId") int courseId, @Query("studentId") String studentId);

    @POST("/bf/record/add")
    Call<ResponseBody<Boolean>> submitEvent(@Body RequestBody body);

    /**
     * Returns a plain list for one student, with no paging parameters.
     */
    @GET("/bf/my/course/schedule")
    Call<ResponseBody<List<ScheduleData>>> getMySchedule(@Query("studentId") String studentId);

    @POST("/bf/collect/create")
    Call<ResponseBody<String>> collect(@Body RequestBody body);

    @GET("/bf/home/teachers")
    Call<ResponseBody<Teachers>> getAllTeachers(@Query("current") int current, @Query("pageSize") int pageSize);

    /**
     * scheduleId is a String path value, so it must not be null.
     */
    @GET("/bf/live/get/monitor/no/{scheduleId}")
    Call<ResponseBody<MonitorInfo>> getMonitorId(@Path("scheduleId") String scheduleId);

    /**
     * scheduleId is a boxed Integer, unlike the int ids elsewhere, so null simply omits it from
     * the query. studentId sits in the path and must not be null.
     */
    @GET("/bf/live/v2/student/class/{studentId}")
    Call<ResponseBody<StudentClassInfo>> getStudentRoomInfo(@Path("studentId") String studentId, @Query("scheduleId") Integer scheduleId);


    /* --------------------------------------- 工坊相关-------------------------------- */
    @GET("/bf/my/products")
    Call<ResponseBody<MyWorks>> getMyWorks(@Query("hadProduct") int hadProduct, @Query("current") int current,
                                           @Query("pageSize") int pageSize, @Query("studentId") String studentId);


    /**
     * Combines a path id with paging, so each page of cost detail is requested for one id at a
     * time.
     */
    @GET("/bf/info/cost/detail/{id}")
    Call<ResponseBody<ClassHourCostVO>> getMyCourseUsage(@Path("id") int id, @Query("current") int current, @Query("pageSize") int pageSize);


    /**
     * Relative path with no leading slash, resolved against the base URL's path as described for
     * recordUrl. All four query values are sent, except studentId when it is null.
     */
    @GET("account/user/class/hours")
    Call<ResponseBody<ClassHoursInfo>> getMyClassHours(@Query("current") int current, @Query("pageSize") int pageSize, @Query("studentId") String studentId, @Query("status") int status);

    /**
     * The result is a bare Integer count wrapped in ResponseBody.
     */
    @GET("/bf/my/get/absent/weeks")
    Call<ResponseBody<Integer>> getAbsentWeeks(@Query("classId") String classId, @Query("studentId") String studentId);

    /**
     * readReview is a GET and payRecord below is a POST with an empty body. Both are keyed only by
     * the userClassId in the path.
     */
    @GET("/bf/my/read/product/review/{userClassId}")
    Call<ResponseBody<Boolean>> readReview(@Path("userClassId") int userClassId);

    @POST("/bf/my/pay/record/{userClassId}")
    Call<ResponseBody<Boolean>> payRecord(@Path("userClassId") int userClassId);

    @GET("/account/user/express/information")
    Call<ResponseBody<Express>> getExpressInformation(@Query("studentId") String studentId);

    /**
     * Shares the order path family with the next method but returns a different shape: this one
     * yields an AliPayOrder and the /wxapp variant a WxPayOrder, so the caller chooses the method
     * for the order type it needs.
     */
    @POST("/account/order/pay/course")
    Call<ResponseBody<AliPayOrder>> createCourseOrder(@Body RequestBody body);

    @POST("/account/order/pay/course/wxapp")
    Call<ResponseBody<WxPayOrder>> createCourseOrderWxApp(@Body RequestBody body);

    /**
     * The Java parameter orderNo fills the {id} segment, and token travels as a query parameter in
     * the URL rather than in a header or body.
     */
    @GET("/account/order/paymentReview/{id}")
    Call<ResponseBody<PayStatus>> paymentReview(@Path("id") String orderNo, @Query("token") String token);

    @GET("/account/clues/class-order/query")
    Call<ResponseBody<LiveOrders>> getMyLiveOrders(@Query("current") int current, @Query("pageSize") int pageSize);

    /**
     * getPointsTasks and getPointsIntro take no parameters.
     */
    @GET("/account/points/hlm/exp/tasks")
    Call<ResponseBody<PointsList>> getPointsTasks();

    @GET("/account/points/hlm/exp/intro")
    Call<ResponseBody<PointsInfo>> getPointsIntro();

    /**
     * This method and getPointsGetDetails return PointsDetails with the same paging parameters.
     * Only the path suffix, cost versus create, selects which list the server returns.
     */
    @GET("/account/points/hlm/exp/list/cost")
    Call<ResponseBody<PointsDetails>> getPointsCostDetails(@Query("current") int current, @Query("pageSize") int pageSize);

    @GET("/account/points/hlm/exp/list/create")
    Call<ResponseBody<PointsDetails>> getPointsGetDetails(@Query("current") int current, @Query("pageSize") int pageSize);

    /**
     * Returns a PushTag, so registering the device token also hands back data for the caller to
     * use.
     */
    @POST("/account/user/set/device/token")
    Call<ResponseBody<PushTag>> uploadPushToken(@Body RequestBody body);

    @POST("/account/open/app/device/info")
    Call<ResponseBody<Boolean>> recordAppOpenLog(@Body RequestBody body);

    /**
     * Both values are Strings, so either one is left off the query when null.
     */
    @GET("/bf/version/newest")
    Call<ResponseBody<Version>> getNewVersion(@Query("appType") String appType, @Query("version") String version);

    /**
     * Returns one RecordsBean nested in MyRecordWorks, not the paged wrapper. addProduct below
     * does the same with the bean nested in MyWorks.
     */
    @POST("/bf/course/ai/product")
    Call<ResponseBody<MyRecordWorks.RecordsBean>> addRecordProduct(@Body RequestBody body);

    @POST("/bf/product/add")
    Call<ResponseBody<MyWorks.RecordsBean>> addProduct(@Body RequestBody body);

    @GET("/bf/course/ai/my/orders")
    Call<ResponseBody<RecordOrders>> getMyOrders(@Query("current") int current,@Query("pageSize") int pageSize);

    /**
     * The section, lecture and detail lookups in this group take a String path id and return plain
     * lists or a single object, with no paging.
     */
    @GET("/bf/course/ai/course/lecture/sections/{courseLectureId}")
    Call<ResponseBody<List<RecordCourseClass>>> getRecordCourseSections(@Path("courseLectureId") String courseLectureId);

    @GET("/bf/course/ai/course/lectures/{id}")
    Call<ResponseBody<List<RecordCourseLecture>>> getRecordCourseLectures(@Path("id") String id);

    @GET("/bf/course/ai/detail/{id}")
    Call<ResponseBody<RecordCourseInfo>> getRecordCourseInfo(@Path("id") String id);

    /**
     * Another relative path with no leading slash, resolved against the base URL's path.
     */
    @GET("bf/course/ai/index")
    Call<ResponseBody<HomeRecords>> getHomeRecord();

    @GET("/bf/course/ai/my")
    Call<ResponseBody<MyRecordLecture>> getRecordLectures(@Query("current") int current,@Query("pageSize") int pageSize);

    /**
     * Returns the full list, while getUnUploadRecordLectureNum below returns only a count from the
     * same no/product group.
     */
    @GET("/bf/course/ai/no/product/lectures")
    Call<ResponseBody<List<UnUploadRecordLecture>>> getUnUploadRecordLectures();

    @GET("/bf/course/ai/no/product/num")
    Call<ResponseBody<Integer>> getUnUploadRecordLectureNum();

    @POST("/bf/course/ai/view/lecture")
    Call<ResponseBody<Boolean>> addWatchRecord(@Body RequestBody body);

    @GET("/bf/course/ai/photo/frames")
    Call<ResponseBody<DressFrames>> getDressFrames();

    /**
     * courseLectureId is an int here but a String in getRecordCourseSections and
     * getSingleRecordWorkInfo. Either way it is rendered as text in the path.
     */
    @GET("/bf/course/ai/course/lecture/review/{courseLectureId}")
    Call<ResponseBody<TeacherComment>> getTeacherComment(@Path("courseLectureId") int courseLectureId);

    @GET("/bf/course/ai/my/product/detail/{courseLectureId}")
    Call<ResponseBody<SingleWorkInfo>> getSingleRecordWorkInfo(@Path("courseLectureId") String courseLectureId);

    /**
     * Paged list of the user's recorded-course works.
     */
    @GET("/bf/course/ai/my/products")
    Call<ResponseBody<MyRecordWorks>> getMyRecordWorks(@Query("current") int current,@Query("pageSize") int pageSize);

    /**
     * Both ints are always sent; for example, 12 and 3 give ?courseLectureId=12&sectionId=3.
     */
    @GET("/bf/course/ai/view/auth")
    Call<ResponseBody<OssRecord>> recordLectureAuth(@Query("courseLectureId")int courseLectureId, @Query("sectionId")int sectionId);
}
