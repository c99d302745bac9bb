/*
 * Shows the pad "mine" page: the signed-in user's profile and the current kid's lesson counts, or
 * placeholder texts when no auth info exists. Taps on the menu rows become 10009 events posted on
 * the EventBus. initData is the one load path, and pull-to-refresh and events 10004–10006 re-run
 * it: it fetches the user, may pick the first student as the global current kid, then fetches that
 * kid's lecture data. State is shared through EduApplication.instance (authInfo, currentKid,
 * currentKid_index) and through userBean and kidLectureData, which onClick and receiveEvent read
 * later.
 */
package io.drew.education.fragments_pad;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.utils.MoorUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys_pad.HomeActivity_Pad;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.model.MessageEvent;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.KidLectureData;
import io.drew.education.util.AppUtil;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.view.DrewGuide;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

public class MineFragmentMain extends BaseFragment {
    @BindView(R.id.iv_head)
    protected ImageView iv_head;
    @BindView(R.id.iv_head_kid)
    protected ImageView iv_head_kid;
    @BindView(R.id.tv_nickname)
    protected TextView tv_nickname;
    @BindView(R.id.tv_phone)
    protected TextView tv_phone;
    @BindView(R.id.line_edit)
    protected LinearLayout line_edit;
    @BindView(R.id.tv_baby_name)
    protected TextView tv_baby_name;
    @BindView(R.id.tv_unStartNum)
    protected TextView tv_unStartNum;
    @BindView(R.id.tv_end_num)
    protected TextView tv_end_num;
    @BindView(R.id.tv_classHour)
    protected TextView tv_classHour;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.relay_myLectures)
    protected RelativeLayout relay_myLectures;
    @BindView(R.id.line_myWorks)
    protected LinearLayout line_myWorks;
    @BindView(R.id.line_collection)
    protected LinearLayout line_collection;
    @BindView(R.id.line_customer)
    protected LinearLayout line_customer;
    @BindView(R.id.line_about)
    protected LinearLayout line_about;
    @BindView(R.id.line_feedback)
    protected LinearLayout line_feedback;
    @BindView(R.id.line_setting)
    protected LinearLayout line_setting;

    /**
     * Rebuilt on every initData run; it stays null until initData has run once.
     */
    private AppService appService;

    private HomeActivity_Pad homeActivity;

    /**
     * Starts as the user held in authInfo and is replaced by the server response. receiveEvent
     * edits it in place, and onClick puts it into a bundle on each tap.
     */
    private AuthInfo.UserBean userBean;
    /**
     * Last lecture counts for the current kid. Events 10004–10006 clear it before reloading; the
     * myWorks tap reads it and skips the int message while it is null.
     */
    private KidLectureData kidLectureData;

    private QBadgeView badge;
    /**
     * Row that currently carries the highlight. It is null until the first checkItem call, which
     * initView makes with relay_myLectures.
     */
    private View currentItem = null;

    @Override
    protected void initData() {
        // The cast requires the host activity to be a HomeActivity_Pad; any other host throws
        // ClassCastException here.
        homeActivity = (HomeActivity_Pad) getActivity();
        appService = RetrofitManager.instance().getService("https://api.education-app.example", AppService.class);
        // With no auth info there are no network calls: the placeholder profile is shown and the
        // refresh spinner is stopped at once.
        if (EduApplication.instance.authInfo == null) {
            setUnLoginState();
            refreshLayout.finishRefresh();
        } else {
            userBean = EduApplication.instance.authInfo.getUser();
            // Draws the user already held in authInfo right away, so the profile is filled before
            // the request returns.
            refreshUserInfo();
            appService.getUserInfo().enqueue(new BaseCallback<>(
                    userBean -> {
                        // The lambda parameter shadows the field, so this.userBean is needed to
                        // store the fresh copy.
                        if (userBean != null) {
                            this.userBean = userBean;
                            // Stores the fresh user as JSON under the "userinfo" key in shared
                            // preferences.
                            MySharedPreferencesUtils.put(context, "userinfo", new Gson().toJson(userBean));
                            // A kid is chosen only if none is set and the student list is
                            // non-empty. Index 0 is taken and event 10004 is posted; if this
                            // fragment receives that event, initData runs again with currentKid
                            // already set and skips this branch.
                            if (EduApplication.instance.currentKid == null) {
                                if (userBean.getStudentList() != null && userBean.getStudentList().size() > 0) {
                                    EduApplication.instance.currentKid = userBean.getStudentList().get(0);
                                    EduApplication.instance.currentKid_index = 0;
                                    EventBus.getDefault().post(new MessageEvent(10004));
                                }
                            }
                            refreshUserInfo();
                            // Runs only after the user call succeeds, so it sees a currentKid that
                            // may have just been set above.
                            getKidLecturesData();
                        }
                        // Runs even when the response body is null, so the spinner never stays
                        // open on an empty success.
                        refreshLayout.finishRefresh();
                    },
                    e -> {
                        // A failed request ends the refresh as failed and shows the placeholder
                        // profile; authInfo itself is left unchanged.
                        refreshLayout.finishRefresh(false);
                        setUnLoginState();
                        MyLog.e("用户详情获取失败" + e.getMessage());
                    }
            ));
            // Starts alongside the user request and does not depend on its result.
            getUnReadCount();
        }
    }

    /**
     * Keeps a single highlighted row: the previous row goes back to white and the new row turns
     * light gray. line_edit becomes current without being tinted. Example: lectures, then setting,
     * leaves setting gray; tapping edit next turns setting white and leaves no row shaded.
     */
    private void checkItem(View item) {
        if (currentItem != null) {
            currentItem.setBackgroundColor(Color.WHITE);
        }
        if (item != line_edit) {
            item.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
        currentItem = item;
    }

    /**
     * Resets only the profile and kid-name area; the lecture counters keep their last values.
     * INVISIBLE keeps line_edit's space in the layout.
     */
    private void setUnLoginState() {
        iv_head.setImageResource(R.drawable.head_user_placeholder);
        tv_nickname.setText("未登录");
        tv_phone.setText("点击登录");
        line_edit.setVisibility(View.INVISIBLE);
        iv_head_kid.setImageResource(R.drawable.head_cat);
        tv_baby_name.setText("暂无宝宝信息");
        tv_baby_name.setTextColor(Color.parseColor("#CDCDCD"));
    }

    private void getUnReadCount() {
        // Asks the chat SDK only once its unread support reports it is initialized; the count is
        // only logged.
        if (MoorUtils.isInitForUnread(context)) {
            IMChatManager.getInstance().getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
                @Override
                public void getUnRead(int unReadCount) {
                    MyLog.e("未读消息数量=" + unReadCount);
                }
            });
        } else {
            MyLog.e("未读消息还未初始化");
        }
    }

    private void getKidLecturesData() {
        // With no current kid no request is made and the counters keep their old text. A success
        // with a null body also leaves the view unchanged.
        if (EduApplication.instance.currentKid != null) {
            appService.getKidLecturesData(EduApplication.instance.currentKid.getId()).enqueue(new BaseCallback<>(
                    kidLectureData -> {
                        if (kidLectureData != null) {
                            this.kidLectureData = kidLectureData;
                            refreshUserLectureInfo();
                        }
                    },
                    e -> {
                        MyLog.e("用户课程数量获取失败" + e.getMessage());
                    }
            ));
        }
    }

    @Override
    protected void initView() {
        // Only pull-to-refresh is used, and each refresh re-runs the full initData load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Highlights the lectures row as the initial selection.
        checkItem(relay_myLectures);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(MessageEvent messageEvent) {
        // 10002 carries a new nickname and 10003 a new head image URL; both also update the held
        // userBean, so later refreshes show the same values. 10004–10006 drop the lecture data and
        // reload everything. Any other code is ignored.
        switch (messageEvent.getCode()) {
            case 10002:
                userBean.setNickname(messageEvent.getMessage());
                tv_nickname.setText(messageEvent.getMessage());
                break;
            case 10003:
                userBean.setHeadImage(messageEvent.getMessage());
                Glide.with(context).load(userBean.getHeadImage()).into(iv_head);
                break;
            case 10004:
            case 10005:
            case 10006:
                kidLectureData = null;
                initData();
                break;
        }
    }

    private void refreshUserInfo() {
        // The placeholder drawable stays in place while the image loads and if loading fails.
        Glide.with(context).load(userBean.getHeadImage()).placeholder(R.drawable.head_user_placeholder).into(iv_head);
        tv_nickname.setText(userBean.getNickname());
        tv_phone.setText("手机号" + userBean.getPhone());
        line_edit.setVisibility(View.VISIBLE);
    }

    private void refreshUserLectureInfo() {
        // Only called right after kidLectureData has been assigned a non-null value, so the
        // counters can be read here.
        if (EduApplication.instance.currentKid != null) {
            Glide.with(context).load(EduApplication.instance.currentKid.getAvatar()).placeholder(R.drawable.head_cat).into(iv_head_kid);
            tv_baby_name.setText(EduApplication.instance.currentKid.getRealName() + "的课程");
            tv_baby_name.setTextColor(Color.BLACK);
            tv_unStartNum.setText(String.valueOf(kidLectureData.getUnStartNum()));
            tv_end_num.setText(String.valueOf(kidLectureData.getEndNum()));
            // A negative class hour shows placeholder text in gray at 14sp; otherwise the number
            // is shown in dark gray at 22sp. Example: -1 gives the placeholder and 12 gives "12".
            // Both branches set colour and size because the same TextView is reused across
            // refreshes.
            if (kidLectureData.getClassHour() < 0) {
                tv_classHour.setText("即将开通");
                tv_classHour.setTextColor(Color.parseColor("#CDCDCD"));
                tv_classHour.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                tv_classHour.setText(String.valueOf(kidLectureData.getClassHour()));
                tv_classHour.setTextColor(Color.parseColor("#333333"));
                tv_classHour.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }
        } else {
            // With no current kid both counters are reset to "0".
            tv_baby_name.setText("无宝贝信息");
            tv_baby_name.setTextColor(Color.LTGRAY);
            tv_unStartNum.setText("0");
            tv_end_num.setText("0");
            tv_classHour.setText("即将开通");
        }
    }

    @OnClick({R.id.line_edit, R.id.tv_phone, R.id.tv_nickname, R.id.relay_myLectures, R.id.line_myWorks, R.id.line_collection, R.id.line_customer, R.id.line_about, R.id.line_feedback, R.id.line_setting})
    public void onClick(View view) {
        // When logged out, only the settings and about rows go on past this check; every other
        // bound view opens login and returns.
        if (EduApplication.instance.authInfo == null) {
            if (view.getId() == R.id.line_setting || view.getId() == R.id.line_about) {

            } else {
                homeActivity.goLogin();
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userBean);
        // Each menu row is highlighted and posts event 10009 whose message names the row. tv_phone
        // and tv_nickname are bound to this method but have no case, so they do nothing while
        // signed in.
        switch (view.getId()) {
            case R.id.line_edit:
                checkItem(line_edit);
                MessageEvent editMessageEvent = new MessageEvent(10009);
                editMessageEvent.setMessage("edit");
                EventBus.getDefault().post(editMessageEvent);
                break;
            case R.id.relay_myLectures:
                checkItem(relay_myLectures);
                MessageEvent lectureMessageEvent = new MessageEvent(10009);
                lectureMessageEvent.setMessage("myLectures");
                EventBus.getDefault().post(lectureMessageEvent);
                break;
            case R.id.line_myWorks:
                checkItem(line_myWorks);
                MessageEvent myWorksMessageEvent = new MessageEvent(10009);
                myWorksMessageEvent.setMessage("myWorks");
                // The count is attached only when lecture data has loaded.
                if (kidLectureData != null) {
                    myWorksMessageEvent.setIntMessage(kidLectureData.getNoProductCourseNum());
                }
                EventBus.getDefault().post(myWorksMessageEvent);
                break;
            case R.id.line_collection:
                checkItem(line_collection);
                MessageEvent collMessageEvent = new MessageEvent(10009);
                collMessageEvent.setMessage("myCollection");
                EventBus.getDefault().post(collMessageEvent);
                break;
            case R.id.line_customer:
                checkItem(line_customer);
                MessageEvent customerMessageEvent = new MessageEvent(10009);
                customerMessageEvent.setMessage("customer");
                EventBus.getDefault().post(customerMessageEvent);
                break;
            case R.id.line_about:
                // Opens the site in a browser without changing the highlight; this row also works
                // while logged out.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.education-app.example/"));
                startActivity(intent);
                break;
            case R.id.line_feedback:
                checkItem(line_feedback);
                MessageEvent feedbackMessageEvent = new MessageEvent(10009);
                feedbackMessageEvent.setMessage("feedback");
                EventBus.getDefault().post(feedbackMessageEvent);
                break;
            case R.id.line_setting:
                checkItem(line_setting);
                MessageEvent settingMessageEvent = new MessageEvent(10009);
                settingMessageEvent.setMessage("setting");
                EventBus.getDefault().post(settingMessageEvent);
                break;
        }
    }

    /**
     * Waits 500 ms so the target has been laid out, then shows an overlay with alpha 150 and dp_20
     * corners around the target. Dismissing it stores the "guide_change_baby_mine" flag in the
     * host activity's preferences.
     */
    private void showChangeGuideView(View target) {
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                target.getLocationOnScreen(location);
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(target)
                        .setAlpha(150)
                        .setHighTargetCorner(getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_20));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // The flag is written only on dismiss, not when the guide is shown.
                        SharedPreferences.Editor editor = homeActivity.sharedPreferences.edit();
                        editor.putBoolean("guide_change_baby_mine", true);
                        editor.apply();
                    }
                });

                int padding = getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_6);
                builder.addComponent(new DrewGuide(3, homeActivity, target, padding));
                builder.createGuide().show(getActivity());
            }
        }, 500);

    }

    /**
     * Builds a bottom action sheet from dialog_call. The call button opens the dialer with a fixed
     * number through ACTION_DIAL, which needs no call permission, and cancel just dismisses the
     * sheet.
     */
    public void callDialog() {
        //定义对话框视图
        final Dialog actionSheetDialog = new Dialog(homeActivity, R.style.ActionSheetDialogStyle);
        final View inflate = LayoutInflater.from(homeActivity).inflate(R.layout.dialog_call, null);

        TextView call = (TextView) inflate.findViewById(R.id.tv_call);
        TextView cancleDialog = (TextView) inflate.findViewById(R.id.tv_cancle);
        cancleDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialog.dismiss();
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:400-000-0000"));   //传递一个拨打电话的号码
                startActivity(call);
                actionSheetDialog.dismiss();
            }
        });

        actionSheetDialog.setContentView(inflate);
        Window dialogWindow = actionSheetDialog.getWindow();
        //设置弹出框位置在最下
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置参数
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Bottom gravity, y = 0 and full screen width make the sheet sit flush along the bottom
        // edge.
        params.y = 0;
        params.width = AppUtil.getScreenWidth(homeActivity);
        dialogWindow.setAttributes(params);
        //显示底部弹出框
        actionSheetDialog.show();
    }
}
