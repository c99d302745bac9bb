/*
 * Numeric identifiers for user click events, with one int constant per tracked action on the
 * splash, login, home and personal-centre screens, each described by its trailing comment.
 */
package io.drew.education.constants;

/**
 * Values form two blocks: 100 to 110 cover splash-permission and login actions, and 120 to 138
 * cover personal-centre and home actions. Every value is distinct, so a consumer can tell events
 * apart by number alone. A new event needs a number not yet taken, preferably inside the block for
 * its screen, and existing numbers should stay as they are so that events recorded earlier keep
 * their meaning.
 */
public class ClickId {

    public static final int CLICK_SHOW_PERMISSION_ON_SPLASH = 100;// 引导页面上点击显示权限说明
    public static final int CLICK_ALLOW_PERMISSION_ON_SPLASH = 101;// 引导页面上点击允许权限
    public static final int CLICK_DENY_PERMISSION_ON_SPLASH = 102;// 引导页面上点击拒绝权限
    public static final int CLICK_HOME_TAB = 103;// 主页上点击table
    public static final int CLICK_SHOW_LOGIN = 104;// 显示登录控件
    public static final int CLICK_LOGIN_NEXT_STEP = 105;// 登录界面点击下一步
    public static final int CLICK_LOGIN_BACK = 106;// 登录界面点击返回
    public static final int CLICK_LOGIN_SEND_CODE = 107;// 登录界面点击发送验证码
    public static final int CLICK_LOGIN_SEND_VOICE = 108;// 登录界面点击发送语音验证码
    public static final int CLICK_LOGIN = 109;// 登录
    public static final int CLICK_LOGIN_AREA = 110;// 登录界面选择地区
    public static final int CLICK_RECOMMENDED_POLITE = 120;// 点击个人中心：推荐有礼
    public static final int CLICK_CURRICULUM_STRUCTURE = 121;// 点击个人中心：课程结构
    public static final int CLICK_HOW_TO_ATTEND_CLASS = 122;// 点击个人中心：如何上课
    public static final int CLICK_ABOUT_US = 123;// 点击个人中心：关于我们
    public static final int CLICK_HOME_JOIN_CLASS = 124;// 点击主页上的加入班级
    public static final int CLICK_HOME_ALL_LECTURES = 125;// 点击主页上的全部讲座
    public static final int CLICK_HOME_CHANGE_LECTURES = 126;// 点击主页上换一换讲座
    public static final int CLICK_HOME_ALL_TEACHERS = 127;// 点击主页上的全部老师
    public static final int CLICK_HOME_LOGIN = 128;// 点击主页登录
    public static final int CLICK_HOME_CUSTOMER = 129;// 点击主页联系客服
    public static final int CLICK_HOME_COURSE = 130;// 点击主页课程详情
    public static final int CLICK_HOME_ADMISSION = 131;// 点击主页如何入学
    public static final int CLICK_HOME_CHANGE_KID = 132;// 点击主页换一换课程
    public static final int CLICK_HOME_AD_ABOUT = 133;// 点击主页关于我们
    public static final int CLICK_HOME_TEACHER = 134;// 点击主页老师详情
    public static final int CLICK_HOME_LECTURE = 135;// 点击主页讲座详情
    public static final int CLICK_HOME_BANNER = 136;// 点击主页banner
    public static final int CLICK_SHOW_LECTURE_NOTICE = 137;// 点击显示报名讲座须知
    public static final int CLICK_SHOW_JOIN_CLASS_NOTICE = 138;// 点击显示加入班级须知
}
