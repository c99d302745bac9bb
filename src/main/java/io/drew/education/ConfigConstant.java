/*
 * Holds constants shared across the app: server base addresses for release and debug, H5 page
 * bases and relative paths, SP_ keys, EventBus message codes, request codes, and gender and error
 * codes. None of it has behaviour. Every member except TOKEN_KEY_MODIFY_PASS is static final.
 * TOKEN_KEY_MODIFY_PASS can be reassigned at runtime and is read on each access, while the final
 * String and primitive values are inlined into callers when they are compiled.
 */
package io.drew.education;

public class ConfigConstant {
    public static final String PHONE_400 = "400-000-0000";


    public static final String PACKAGE_QINGYOUZI = "io.drew.record";
    /**
     * The value is built by concatenating a fixed prefix with PACKAGE_QINGYOUZI, so it follows
     * that package name. Both parts are constant expressions, so the result is still a
     * compile-time constant.
     */
    public static final String URL_QINGYOUZI = "https://a.app.qq.com/o/simple.jsp?pkgname=" + PACKAGE_QINGYOUZI;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";


    //7moor customer
    public static final String CUSTOMER_7MOOR = "YOUR_7MOOR_ACCESS_ID";

    //h5 url
    public static final String defaultReleaseServerUrl = "https://api.edu-app.example";

    /**
     * The H5 base addresses below all end in a slash, and the relative paths further down, such as
     * rule/, privacy.html and t/askoff, have no leading slash. Joining a base and a path by plain
     * concatenation therefore gives exactly one separator.
     */
    public static final String url_h5_wrap_debug = "https://m.edu-app-two.example/";
    public static final String url_h5_wrap_release = "https://wap.edu-app.example/";

    public static final String url_h5_debug = "https://test-wap.edu-app.example/";
    public static final String url_brightfuture = "https://wap.edu-app-two.example/";
    public static final String url_h5_release = "https://wap2.edu-app.example/";

    public static final String url_h5_topic_debug = "https://fe-admin-config.edu-app-two.example/";
    public static final String url_h5_topic_release = "https://topic.edu-app.example/";

    public static final String url_feedback = "class-feedback";

    public static final String url_user_agreement = "rule/";

    public static final String url_privacy = "privacy.html";

    public static final String url_about = "https://www.edu-app.example/";

    public static final String url_rule_points = "https://www.baidu.com";

    public static final String url_try = "promote-about2/";

    public static final String url_recommond = "recommond";

    public static final String url_ask_for_leave_rule = "t/askoff";

    public static final String url_how_to_start = "t/manual";

    public static final String url_free_trial_sign_up = "overseas/app";


    /**
     * 女性性别
     */
    public static final int FEMALE = 2;

    /**
     * 男性性别
     */
    public static final int MALE = 1;

    /**
     * final fixes only the array reference, so any caller can still overwrite entries. The first
     * entry is the same address as defaultReleaseServerUrl and BuildConfig.API_URL, so the three
     * have to be changed together to stay in step.
     */
    public static final String[] releaseServerUrl=new String[]{
            "https://api.edu-app.example",
            "https://api.edu-app-two.example"
    };

    /**
     * The last entry repeats the release default address. As with releaseServerUrl, the entries
     * themselves can be overwritten.
     */
    public static final String[] debugServerUrl=new String[]{
            "https://test.edu-app-two.example",
            "https://test1-api.edu-app.example",
            "https://dev-api.edu-app-two.example",
            "https://dev1-api.edu-app-two.example",
            "https://api.edu-app.example",
    };

    /**
     * Because this is a constant boolean, any branch on usePt is settled when the calling code is
     * compiled.
     */
    public static final boolean usePt = true;

    /**
     * All SP_ key strings are distinct. A new key must not reuse an existing string, or the two
     * names could not be told apart.
     */
    public static final String SP_GUIDE_CHANGE_BABY_HOME = "guide_change_baby_home";
    public static final String SP_GUIDE_ENTER_ROOM = "guide_enterroom";
    public static final String SP_GUIDE_ENTER = "guide_enter";
    public static final String SP_GUIDE_MSG = "guide_msg";
    public static final String SP_GUIDE_CHANGE_BABY_MINE = "guide_change_baby_mine";
    public static final String SP_GUIDE_COLLECTION = "guide_collection";
    public static final String SP_GUIDE_ARTICLES = "guide_articles";
    public static final String SP_GUIDE_MY_ARTICLES = "guide_my_articles";
    public static final String SP_GUIDE_SCHDULE = "guide_schdule";

    public static final String SP_TOKEN = "token";
    public static final String SP_USER_ID="id";
    public static final String SP_AUTH_INFO = "authInfo";
    public static final String SP_USER_INFO = "userinfo";
    public static final String SP_ROOM_ID = "room_id";
    public static final String SP_DEVICE_CHECK_CLASS = "device_check_class";

    public static final String SP_NICKNAME = "nickname";
    public static final String SP_UUID = "uuid";
    public static final String SP_SERVICE_NOTICE = "serviceNotice";
    public static final String SP_DEVICE_CHECK = "device_check";
    public static final String SP_DEVICE_UUID = "device_uuid";
    public static final String SP_ALLOW_SERVICE = "allow_service";
    public static final String SP_CURRENT_KID_INDEX = "authInfo_kid_index";
    public static final String SP_ONLY_LISTEN_TEACHER = "onlyListenTeacher";
    public static final String SP_REFRESH_TOKEN = "refreshToken";
    public static final String SP_ACCOUNT = "account";

    /**
     * String.format fills the two %s placeholders in order: the first follows source=2_ and the
     * second becomes the name value. Formatting with "7" and "x" therefore ends in
     * source=2_7&name=x.
     */
    public static final String FORMAT_INTRODUCE = "https://wap.edu-app.example/introduce?channel=tjyj_index&source=2_%s&name=%s";


    /**
     * 敏感类型为无效accessToken时
     */
    public static final int CLIENT_ERROR_CODE = 100101;
    public static final int WIDTH_IN_PHONE = 390;
    public static final int WIDTH_IN_PAD = 1024;
    /**
     * The request codes 99, 101, 102 and REQUEST_CODE_WEB_GALLERY's 121 are all distinct, so each
     * result can be told apart by its code.
     */
    public static final int REQUEST_CODE_PERMISSION = 99;
    public static final int REQUEST_CODE_RTC = 101;
    public static final int REQUEST_CODE_UPGRADE_GOOGLE = 102;

    public static final String PUSH_ACTION_GO_UPDATE_PRODUCT = "go_update_product";


    /*----------------------------------EventBus Flag-----------------------------------*/
    public static final int EB_RESTAR_CLASSROOM=10001;
    /**
     * Every EB_ code is a distinct int, mostly rising from 10001. A new code must not reuse an
     * existing value, or code comparisons could not tell the two events apart.
     */
    public static final int EB_UPDATE_NICKNAME=10002;//修改昵称
    public static final int EB_UPDATE_HEAD=10003;//修改头像
    public static final int EB_KID_CHANGE=10004;//切换宝宝
    public static final int EB_LOGIN=10005;//登陆
    public static final int EB_LOGOUT=10006;//登出
    public static final int EB_NEW_ARTICLE=10007;//发布新文章
    public static final int EB_DELECT_ARTICLE=10008;//删除文章
    public static final int EB_PAD_CHANGE_TAB=10009;//Pad切换Tab
    public static final int EB_PAD_CHANGE_GALLERY_TAB=10010;//Pad切换作品墙
    public static final int EB_NEED_EVALUATION=10011;//需要家长评价
    public static final int EB_WORK_ADD=10012;//添加作品
    public static final int EB_SET_USER_TYPE_ERROR=10013;//用户类型错误
    public static final int EB_WORK_DRESSED=10014;//作品编辑完成
    public static final int EB_WORK_UPLOADED=10015;//作品上传完成
    public static final int EB_EXIT_CLASSROOM=10016;//退出教室
    public static final int EB_CAST_SCREEN=10017;//投屏
    public static final int EB_ADDRESS_ADDED=10018;//添加地址
    public static final int EB_ADDRESS_EDITED=10019;//编辑地址
    public static final int EB_ADDRESS_REMOVE=10020;//删除地址
    public static final int EB_REPAY=10021;//更新支付方式
    public static final int EB_WX_PAYED=10022;//更新支付结果
    public static final int EB_RECORD_WORK_UPLOADED=10023;//录制作品上传完成
    public static final int EB_ADDRESS_CHOOSE=10024;//选择地址
    public static final int EB_ORDER_CANCEL=10025;//订单取消
    public static final int EB_DEVICE_CHECK_FINISH=10027;//测试设备结束
    public static final int EB_CHANGE_PHONE=10028;//更改手机号
    public static final int EB_NEXT_CLASS=10030;//跳转下一个课堂

    /**
     * The EB_ACTIVITY_ codes 10040 to 10045 rise in activity lifecycle order, from created through
     * destroyed.
     */
    public static final int EB_ACTIVITY_CREATED=10040;
    public static final int EB_ACTIVITY_STARTED=10041;
    public static final int EB_ACTIVITY_RESUMED=10042;
    public static final int EB_ACTIVITY_PAUSED=10043;
    public static final int EB_ACTIVITY_STOPED=10044;
    public static final int EB_ACTIVITY_DESTROYED=10045;
    public static final int EB_FROM_JS=10050;//接收到来自js的调用
    public static final int EB_PPT_ERROR=10051;//Ppt分辨率错误
    public static final int EB_CLOSE_LOGIN=10060;//登录页关闭
    public static final int EB_SCHEDULE_STATE_CHANGE=10061;//课程状态变化
    public static final int EB_CUSTOMER_UNREAD_COUNT=10062;//客服未读消息
    public static final int EB_FB_LOGINED=10080;//facebook登陆成功
    public static final int EB_PASS_CHANGE_TO_STEP=10100;//更改密码成功跳转对应步骤
    public static final int EB_PASS_CHANGED=10101;//密码已更改
    public static final int EB_LOGIN_CHANGE_TAB=100102;//登录不同tab切换


    public static final int REQUEST_CODE_WEB_GALLERY=121;


    /*----------------------------------SP Flag-----------------------------------*/

    public static String TOKEN_KEY_MODIFY_PASS = "modify_pass";
}
