/*
 * Binds each lesson record of the user's timetable to a list row and reacts to taps on the row's
 * buttons. The constructor registers the clickable child views and one listener. The listener
 * looks up the tapped record by position, builds a log parameter map from its ids, and dispatches
 * on the view id to dialogs, activities or ClassMan and ActivityMan calls, logging most actions
 * through AliyunLogHelper. convert picks an ended or a not-ended layout for the row, then calls
 * processSpaceVisible, which splits a fixed width among the visible buttons. The replay branch and
 * the pay dialog callback share payedRecordCourses.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.activitys.ActivityVideoPlayer;
import io.drew.education.activitys.ImageActivity;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.dialog.DialogPaintingMaterials;
import io.drew.education.fragments.DialogFragmentChooseShareVideos;
import io.drew.education.logic.ActivityMan;
import io.drew.education.logic.ClassMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.MyLectures;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.DateUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.ServerRequestHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/*
我课表适配器
 */
public class MyLectureAdapter extends BaseQuickAdapter<MyLectures.RecordsBean, BaseViewHolder>

        implements LoadMoreModule {

    /**
     * Ids of records whose pay dialog callback reported success while this adapter instance lived;
     * an id found here lets the replay button skip the pay dialog. It is held only in memory and
     * starts empty for every new adapter.
     */
    private HashSet<Integer> payedRecordCourses = new HashSet<>();

    /**
     * Context used to start activities from clicks and to load teacher avatars in convert.
     */
    private Context mContext;

    public MyLectureAdapter(Context mContext, int layoutResId, @Nullable List<MyLectures.RecordsBean> data) {
        super(layoutResId, data);

        this.mContext = mContext;

        // The library dispatches child clicks only for ids registered here, so a button added to
        // the row layout must also be listed here before the switch below can react to it.
        addChildClickViewIds(R.id.btn_view_replay, R.id.btn_view_tools, R.id.btn_comment,
                R.id.btn_join_class, R.id.fl_absent, R.id.btn_share, R.id.btn_class_moments, R.id.ll_ask_leave, R.id.mShadowLayout);

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Returns early whenever ClickUtils.isFastClick reports true for this view, before
                // any dialog, activity or log call.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                // i is the adapter position, and the record is read from the adapter's current
                // data list at that position.
                MyLectures.RecordsBean lectureListBean = (MyLectures.RecordsBean) baseQuickAdapter.getData().get(i);

                // One map per tap, shared by every branch; the evaluation branch adds "status",
                // and the pay callback later adds "succ" to this same map.
                ArrayMap<String, String> param = new ArrayMap<>();
                param.put("userClassId", "" + lectureListBean.id);
                param.put("lectureId", "" + lectureListBean.lectureId);
                param.put("where", "lecture_list");

                switch (view.getId()) {
                    case R.id.btn_class_moments:
                        // Without a class moment image, a sorry dialog is shown and the method
                        // returns without logging.
                        if (lectureListBean.classMoment == null) {
                            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.sorry),LocaleUtil.getTranslate(R.string.moments_making));

                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(mContext, ImageActivity.class);
                        Bundle bundle = new Bundle();
                        // ImageActivity receives a one-element list with index 0, so it opens
                        // directly on the moment image, with ACTION_CLASS_MOMENT as its mode.
                        ArrayList<Object> urls = new ArrayList<>();
                        urls.add(lectureListBean.classMoment);
                        bundle.putSerializable("data", urls);
                        bundle.putInt("index", 0);
                        bundle.putInt("action", ImageActivity.ACTION_CLASS_MOMENT);
                        bundle.putBoolean("withBg", false);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                        break;

                    case R.id.btn_comment:
                        // isEvaluation 2 shows an error dialog and logs the status. Any other
                        // value opens the evaluation screen for the record id. convert already
                        // disables this button when the value is 1.
                        if (lectureListBean.isEvaluation == 2) {
                            DialogHelper.showInfoDialog(null, StringUtil.getTranslate(R.string.comment_error1), null);

                            param.put("status", "" + lectureListBean.isEvaluation);
                            AliyunLogHelper.getInstance().uploadCommonLog("evaluateFail", param);
                        } else {
                            ActivityMan.getIntance().goEvaluation(lectureListBean.id, null);

                            AliyunLogHelper.getInstance().uploadCommonLog("evaluateFail", param);
                        }

                        break;

                    case R.id.btn_share:
                        // A null or empty list shows a sorry dialog. Exactly one video plays
                        // directly in ActivityVideoPlayer with its cover as the thumb, not
                        // fullscreen and kept open after playback. Two or more open a chooser
                        // dialog.
                        if (lectureListBean.shareVideoList == null || lectureListBean.shareVideoList.isEmpty()) {
                            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.sorry),LocaleUtil.getTranslate(R.string.no_share_video));
                        } else {
                            if (lectureListBean.shareVideoList.size() == 1) {
                                ScheduleData.ScheduleListBean.ShareVideoBean shareVideoBean = lectureListBean.shareVideoList.get(0);
                                intent = new Intent();
                                intent.setClass(mContext, ActivityVideoPlayer.class);
                                intent.putExtra("url", shareVideoBean.shareVideo);
                                intent.putExtra("action", ActivityVideoPlayer.ACTION_SHARE);
                                intent.putExtra("thumb", shareVideoBean.sharePic);
                                intent.putExtra("fullscreen", false);
                                intent.putExtra("closeWhenComplete", false);
                                mContext.startActivity(intent);
                            } else {
                                // The chooser needs a fragment manager, which is taken from the
                                // top FragmentActivity; if DialogHelper says that activity cannot
                                // show a dialog, the tap does nothing.
                                FragmentActivity activity = ViewUtil.getTopFragmentActivity();
                                if (DialogHelper.canActivityShowDialog(activity)) {
                                    DialogFragmentChooseShareVideos.show(lectureListBean.shareVideoList, activity.getSupportFragmentManager());
                                }
                            }

                        }

                        break;

                    case R.id.btn_view_replay:
                        if (lectureListBean.recordUrl == null) {
                            // A missing replay url is handed to ClassMan together with the lesson
                            // end time, which is start millis plus duration millis (e.g. 1000000 +
                            // 3600000 = 4600000), and is then logged as an error.
                            ClassMan.getIntance().onRecordUrlNull(lectureListBean.schoolTimeMillis + lectureListBean.schoolContinueTimeInMillis);

                            AliyunLogHelper.getInstance().uploadErrorLog("recordUrl", "null", param);
                        } else {
                            // needPay 0 plays the replay at once in the else branch below.
                            int needPay = lectureListBean.needPay;
                            if (needPay != 0) { // 需要付费观看
                                // A record paid during this adapter's lifetime plays without
                                // asking again.
                                if (payedRecordCourses.contains(lectureListBean.id)) {
                                    ActivityMan.getIntance().goWatchReplay(lectureListBean.recordUrl);

                                    AliyunLogHelper.getInstance().uploadCommonLog("watchReplay", param);
                                } else {
                                    // The pay dialog is offered only for needPay 1; other nonzero
                                    // values not yet in payedRecordCourses reach no action here.
                                    if (needPay == 1) {
                                        // The callback gets the purchase result. On success the id
                                        // goes into payedRecordCourses, so the next tap on this
                                        // row goes straight to the replay; the result is logged
                                        // either way.
                                        DialogHelper.showPayClassDialog(1, lectureListBean.id, lectureListBean.recordUrl, new ServerRequestHelper.OnRequsetCallback() {
                                            @Override
                                            public void callback(boolean success, HashMap<String, Object> hashMap) {
                                                if (success)
                                                    payedRecordCourses.add(lectureListBean.id);

                                                param.put("succ", success ? "1" : "0");
                                                AliyunLogHelper.getInstance().uploadCommonLog("buyedReplay", param);
                                            }
                                        });

                                        // Logged as soon as the dialog is requested, independent
                                        // of whether the purchase later succeeds.
                                        AliyunLogHelper.getInstance().uploadCommonLog("buyReplay", param);
                                    }
                                }
                            } else {
                                ActivityMan.getIntance().goWatchReplay(lectureListBean.recordUrl);

                                AliyunLogHelper.getInstance().uploadCommonLog("watchReplay", param);
                            }
                        }

                        break;

                    case R.id.btn_view_tools:
                        // Uses the same VIP split as convert: non-VIP users get the preview video,
                        // VIP users the painting materials dialog. convert hides the button when
                        // the matching data is missing.
                        if (!UserMan.getInstance().isVip()) {
                            ClassMan.getIntance().viewPreviewVideo(lectureListBean.previewUrl, lectureListBean.lectureName);

                            AliyunLogHelper.getInstance().uploadCommonLog("previewVideo", param);
                        } else {
                            DialogPaintingMaterials.showDialog(lectureListBean.paintingMaterialList);

                            AliyunLogHelper.getInstance().uploadCommonLog("viewMaterials", param);
                        }

                        break;

                    case R.id.fl_absent:
                        // Absence notice whose message is built from the kid director's name
                        // supplied by UserMan.
                        DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.you_absented),LocaleUtil.getTranslate(R.string.absent_tip,UserMan.getInstance().getKidDirectorName()));

                        break;

                    case R.id.ll_ask_leave:
                        // ClassMan works on schedule beans, so the record is converted first.
                        // isApplyVacate 1 cancels the existing leave request; any other value
                        // makes a new one, matching the label that convert sets.
                        ScheduleData.ScheduleListBean scheduleListBean = ClassMan.getIntance().toScheduleListBean(lectureListBean);
                        if (lectureListBean.isApplyVacate == 1) {
                            ClassMan.getIntance().cancelLeave(scheduleListBean);
                            AliyunLogHelper.getInstance().uploadCommonLog("cancelLeave", param);
                        } else {
                            ClassMan.getIntance().askForLeave(scheduleListBean);
                            AliyunLogHelper.getInstance().uploadCommonLog("askLeave", param);
                        }

                        break;
                    case R.id.mShadowLayout:
                        // Tapping the row body opens lecture info by lectureId, not by the record
                        // id used elsewhere.
                        ClassMan.getIntance().openLectureInfo(lectureListBean.lectureId,false);
                        break;
                }
            }
        });
    }

    /**
     * Binds one row. Holders are recycled, so each branch resets the visibility and text of the
     * views it toggles instead of relying on layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyLectures.RecordsBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivHeadTeacher = helper.getView(R.id.iv_head_teacher);
        TextView tvNameLecture = helper.getView(R.id.tv_name_lecture);
        TextView tvNameTeacher = helper.getView(R.id.tv_name_teacher);

        tvTime.setText(DateUtils.getDateStringDetailWithWeek(item.schoolTimeMillis));
        // ic_head_teacher_comment is passed to GlideUtils as the default avatar image.
        GlideUtils.loadImg(mContext, item.teacherHeadImage, ivHeadTeacher, R.drawable.ic_head_teacher_comment);
        tvNameLecture.setText(item.lectureName);
        tvNameTeacher.setText(item.teacherName);
        helper.setText(R.id.tv_lectureTheme, item.lectureKnowledge);
        View viewComment = helper.getView(R.id.view_comment);
        TextView btnViewTools = helper.getView(R.id.btn_view_tools);
        TextView btnViewReplay = helper.getView(R.id.btn_view_replay);
        TextView btnComment = helper.getView(R.id.btn_comment);
        TextView btnClassMoments = helper.getView(R.id.btn_class_moments);
        TextView btnShare = helper.getView(R.id.btn_share);
        View fl_absent = helper.getView(R.id.fl_absent);
        View llAskLeave = helper.getView(R.id.ll_ask_leave);

        if (item.isEnd == 1) { // 结束
            // Ended lessons never offer the leave button.
            llAskLeave.setVisibility(View.GONE);

            // The attendance status is shown only when checkingInStatus is set; ClassMan maps it
            // to a label and a color. Status 12 also shows fl_absent, whose tap opens the absence
            // dialog.
            if (item.checkingInStatus != null) {
                ClassMan.StatusTextInfo status = ClassMan.getIntance().getStatusTextInfo(item.checkingInStatus);

                if (item.checkingInStatus != null && item.checkingInStatus == 12)
                    fl_absent.setVisibility(View.VISIBLE);
                else
                    fl_absent.setVisibility(View.GONE);

                helper.setText(R.id.tv_status, status.name);
                helper.setTextColor(R.id.tv_status, status.color);
                helper.setVisible(R.id.line1, true);
                helper.setVisible(R.id.tv_status, true);
            } else {
                helper.setGone(R.id.line1, true);
                helper.setGone(R.id.tv_status, true);
            }

            if (item.checkingInStatus != null && item.checkingInStatus == 12)
                fl_absent.setVisibility(View.VISIBLE);
            else
                fl_absent.setVisibility(View.GONE);

            helper.setTextColor(R.id.tv_time, Color.parseColor("#999999"));
            // Ended rows show the comment, replay and share buttons and hide the tools button;
            // whether a tap does anything is decided in the click listener.
            btnComment.setVisibility(View.VISIBLE);
            btnViewTools.setVisibility(View.GONE);
            btnViewReplay.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);

            // 课堂瞬间仅对VIP用户且该课为VIP课时显示
            if (UserMan.getInstance().isVip() && item.isVip == 1)
                btnClassMoments.setVisibility(View.VISIBLE);
            else
                btnClassMoments.setVisibility(View.GONE);

            viewComment.setVisibility(View.VISIBLE);

            // isEvaluation 1 locks the button as already commented. Any other value keeps it
            // tappable with the comment label, leaving the click listener to reject value 2.
            if (item.isEvaluation == 1) {
                btnComment.setEnabled(false);
                btnComment.setText(StringUtil.getTranslate(R.string.commented));
                btnComment.setTextColor(getContext().getResources().getColor(R.color.gray_CDCDCD));
            } else {
                btnComment.setText(StringUtil.getTranslate(R.string.comment_lecture));
                btnComment.setEnabled(true);
                btnComment.setTextColor(getContext().getResources().getColor(R.color.blue_6A48F5));
            }

            btnViewReplay.setText(StringUtil.getTranslate(R.string.view_replay));
        } else {// 未结束
            // INVISIBLE rather than GONE, so viewComment still takes up its space in not-ended
            // rows.
            viewComment.setVisibility(View.INVISIBLE);
            fl_absent.setVisibility(View.GONE);

            helper.setTextColor(R.id.tv_time, Color.parseColor("#333333"));
            helper.setVisible(R.id.line1, false);
            helper.setVisible(R.id.tv_status, false);
            btnViewTools.setVisibility(View.VISIBLE);
            btnViewReplay.setVisibility(View.GONE);
            btnClassMoments.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);

            // The tools button follows the same VIP split as the click listener and is hidden when
            // the data is absent: no previewUrl for non-VIP users, or a null or empty materials
            // list for VIP users.
            if (!UserMan.getInstance().isVip()) {
                if (item.previewUrl != null)
                    btnViewTools.setText(StringUtil.getTranslate(R.string.view_preview_video));
                else
                    btnViewTools.setVisibility(View.GONE);
            } else {
                if (item.paintingMaterialList != null && item.paintingMaterialList.size() > 0) {
                    btnViewTools.setText(StringUtil.getTranslate(R.string.view_tools));
                } else {
                    btnViewTools.setVisibility(View.GONE);
                }
            }

            /**
             * 付费用户才能有请假
             */
            if (UserMan.getInstance().isVip() && !ClassMan.getIntance().isStarted(item.schoolTimeMillis))
                llAskLeave.setVisibility(View.VISIBLE);
            else
                llAskLeave.setVisibility(View.GONE);

            // setVisible(false) above leaves these views INVISIBLE; these calls make them GONE,
            // which is their final state for not-ended rows.
            helper.setGone(R.id.line1, true);
            helper.setGone(R.id.tv_status, true);

            // The label matches the click listener: isApplyVacate 1 offers cancelling the leave.
            if (item.isApplyVacate == 1) helper.setText(R.id.tv_ask_leave, LocaleUtil.getTranslate(R.string.cancel_leave));
            else helper.setText(R.id.tv_ask_leave, LocaleUtil.getTranslate(R.string.ask_for_leave2));
        }

        // Must run after every visibility above is set, because it sizes only the buttons that are
        // visible at that moment.
        processSpaceVisible(helper);
    }

    // 按可见按钮数平分宽度
    private void processSpaceVisible(BaseViewHolder helper) {
        // Only direct TextView children of ll_container are counted. VISIBLE ones share the width;
        // INVISIBLE or GONE ones and non-TextView children keep their current params.
        ViewGroup parent = (ViewGroup) helper.getView(R.id.ll_container);
        List<TextView> noGoneViews = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i ++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (textView.getVisibility() == View.VISIBLE) {
                    noGoneViews.add(textView);
                }
            }
        }

        if (!noGoneViews.isEmpty()){
            // 300 pt is split by integer division and then converted to pixels: 3 buttons get 100
            // pt each, 4 get 75, and 7 get 42 with 6 pt left over. The empty check above prevents
            // a division by zero.
            int requiredWidth = 300;
            int noGoneNum = noGoneViews.size();
            int width = requiredWidth / noGoneNum;
            for (TextView noGoneView : noGoneViews) {
                // The cast assumes the children carry FlexboxLayout.LayoutParams; any other params
                // type would throw ClassCastException.
                FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) noGoneView.getLayoutParams();
                params.setWidth(ViewUtil.pt2px(width));
            }
        }
    }

}
