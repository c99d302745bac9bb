/*
 * Picks a layout resource id for each of a fixed set of layouts, choosing between a tablet variant
 * and a matching phone variant. Every method is static and stateless: it asks AppUtil.isPad() and
 * returns R.layout.<name> when that is true, otherwise R.layout.<name>_phone. Nothing is cached,
 * so each call reflects whatever AppUtil.isPad() reports at that moment.
 */
package io.drew.education.util;

import io.drew.education.R;

/**
 * To add a layout, follow the same pattern: the text after getLayoutId_ is the base resource name
 * and the phone resource appends _phone. Both R.layout fields are referenced directly, so the
 * build fails if either resource does not exist.
 */
public class LayoutHelper {

    /**
     * AppUtil.isPad() is evaluated on every call, so two calls return the same id only while that
     * check keeps giving the same answer.
     */
    public static int getLayoutId_dialog_create_img_comment() {
        return AppUtil.isPad() ? R.layout.dialog_create_img_comment : R.layout.dialog_create_img_comment_phone;
    }

    public static int getLayoutId_item_order_live() {
        return AppUtil.isPad() ? R.layout.item_order_live : R.layout.item_order_live_phone;
    }

    public static int getLayoutId_card_wait_try() {
        return AppUtil.isPad() ? R.layout.card_wait_try : R.layout.card_wait_try_phone;
    }

    public static int getLayoutId_view_empty_button() {
        return AppUtil.isPad() ? R.layout.view_empty_button : R.layout.view_empty_button_phone;
    }

    public static int getLayoutId_activity_work_dress() {
        return AppUtil.isPad() ? R.layout.activity_work_dress : R.layout.activity_work_dress_phone;
    }

    public static int getLayoutId_item_points_details_get() {
        return AppUtil.isPad() ? R.layout.item_points_details_get : R.layout.item_points_details_get_phone;
    }

    public static int getLayoutId_item_img_add() {
        return AppUtil.isPad() ? R.layout.item_img_add : R.layout.item_img_add_phone;
    }

    public static int getLayoutId_card_home_course() {
        return AppUtil.isPad() ? R.layout.card_home_course : R.layout.card_home_course_phone;
    }

    public static int getLayoutId_item_points_task() {
        return AppUtil.isPad() ? R.layout.item_points_task : R.layout.item_points_task_phone;
    }

    public static int getLayoutId_dialog_impeach() {
        return AppUtil.isPad() ? R.layout.dialog_impeach : R.layout.dialog_impeach_phone;
    }

    public static int getLayoutId_item_lecture_check() {
        return AppUtil.isPad() ? R.layout.item_lecture_check : R.layout.item_lecture_check_phone;
    }

    public static int getLayoutId_item_kid_add() {
        return AppUtil.isPad() ? R.layout.item_kid_add : R.layout.item_kid_add_phone;
    }

    public static int getLayoutId_fragment_gallery() {
        return AppUtil.isPad() ? R.layout.fragment_gallery : R.layout.fragment_gallery_phone;
    }

    public static int getLayoutId_activity_teacher_comment() {
        return AppUtil.isPad() ? R.layout.activity_teacher_comment : R.layout.activity_teacher_comment_phone;
    }

    public static int getLayoutId_item_commented() {
        return AppUtil.isPad() ? R.layout.item_commented : R.layout.item_commented_phone;
    }

    public static int getLayoutId_fragment_tab_gallery() {
        return AppUtil.isPad() ? R.layout.fragment_tab_gallery : R.layout.fragment_tab_gallery_phone;
    }

    public static int getLayoutId_common_dialog_head() {
        return AppUtil.isPad() ? R.layout.common_dialog_head : R.layout.common_dialog_head_phone;
    }

    public static int getLayoutId_dialog_get_picture_type() {
        return AppUtil.isPad() ? R.layout.dialog_get_picture_type : R.layout.dialog_get_picture_type_phone;
    }

    public static int getLayoutId_fragment_changephone() {
        return AppUtil.isPad() ? R.layout.fragment_changephone : R.layout.fragment_changephone_phone;
    }

    public static int getLayoutId_item_address() {
        return AppUtil.isPad() ? R.layout.item_address : R.layout.item_address_phone;
    }

    public static int getLayoutId_dialog_novip() {
        return AppUtil.isPad() ? R.layout.dialog_novip : R.layout.dialog_novip_phone;
    }

    public static int getLayoutId_item_work_dress_bg() {
        return AppUtil.isPad() ? R.layout.item_work_dress_bg : R.layout.item_work_dress_bg_phone;
    }

    public static int getLayoutId_card_home_unlogin() {
        return AppUtil.isPad() ? R.layout.card_home_unlogin : R.layout.card_home_unlogin_phone;
    }

    public static int getLayoutId_card_home_nocourse() {
        return AppUtil.isPad() ? R.layout.card_home_nocourse : R.layout.card_home_nocourse_phone;
    }

    public static int getLayoutId_item_my_record_lecture() {
        return AppUtil.isPad() ? R.layout.item_my_record_lecture : R.layout.item_my_record_lecture_phone;
    }

    public static int getLayoutId_all_lectures() {
        return AppUtil.isPad() ? R.layout.all_lectures : R.layout.all_lectures_phone;
    }

    public static int getLayoutId_dialog_create_img() {
        return AppUtil.isPad() ? R.layout.dialog_create_img : R.layout.dialog_create_img_phone;
    }

    public static int getLayoutId_dialog_lecture_choose() {
        return AppUtil.isPad() ? R.layout.dialog_lecture_choose : R.layout.dialog_lecture_choose_phone;
    }

    public static int getLayoutId_fragment_collections() {
        return AppUtil.isPad() ? R.layout.fragment_collections : R.layout.fragment_collections_phone;
    }

    public static int getLayoutId_item_record_experience() {
        return AppUtil.isPad() ? R.layout.item_record_experience : R.layout.item_record_experience_phone;
    }

    public static int getLayoutId_fragment_tab_work() {
        return AppUtil.isPad() ? R.layout.fragment_tab_work : R.layout.fragment_tab_work_phone;
    }

    public static int getLayoutId_dialog_portfolio() {
        return AppUtil.isPad() ? R.layout.dialog_portfolio : R.layout.dialog_portfolio_phone;
    }

    public static int getLayoutId_fragment_course_usage() {
        return AppUtil.isPad() ? R.layout.fragment_course_usage : R.layout.fragment_course_usage_phone;
    }

    public static int getLayoutId_activity_recordcourseclass() {
        return AppUtil.isPad() ? R.layout.activity_recordcourseclass : R.layout.activity_recordcourseclass_phone;
    }

    public static int getLayoutId_item_img() {
        return AppUtil.isPad() ? R.layout.item_img : R.layout.item_img_phone;
    }

    public static int getLayoutId_item_work_dress_border() {
        return AppUtil.isPad() ? R.layout.item_work_dress_border : R.layout.item_work_dress_border_phone;
    }

    public static int getLayoutId_item_points_details_cost() {
        return AppUtil.isPad() ? R.layout.item_points_details_cost : R.layout.item_points_details_cost_phone;
    }

    public static int getLayoutId_item_record_class() {
        return AppUtil.isPad() ? R.layout.item_record_class : R.layout.item_record_class_phone;
    }

    public static int getLayoutId_item_castscreen() {
        return AppUtil.isPad() ? R.layout.item_castscreen : R.layout.item_castscreen_phone;
    }

    public static int getLayoutId_item_liked() {
        return AppUtil.isPad() ? R.layout.item_liked : R.layout.item_liked_phone;
    }

    public static int getLayoutId_activity_record_video() {
        return AppUtil.isPad() ? R.layout.activity_record_video : R.layout.activity_record_video_phone;
    }

    public static int getLayoutId_item_mywork() {
        return AppUtil.isPad() ? R.layout.item_mywork : R.layout.item_mywork_phone;
    }

    public static int getLayoutId_item_articles() {
        return AppUtil.isPad() ? R.layout.item_articles : R.layout.item_articles_phone;
    }

    public static int getLayoutId_dialog_notice() {
        return AppUtil.isPad() ? R.layout.dialog_notice : R.layout.dialog_notice_phone;
    }

    public static int getLayoutId_dialog_room_notice() {
        return AppUtil.isPad() ? R.layout.dialog_room_notice : R.layout.dialog_room_notice_phone;
    }

    public static int getLayoutId_item_mywork_record() {
        return AppUtil.isPad() ? R.layout.item_mywork_record : R.layout.item_mywork_record_phone;
    }

    public static int getLayoutId_fragment_castscreen() {
        return AppUtil.isPad() ? R.layout.fragment_castscreen : R.layout.fragment_castscreen_phone;
    }

    public static int getLayoutId_tab_teachers() {
        return AppUtil.isPad() ? R.layout.tab_teachers : R.layout.tab_teachers_phone;
    }

    public static int getLayoutId_my_action_bar() {
        return AppUtil.isPad() ? R.layout.my_action_bar : R.layout.my_action_bar_phone;
    }

    public static int getLayoutId_card_home_gift() {
        return AppUtil.isPad() ? R.layout.card_home_gift : R.layout.card_home_gift_phone;
    }

    public static int getLayoutId_activity_my_works() {
        return AppUtil.isPad() ? R.layout.activity_my_works : R.layout.activity_my_works_phone;
    }

    public static int getLayoutId_dialog_logistics() {
        return AppUtil.isPad() ? R.layout.dialog_logistics : R.layout.dialog_logistics_phone;
    }

    public static int getLayoutId_dialog_call() {
        return AppUtil.isPad() ? R.layout.dialog_call : R.layout.dialog_call_phone;
    }

    public static int getLayoutId_dialog_create_img_h5() {
        return AppUtil.isPad() ? R.layout.dialog_create_img_h5 : R.layout.dialog_create_img_h5_phone;
    }

    public static int getLayoutId_item_record_lecture() {
        return AppUtil.isPad() ? R.layout.item_record_lecture : R.layout.item_record_lecture_phone;
    }

    public static int getLayoutId_activity_my_gallery_works() {
        return AppUtil.isPad() ? R.layout.activity_my_gallery_works : R.layout.activity_my_gallery_works_phone;
    }

    public static int getLayoutId_item_comment() {
        return AppUtil.isPad() ? R.layout.item_comment : R.layout.item_comment_phone;
    }

    public static int getLayoutId_item_order() {
        return AppUtil.isPad() ? R.layout.item_order : R.layout.item_order_phone;
    }

    public static int getLayoutId_head_article_info() {
        return AppUtil.isPad() ? R.layout.head_article_info : R.layout.head_article_info_phone;
    }

    public static int getLayoutId_dialog_create_report() {
        return AppUtil.isPad() ? R.layout.dialog_create_report : R.layout.dialog_create_report_phone;
    }

    public static int getLayoutId_activity_pay_result() {
        return AppUtil.isPad() ? R.layout.activity_pay_result : R.layout.activity_pay_result_phone;
    }

    public static int getLayoutId_activity_collections() {
        return AppUtil.isPad() ? R.layout.activity_collections : R.layout.activity_collections_phone;
    }

    public static int getLayoutId_head_my_gallery_works() {
        return AppUtil.isPad() ? R.layout.head_my_gallery_works : R.layout.head_my_gallery_works_phone;
    }

    public static int getLayoutId_fragment_articles() {
        return AppUtil.isPad() ? R.layout.fragment_articles : R.layout.fragment_articles_phone;
    }

    public static int getLayoutId_fragment_record() {
        return AppUtil.isPad() ? R.layout.fragment_record : R.layout.fragment_record_phone;
    }

    public static int getLayoutId_item_my_gallery_work() {
        return AppUtil.isPad() ? R.layout.item_my_gallery_work : R.layout.item_my_gallery_work_phone;
    }

    public static int getLayoutId_dialog_comment_input() {
        return AppUtil.isPad() ? R.layout.dialog_comment_input : R.layout.dialog_comment_input_phone;
    }

    public static int getLayoutId_item_kid() {
        return AppUtil.isPad() ? R.layout.item_kid : R.layout.item_kid_phone;
    }

    public static int getLayoutId_fragment_code_login() {
        return AppUtil.isPad() ? R.layout.fragment_code_login : R.layout.fragment_code_login_phone;
    }

    public static int getLayoutId_view_notice_attend_class() {
        return AppUtil.isPad() ? R.layout.view_notice_attend_class : R.layout.view_notice_attend_class_phone;
    }

    public static int getLayoutId_fragment_pass_login() {
        return AppUtil.isPad() ? R.layout.fragment_pass_login : R.layout.fragment_pass_login_phone;
    }
}
