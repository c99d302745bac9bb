/*
 * Binds one day's class schedule and routes every button tap on a row. convert chooses visible
 * buttons, labels and colors from whether the class has ended, pad versus phone layout, the user's
 * VIP state and server config. processSpaceVisible then shares a fixed width among whichever phone
 * buttons are still visible. The constructor's child-click listener handles the buttons convert
 * reveals: joining, leave requests, replays with an optional payment step, sharing, class moments
 * and evaluation. Most taps upload a log event with the row's ids. Both halves read the same
 * ScheduleListBean fields, so a change to a visibility rule usually needs a matching click case.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.noober.background.drawable.DrawableCreator;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.activitys.ActivityVideoPlayer;
import io.drew.education.activitys.ImageActivity;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.dialog.DialogPaintingMaterials;
import io.drew.education.fragments.DialogFragmentChooseShareVideos;
import io.drew.education.logic.ActivityMan;
import io.drew.education.logic.ClassMan;
import io.drew.education.logic.ServerConfigMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.ConfigBean;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.DateUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.ServerRequestHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Implementing LoadMoreModule lets the adapter library attach load-more paging to this list.
 */
public class DayScheduleAdapter extends BaseQuickAdapter<ScheduleData.ScheduleListBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    /**
     * Holds the userClassIds whose replay payment dialog reported success. Later replay taps on
     * those rows open the replay directly instead of asking again. It lives only as long as this
     * adapter instance.
     */
    private HashSet<Integer> payedRecordCourses = new HashSet<>();

    public DayScheduleAdapter(Context context, int layoutResId, List<ScheduleData.ScheduleListBean> data) {
        super(layoutResId, data);
        mContext = context;

        // Only ids registered here reach the listener below, so a new row button needs both an id
        // here and a case in the switch.
        addChildClickViewIds(R.id.btn_view_replay, R.id.btn_view_tools,
                R.id.btn_comment, R.id.btn_join_class, R.id.ll_ask_leave, R.id.fl_absent,
                R.id.btn_share, R.id.btn_class_moments,
                R.id.mShadowLayout);

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Ignores a repeat tap on the same view that comes too quickly, so dialogs or
                // activities aren't opened twice.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                ScheduleData.ScheduleListBean item = (ScheduleData.ScheduleListBean) adapter.getData().get(position);

                // The same map is reused by every log call in this tap, including the asynchronous
                // payment callback, which adds a "succ" key to it.
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("userClassId", item.userClassId + "");
                params.put("scheduleId", item.id + "");
                params.put("where", "timetable");
                switch (view.getId()) {

                    case R.id.btn_comment:
                        // An evaluation state of 2 shows an error dialog instead of opening the
                        // evaluation screen.
                        if (item.isEvaluation == 2) {
                            DialogHelper.showInfoDialog(null, StringUtil.getTranslate(R.string.comment_error1), null);
                            AliyunLogHelper.getInstance().uploadCommonLog("evaluateFail", params);
                        } else {
                            ActivityMan.getIntance().goEvaluation(item.userClassId, null);
                            AliyunLogHelper.getInstance().uploadCommonLog("evaluateFail", params);
                        }

                        break;
                    case R.id.btn_join_class:
                        ClassMan.getIntance().joinClass(item, "timetable");
                        break;
                    case R.id.btn_view_tools:
                        // Matches convert: non-VIP users see this button as a preview video, and
                        // VIP users see it as painting materials.
                        if (!UserMan.getInstance().isVip()) {
                            ClassMan.getIntance().viewPreviewVideo(item.previewUrl, item.lectureName);
                            AliyunLogHelper.getInstance().uploadCommonLog("previewVideo", params);
                        } else {
                            DialogPaintingMaterials.showDialog(item.getPaintingMaterialList());
                            AliyunLogHelper.getInstance().uploadCommonLog("viewMaterials", params);
                        }


                        break;
                    case R.id.fl_absent:
                        DialogHelper.showInfoDialog(StringUtil.getTranslate(R.string.you_absented),
                                LocaleUtil.getTranslate(R.string.absent_tip, UserMan.getInstance().getKidDirectorName()));
                        break;
                    case R.id.ll_ask_leave:
                        // The button toggles: with a leave already applied (1) it cancels it;
                        // otherwise it requests leave.
                        if (item.isApplyVacate == 1) {
                            ClassMan.getIntance().cancelLeave(item);
                            AliyunLogHelper.getInstance().uploadCommonLog("cancelLeave", params);
                        } else {
                            ClassMan.getIntance().askForLeave(item);
                            AliyunLogHelper.getInstance().uploadCommonLog("askLeave", params);
                        }


                        break;
                    case R.id.btn_view_replay:
                        if (item.recordUrl == null) {
                            // With no replay URL yet, ClassMan gets the class end time, which is
                            // start plus duration. For example, 10:00 plus 45 minutes gives 10:45.
                            ClassMan.getIntance().onRecordUrlNull(item.schoolTimeMillis + item.schoolContinueTimeInMillis);
                            AliyunLogHelper.getInstance().uploadErrorLog("recordUrl", "null", params);
                        } else {

                            int needPay = item.getNeedPay();
                            // Free replays (0) and ones bought in this adapter's lifetime open at
                            // once. Value 1 shows the pay dialog, and any other value does
                            // nothing.
                            if (needPay == 0 || payedRecordCourses.contains(item.userClassId)) {

                                ActivityMan.getIntance().goWatchReplay(item.getRecordUrl());
                                AliyunLogHelper.getInstance().uploadCommonLog("watchReplay", params);
                            } else if (needPay == 1) {
                                DialogHelper.showPayClassDialog(1, item.userClassId, item.getRecordUrl(), new ServerRequestHelper.OnRequsetCallback() {
                                    @Override
                                    public void callback(boolean succ, HashMap<String, Object> data) {
                                        if (succ) {
                                            // Only a successful payment unlocks the row, so a
                                            // cancelled or failed one asks again on the next tap.
                                            payedRecordCourses.add(item.userClassId);
                                        }
                                        params.put("succ", succ ? "1" : "0");
                                        AliyunLogHelper.getInstance().uploadCommonLog("buyedReplay", params);
                                    }
                                });
                                // This logs when the dialog is shown, before the user has paid.
                                // The result is logged separately inside the callback.
                                AliyunLogHelper.getInstance().uploadCommonLog("buyReplay", params);
                            }


                        }
                        break;

                    case R.id.btn_share:
                        // A missing or empty list shows a "sorry" dialog. One video plays
                        // directly, and several open a chooser.
                        if (item.shareVideoList == null || item.shareVideoList.isEmpty()) {
                            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.sorry), LocaleUtil.getTranslate(R.string.no_share_video));
                        } else if (item.shareVideoList.size() == 1) {
                            ScheduleData.ScheduleListBean.ShareVideoBean shareVideoBean = item.shareVideoList.get(0);
                            Intent intent = new Intent();
                            intent.setClass(mContext, ActivityVideoPlayer.class);
                            intent.putExtra("url", shareVideoBean.shareVideo);
                            intent.putExtra("action", ActivityVideoPlayer.ACTION_SHARE);
                            intent.putExtra("thumb", shareVideoBean.sharePic);
                            intent.putExtra("fullscreen", false);
                            intent.putExtra("closeWhenComplete", false);
                            mContext.startActivity(intent);
                        } else {
                            // The chooser attaches to the top FragmentActivity and is skipped when
                            // that activity can't show a dialog.
                            FragmentActivity activity = ViewUtil.getTopFragmentActivity();
                            if (DialogHelper.canActivityShowDialog(activity)) {
                                DialogFragmentChooseShareVideos.show(item.shareVideoList, activity.getSupportFragmentManager());
                            }

                        }
                        break;

                    case R.id.mShadowLayout:
                        // Tapping the row's card opens lecture details instead of a button action.
                        ClassMan.getIntance().openLectureInfo(item.lectureId, false);
                        break;

                    case R.id.btn_class_moments:
                        if (item.classMoment == null) {
                            DialogHelper.showInfoDialog(LocaleUtil.getTranslate(R.string.sorry), LocaleUtil.getTranslate(R.string.moments_making));
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ImageActivity.class);
                            Bundle bundle = new Bundle();
                            // ImageActivity takes a list and a start index, so the single moment
                            // is wrapped in a one-item list at index 0.
                            ArrayList<Object> datas = new ArrayList<>();
                            datas.add(item.classMoment);
                            bundle.putSerializable("data", datas);
                            bundle.putInt("index", 0);
                            bundle.putInt("action", ImageActivity.ACTION_CLASS_MOMENT);
                            bundle.putBoolean("withBg", false);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ScheduleData.ScheduleListBean item) {
        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivHeadTeacher = holder.getView(R.id.iv_head_teacher);
        TextView tvNameLecture = holder.getView(R.id.tv_name_lecture);
        TextView tvNameTeacher = holder.getView(R.id.tv_name_teacher);
        // Fields shared by every row are bound first. The rest of convert only switches visibility
        // and labels, which must be set in both branches because rows are recycled.
        tvTime.setText(DateUtils.getDateStringTimeOnly(item.schoolTimeMillis));
        GlideUtils.loadImg(mContext, item.teacherHeadImage, ivHeadTeacher, R.drawable.ic_head_teacher_comment);
        tvNameLecture.setText(item.lectureName);
        tvNameTeacher.setText(item.teacherName);
        holder.setText(R.id.tv_lectureTheme, item.lectureKnowledge);
        TextView btnViewTools = holder.getView(R.id.btn_view_tools);
        TextView btnViewReplay = holder.getView(R.id.btn_view_replay);
        View btnComment = holder.getView(R.id.btn_comment);
        TextView btnJoinClass = holder.getView(R.id.btn_join_class);
        View llAskLeave = holder.getView(R.id.ll_ask_leave);
        TextView btnClassMoments = holder.getView(R.id.btn_class_moments);
        TextView btnShare = holder.getView(R.id.btn_share);
        View flAbsent = holder.getView(R.id.fl_absent);


        // These views exist in only some layouts, with pad and phone layouts differing. The pad
        // branches below use ll_end, ll_container and btn_commented without null checks, so pad
        // layouts must contain them.
        View viewComment = holder.getViewOrNull(R.id.view_comment);
        View llEnd = holder.getViewOrNull(R.id.ll_end);
        View btnCommented = holder.getViewOrNull(R.id.btn_commented);
        View llContainer = holder.getViewOrNull(R.id.ll_container);
        // An ended class (1) shows replay and share and hides leave, join and the tools button.
        if (item.isEnd == 1) {
            llAskLeave.setVisibility(View.GONE);


            // A null attendance status hides the status text and its divider line.
            if (item.checkingInStatus != null) {
                ClassMan.StatusTextInfo statusTextInfo = ClassMan.getIntance().getStatusTextInfo(item.checkingInStatus);
                // Status 12 also shows the absent badge, whose tap opens the absent explanation
                // dialog.
                if (item.checkingInStatus != null && item.checkingInStatus == 12) {
                    flAbsent.setVisibility(View.VISIBLE);
                } else {
                    flAbsent.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_status, statusTextInfo.name);
                holder.setTextColor(R.id.tv_status, statusTextInfo.color);

                holder.setVisible(R.id.line1, true);
                holder.setVisible(R.id.tv_status, true);
            } else {
                holder.setGone(R.id.line1, true);
                holder.setGone(R.id.tv_status, true);
            }

            holder.setTextColor(R.id.tv_time, Color.parseColor("#999999"));
            btnViewTools.setVisibility(View.GONE);
            btnViewReplay.setVisibility(View.VISIBLE);
            btnJoinClass.setVisibility(View.GONE);
            btnShare.setVisibility(View.VISIBLE);
            // Class moments need both a VIP user and a VIP class.
            if (UserMan.getInstance().isVip() && item.isVip == 1) {
                btnClassMoments.setVisibility(View.VISIBLE);
            } else {
                btnClassMoments.setVisibility(View.GONE);
            }
            // Pad layouts swap between separate commented and comment views, and hide the button
            // container in favor of ll_end.
            if (AppUtil.isPad()) {
                if (item.isEvaluation == 1) {
                    btnCommented.setVisibility(View.VISIBLE);
                    btnComment.setVisibility(View.GONE);
                } else {
                    btnCommented.setVisibility(View.GONE);
                    btnComment.setVisibility(View.VISIBLE);
                }
                llEnd.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
            } else {
                // Phone layouts use a single comment button that is disabled and greyed once the
                // class is evaluated (1). The ended phone branch uses view_comment directly, so
                // phone layouts must contain it.
                viewComment.setVisibility(View.VISIBLE);
                if (btnCommented != null) {
                    btnCommented.setVisibility(View.GONE);
                }
                TextView tvComment = (TextView) btnComment;
                if (item.isEvaluation == 1) {
                    tvComment.setEnabled(false);
                    tvComment.setText(StringUtil.getTranslate(R.string.commented));
                    tvComment.setTextColor(getContext().getResources().getColor(R.color.gray_CDCDCD));
                } else {
                    tvComment.setText(StringUtil.getTranslate(R.string.comment_lecture));
                    tvComment.setEnabled(true);
                    tvComment.setTextColor(getContext().getResources().getColor(R.color.blue_6A48F5));
                }
            }

            btnViewReplay.setText(StringUtil.getTranslate(R.string.view_replay));
        } else {
            // An upcoming class shows join and tools and hides the replay, share and moments
            // buttons and the absent badge.
            if (viewComment != null) {
                viewComment.setVisibility(View.GONE);
            }
            if (AppUtil.isPad()) {
                llEnd.setVisibility(View.GONE);
                llContainer.setVisibility(View.VISIBLE);
                btnCommented.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
            }
            flAbsent.setVisibility(View.GONE);
            holder.setTextColor(R.id.tv_time, Color.parseColor("#333333"));
            btnViewTools.setVisibility(View.VISIBLE);
            btnViewReplay.setVisibility(View.GONE);
            btnJoinClass.setVisibility(View.VISIBLE);
            btnClassMoments.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
            // The tools button is hidden when the content the click handler would open is missing:
            // the preview URL for non-VIP users, or painting materials for VIP users.
            if (!UserMan.getInstance().isVip()) {
                if (item.previewUrl != null) {
                    btnViewTools.setText(StringUtil.getTranslate(R.string.view_preview_video));
                } else {
                    btnViewTools.setVisibility(View.GONE);
                }

            } else {
                if (item.getPaintingMaterialList() != null && item.getPaintingMaterialList().size() > 0) {
                    btnViewTools.setText(StringUtil.getTranslate(R.string.view_tools));
                } else {
                    btnViewTools.setVisibility(View.GONE);
                }

            }
            // Without server config the join button stays hidden.
            ConfigBean configBean = ServerConfigMan.getIntance().getConfigBean();
            long lessonStartTime = item.schoolTimeMillis;
            if (configBean != null) {
                btnJoinClass.setVisibility(View.VISIBLE);
                btnJoinClass.setText(StringUtil.getTranslate(R.string.enter_classroom));
                // Inside the countdown window the label shows the time left before the class can
                // be joined. Otherwise a class that hasn't started and isn't recent hides the
                // button.
                if (ClassMan.getIntance().isCountDownTime(lessonStartTime)) {
                    btnJoinClass.setText(LocaleUtil.getTranslate(R.string.enter_class, TimeUtil.stringForTimeMS(ClassMan.getIntance().getLeftTimeToJoinLesson(lessonStartTime))));
                } else if (!ClassMan.getIntance().isStarted(lessonStartTime) && !ClassMan.getIntance().isRecentLesson(item.schoolTimeMillis)) {
                    btnJoinClass.setVisibility(View.GONE);
                }
                // A visible button gets one of two background colors, depending on whether the
                // class is in the future but outside the countdown.
                if (btnJoinClass.getVisibility() == View.VISIBLE) {
                    if (ClassMan.getIntance().isFutureNotCountDown(lessonStartTime)) {
                        Drawable drawable = new DrawableCreator.Builder()
                                .setCornersRadius(ViewUtil.pt2px(50.0F))
                                .setSolidColor(btnJoinClass.getResources().getColor(R.color.yellow_33ff7015))
                                .build();

                        btnJoinClass.setBackground(drawable);
                    } else {
                        Drawable drawable = new DrawableCreator.Builder()
                                .setCornersRadius(ViewUtil.pt2px(50.0F))
                                .setSolidColor(btnJoinClass.getResources().getColor(R.color.yellow_ff7015))
                                .build();

                        btnJoinClass.setBackground(drawable);
                    }
                }


            } else {
                btnJoinClass.setVisibility(View.GONE);
                btnJoinClass.setText(StringUtil.getTranslate(R.string.enter_classroom));
            }

            // Leave can be requested only by VIP users and only before the class starts.
            if (UserMan.getInstance().isVip()) {
                if (!ClassMan.getIntance().isStarted(lessonStartTime)) {
                    llAskLeave.setVisibility(View.VISIBLE);
                } else {
                    llAskLeave.setVisibility(View.GONE);
                }
            } else {
                llAskLeave.setVisibility(View.GONE);
            }

            // An applied leave (1) shows "asked leave" as the status and relabels the leave button
            // as cancel, which matches the toggle in the click handler.
            if (item.isApplyVacate == 1) {
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.gray_999999));
                holder.setVisible(R.id.line1, true);
                holder.setVisible(R.id.tv_status, true);
                holder.setText(R.id.tv_status, LocaleUtil.getTranslate(R.string.asked_leave));
                holder.setText(R.id.tv_ask_leave, LocaleUtil.getTranslate(R.string.cancel_leave));
            } else {
                holder.setGone(R.id.line1, true);
                holder.setGone(R.id.tv_status, true);
                holder.setText(R.id.tv_ask_leave, LocaleUtil.getTranslate(R.string.ask_for_leave2));
            }

        }

        // This must run after all visibility changes above, because it measures which buttons
        // ended up visible.
        processSpaceVisible(holder);

    }

    // Splits a fixed total width evenly among the visible buttons in the container
    private void processSpaceVisible(BaseViewHolder holder) {
        // Pad layouts skip width sharing, which fits their handling above that hides ll_container
        // for ended classes.
        if (AppUtil.isPad()) {
            return;
        }
        ViewGroup ll_container = holder.getView(R.id.ll_container);
        List<TextView> visibleTextViews = new ArrayList<>();
        // Only visible TextView children take part; other child types keep their own widths.
        for (int i = 0; i < ll_container.getChildCount(); i++) {
            View v = ll_container.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                visibleTextViews.add((TextView) v);
            }
        }
        if (!visibleTextViews.isEmpty()) {
            // Integer division: 3 visible buttons get 100 each, and 7 get 42, leaving 6
            // unassigned.
            int space = 300 / visibleTextViews.size();
            for (TextView tv : visibleTextViews) {
                FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) tv.getLayoutParams();
                // The width is converted from pt to pixels per button and set on its FlexboxLayout
                // params. This requires every TextView child of ll_container to be laid out in a
                // FlexboxLayout.
                lp.setWidth(ViewUtil.pt2px(space));

            }
        }
    }
}
