/*
 * Teacher-held classroom state: whiteboard, board permissions, class state, stage users and
 * slide-deck position; PptFragment.loadPpt reads ppt_url, ppt_frame, ppt_scene and ppt_auto_play.
 */
package io.drew.education.classroom.bean.user;

@SuppressWarnings("WeakerAccess, all")
public class Teacher extends User {
    public int shared_uid;// 分享画板的uid(共享屏幕时为7，不共享时为0)
    public int whiteboard_open;// 白板是否打开(1打开，0关闭)
    public int class_state;// 上课状态（1：上课，2：下课）
    public int grant_board;// 白板是否可涂鸦权限(0：关闭，1：开启）
    public int lock_board;// 白板锁定(0：关闭，1：开启）
    public String whiteboard_uid;
    public int link_uid;
    public int mute_chat;
    public String onboard_uid;// 上台uid，为空即关闭
    public int[] onboard_uid_list;
    public String ppt_url;
    public int ppt_scene;
    public int ppt_auto_play;// 是否自动翻页
    public int ppt_frame;
    public int flip;
}
