/*
 * Drives the account tab: a header with avatar, nickname, phone and current kid, a grid of tool
 * entries, and red badges for a newer app version, unread customer-service messages, unreviewed
 * works and a password never changed. Pull-to-refresh and EventBus login, logout and kid-change
 * events run requestUserInfo, which stores the server profile in UserMan, redraws through
 * updateView and then fetches the kid's lecture counts for the works badge. Taps open activities
 * on phones, but on pads most become EB_PAD_CHANGE_TAB events carrying a tab tag. Logged-out users
 * reach only settings, customer service, update check and restart; other taps go to login. A
 * two-step guide (edit profile, then change kid) runs once, and showingGuide blocks a restart
 * until the second step is dismissed.
 */
package io.drew.education.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.ActivityModifyPass;
import io.drew.education.activitys.FeedbackActivity;
import io.drew.education.activitys.FragmentsContainerActivity;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.MyClassHourActivity;
import io.drew.education.activitys.MyWorksActivity;
import io.drew.education.activitys.SettingsActivity;
import io.drew.education.activitys.UserProfileActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.fragments_pad.DialogModifyPass;
import io.drew.education.logic.ClassMan;
import io.drew.education.logic.CustomerMan;
import io.drew.education.logic.GuideMan;
import io.drew.education.logic.UserMan;
import io.drew.education.logic.channel.ChannelMan;
import io.drew.education.model.PhoneData;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.Express;
import io.drew.education.service.bean.response.KidLectureData;
import io.drew.education.service.bean.response.Version;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.DeviceCheckHelper;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.OtherUtil;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.UpdateHelper;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.NPCGuideView;
import io.drew.education.view.RetryRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_nickname)
    View ll_nickname;
    @BindView(R.id.line_checkUpdate)
    View line_checkUpdate;
    @BindView(R.id.line_classHour)
    protected LinearLayout line_classHour;
    @BindView(R.id.iv_head)
    protected ImageView iv_head;
    @BindView(R.id.tv_unlogin)
    protected TextView tv_unlogin;
    @BindView(R.id.tv_edit_profile)
    protected View tv_edit_profile;
    @BindView(R.id.tv_nickname)
    protected TextView tv_nickname;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.line_logout)
    View line_logout;
    @BindView(R.id.line_change_pass)
    View line_change_pass;
    @BindView(R.id.iv_myWorks)
    ImageView iv_myWorks;
    @BindView(R.id.iv_customer)
    protected ImageView iv_customer;

    /**
     * Customer-service badge, created on the first EB_CUSTOMER_UNREAD_COUNT event with a positive
     * count and set back to 0 when line_customer is tapped. In QBadgeView a number of -1 draws a
     * plain dot and 0 hides the badge, which is how every badge here is toggled.
     */
    private QBadgeView badge;
    /**
     * Dot on the my-works icon, created lazily by refreshUserLectureInfo when there are unread
     * product reviews.
     */
    private QBadgeView badge_product;
    /**
     * "Can update" label on the update row, created only once a newer server version has been seen
     * and hidden again when a later check finds none.
     */
    private QBadgeView badge_update;
    /**
     * Created in initView and used by updateView without a null check, so updateView depends on
     * initView having run first.
     */
    private QBadgeView badge_password;
    /**
     * Taken from getActivity in initData; used for the phone navigation calls in onClick.
     */
    private HomeActivity homeActivity;
    private AppService appService;
    public SharedPreferences sharedPreferences;
    /**
     * First copied from the cached auth info, then replaced by the getUserInfo response; supplies
     * the avatar URL in updateView and the "userInfo" extra passed to child screens.
     */
    private AuthInfo.UserBean userBean;
    @BindView(R.id.tv_baby_name)
    protected TextView tv_baby_name;
    @BindView(R.id.ll_change_baby)
    LinearLayout ll_change_baby;
    @BindView(R.id.iv_changeBaby_scroll)
    protected TextView iv_changeBaby_scroll;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Set true when the edit-profile guide starts and back to false only when the change-kid guide
     * that follows it is dismissed, so the sequence cannot be started twice.
     */
    private boolean showingGuide = false;
    /**
     * Null until getKidLecturesData succeeds; cleared on kid change, login and logout so one kid's
     * review dot and no-product count are not shown for another.
     */
    private KidLectureData kidLectureData;
    private Guide currentGuide = null;
    @BindView(R.id.bl_edit_guide)
    View bl_edit_guide;
    @BindView(R.id.row_tools2)
    TableRow row_tools2;


    /**
     * Phones get their own layout; both layouts must contain every view bound above, or binding
     * fails.
     */
    @Override
    protected int getLayoutResId() {
        if(AppUtil.isPhone()){
            return R.layout.fragment_mine_phone;
        }
        return R.layout.fragment_mine;
    }

    /**
     * When logged in, seeds userBean from cached auth info and starts the profile and unread-count
     * requests; otherwise it only stops the refresh spinner. The update check runs either way in
     * silent mode.
     */
    @Override
    protected void initData() {
        homeActivity = (HomeActivity) getActivity();
        sharedPreferences = LocalStorage.getMmkvByName("device_check");
        if (UserMan.getInstance().hasLogined()) {
            userBean = EduApplication.instance.authInfo.getUser();
            requestUserInfo();
            getUnReadCount();
        } else {
            // Nothing can be loaded without a login, so the spinner started by autoRefresh is
            // stopped here.
            refreshLayout.finishRefresh();
        }
        checkUpdate(false);
    }


    /**
     * With isForceUpdate false (initData) the check only shows or hides the badge; with true (the
     * user tapped the update row) it also opens the Google in-app upgrade or the update dialog
     * when newer, or toasts "already latest" when not.
     */
    void checkUpdate(boolean isForceUpdate) {
        UpdateHelper.getInstance().checkUpdate(getContext(), isForceUpdate, new UpdateHelper.IOnCheckVersion() {
            @Override
            public void onCheck(Version version) {
                boolean noUpdate = true;
                if (version != null) {
                    UpdateHelper updateHelper = UpdateHelper.getInstance();
                    // A positive compareVersion result is treated as the server version being
                    // newer than the installed one.
                    if (updateHelper.compareVersion(version.getVersion(), AppUtil.getLocalVersionName(context)) > 0) {
                        if (badge_update == null) {
                            badge_update = new QBadgeView(getContext());
                            badge_update.setBadgeText(StringUtil.getTranslate(R.string.can_update));
                            badge_update.setBadgeGravity(Gravity.END | Gravity.TOP);
                            badge_update.setBadgeTextColor(Color.WHITE);
                            badge_update.setShowShadow(false);
                            badge_update.bindTarget(line_checkUpdate);
                            badge_update.setBadgeBackgroundColor(0xFFFF5959);
                        }
                        badge_update.setVisibility(View.VISIBLE);
                        noUpdate = false;
                        if (isForceUpdate) {
                            if(ChannelMan.isChannel(ChannelMan.CHANNEL_GOOGLE)){
                                updateHelper.upgradeInGoogle(getActivity(), true);
                            }else {
                                updateHelper.showUpdateDialog(context, version);
                            }
                        }
                    }
                }
                // Reached both when the check returned null and when the server version is not
                // newer, so the badge is hidden in both cases.
                if(noUpdate) {
                    if(badge_update!=null) {
                        badge_update.setVisibility(View.INVISIBLE);
                    }
                    if (isForceUpdate) {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.already_last_version2));
                    }
                }
            }
        });
    }

    /**
     * A null body counts as failure. On success, the order matters: UserMan is refreshed before
     * updateView, which reads its user info, and the guide and lecture counts are started only
     * after the view shows the new data. The spinner is finished on every path.
     */
    void requestUserInfo(){
        RetrofitUtil.getAppService().getUserInfo().enqueue(new BaseCallback<>(userBean->{
            if(userBean!=null){
                // The lambda parameter shadows the field, so "this." is needed to store it.
                this.userBean = userBean;
                UserMan.getInstance().refreshUserInfo(userBean);
                updateView();
                tryShowEditProfileGuide();
                getKidLecturesData();
                refreshLayout.onRefreshSucc();
            }else{
                refreshLayout.onRefreshFailed();
            }
            refreshLayout.finishRefresh();
        }, e->{
            refreshLayout.onRefreshFailed();
            refreshLayout.finishRefresh(false);
            MyLog.e("用户详情获取失败" + e.getMessage());
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * tryShowEditProfileGuide does nothing while the fragment is hidden, so it is retried each
     * time the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            tryShowEditProfileGuide();
        }
    }

    /**获取客服未读信息*/
    private void getUnReadCount() {
        // The result is not used here; the badge changes only when receiveEvent gets an
        // EB_CUSTOMER_UNREAD_COUNT event.
        CustomerMan.getInstance().getUnReadCountAsync();
    }

    /**
     * Redraws the works badge from the current data first, which hides it after a reset, then asks
     * again only if a kid id exists. A failed request only logs, keeping the previous data.
     */
    private void getKidLecturesData() {
        refreshUserLectureInfo();
        String kidId = UserMan.getInstance().getKidId();
        if(!StringUtil.isNullOrEmpty(kidId)){
            RetrofitUtil.getAppService().getKidLecturesData(kidId).enqueue(new BaseCallback<>(kidLectureData->{
                if(kidLectureData!=null){
                    this.kidLectureData = kidLectureData;
                    refreshUserLectureInfo();
                }
            }, (e)-> MyLog.e("用户课程数量获取失败"+e.getMessage())));
        }
    }

    @Override
    protected void initView() {
        // Starts hidden (number 0); updateView later shows it as a dot when the password has not
        // been updated.
        badge_password = new QBadgeView(getContext());
        badge_password.setBadgeNumber(0);
        badge_password.setShowShadow(false);
        badge_password.bindTarget(line_change_pass);
        refreshLayout.setEnableLoadMore(false);
        // Repeats initData's logged-in branch so a manual pull reloads the profile and unread
        // count; the refreshLayout parameter here shadows the field.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (UserMan.getInstance().hasLogined()) {
                    userBean = EduApplication.instance.authInfo.getUser();
                    requestUserInfo();
                    getUnReadCount();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        // autoRefresh fires the listener above and loads the profile, while updateView draws the
        // cached login state immediately, before any response arrives.
        refreshLayout.autoRefresh();
        updateView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Account-changing events drop the lecture data and reload everything; profile-field events
     * only redraw from UserMan; unread-count events only ever show the customer badge.
     */
    @Override
    public void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            case ConfigConstant.EB_KID_CHANGE:
            case ConfigConstant.EB_LOGIN:
            case ConfigConstant.EB_LOGOUT:
                kidLectureData = null;
                // A logged-in user needs fresh data from the server, which the refresh path
                // redraws; a logged-out user only needs the logged-out layout.
                if (UserMan.getInstance().hasLogined()) {
                    refreshLayout.autoRefresh();
                }else{
                    updateView();
                }
                break;
            case ConfigConstant.EB_UPDATE_NICKNAME:
            case ConfigConstant.EB_UPDATE_HEAD:
            case ConfigConstant.EB_CHANGE_PHONE:
                updateView();
                break;
            case ConfigConstant.EB_PASS_CHANGED:
                updateView();
                break;
            case ConfigConstant.EB_CUSTOMER_UNREAD_COUNT:
                // Zero or negative counts leave an existing badge as it is; only tapping customer
                // service clears it.
                if (event.getIntMessage() > 0) {
                    if (badge == null) {
                        badge = new QBadgeView(getActivity());
                        badge.setBadgePadding(3, true);
                        badge.setBadgeBackgroundColor(Color.parseColor("#F24724"));
                        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                        badge.setShowShadow(false);
                        badge.bindTarget(iv_customer);
                    }
                    badge.setBadgeNumber(-1);

                }
                break;
        }
    }

    /**
     * Switches the header between logged-in and logged-out states and shows or hides the password
     * row. The nickname, phone and password flag come from UserMan, but the avatar comes from the
     * userBean field. It ends with adjustRowTools because tool visibility may have changed.
     */
    void updateView(){
        if (UserMan.getInstance().hasLogined()) {
            AuthInfo.UserBean userInfo = UserMan.getInstance().getUserInfo();
            this.tv_unlogin.setVisibility(View.GONE);
            this.tv_edit_profile.setVisibility(View.VISIBLE);
            this.ll_change_baby.setVisibility(View.VISIBLE);
            this.line_logout.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            if(AppUtil.isPhone()){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
                // On phones the content is pushed 50pt down to sit below the logged-in header; the
                // logged-out branch pulls it 25pt up with a negative margin.
                params.setMargins(0, ViewUtil.pt2px(50), 0, 0);
                ll_content.setLayoutParams(params);
            }
            GlideUtils.loadUserHead(context, userBean.getHeadImage(), iv_head);
            tv_phone.setText(LocaleUtil.getTranslate(R.string.phone_num2, userInfo.getPhone()));
            this.tv_nickname.setText(UserMan.getInstance().getNickName());
            String kidRealName = UserMan.getInstance().getKidRealName();
            tv_baby_name.setText(LocaleUtil.getTranslate(R.string.take_class_baby, kidRealName));
            ((View)line_change_pass.getParent()).setVisibility(View.VISIBLE);
            Integer pwdUpdate = userInfo.getPwdUpdate();
            // Only a value of 0 shows the dot; null or any other value hides it. The null check
            // also avoids unboxing a null Integer.
            if(pwdUpdate!=null && pwdUpdate==0){
                badge_password.setBadgeNumber(-1);
            }else{
                badge_password.setBadgeNumber(0);
            }
        } else {
            ((View)line_change_pass.getParent()).setVisibility(View.GONE);
            this.tv_unlogin.setVisibility(View.VISIBLE);
            this.tv_edit_profile.setVisibility(View.GONE);
            this.ll_change_baby.setVisibility(View.GONE);
            this.line_logout.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
            if(AppUtil.isPhone()){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
                params.setMargins(0, ViewUtil.pt2px(-25), 0, 0);
                ll_content.setLayoutParams(params);
            }
            iv_head.setImageResource(R.drawable.head_unlogin);
            this.tv_nickname.setText(StringUtil.getTranslate(R.string.unlogin));
            badge_password.setBadgeNumber(0);
        }
        adjustRowTools();
    }

    /**
     * Keeps row_tools2 at four equal columns at least. It counts non-GONE children and pads the
     * row with weighted Space views up to four; when more than four are visible, it hides the
     * Spaces and gives every real child width 0 and weight 1. Spaces from an earlier call count as
     * visible children, so with 3 buttons the first call adds 1 Space, and a repeat call counts 4
     * and adds none.
     */
    private void adjustRowTools(){
        int child_count = row_tools2.getChildCount();
        int show_count = 0;
        for (int i=0; i<child_count; i++){
            View childAt = row_tools2.getChildAt(i);
            if(childAt.getVisibility()!=View.GONE){
                show_count++;
            }
        }
        for (int index=0; index < (4 - show_count); index ++){
            Space space = new Space(getContext());
            row_tools2.addView(space);
            // addView gives the Space default TableRow layout params, and they are changed in
            // place after adding; the row reads them at its next layout pass.
            TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) space.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = TableRow.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 1;
        }
        if(show_count>4){
            for (int i=0; i<row_tools2.getChildCount(); i++){
                View childAt = row_tools2.getChildAt(i);
                if(childAt instanceof Space){
                    childAt.setVisibility(View.GONE);
                }else {
                    TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) childAt.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = TableRow.LayoutParams.WRAP_CONTENT;
                    layoutParams.weight = 1;
                }
            }
        }
    }

    /**
     * Called from network callbacks that can arrive after the fragment has detached; without a
     * context the badge cannot be created, so it returns early. The dot shows only for more than 0
     * unread reviews, and missing data hides an existing badge.
     */
    private void refreshUserLectureInfo() {
        if(getContext()==null){
            return;
        }
        if (kidLectureData != null) {
            if (kidLectureData.getNotReadProductReviewNum() > 0) {
                if (badge_product == null) {
                    badge_product = new QBadgeView(getContext());
                    badge_product.setBadgeBackgroundColor(Color.parseColor("#FF5959"));
                    badge_product.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badge_product.setShowShadow(false);
                    badge_product.bindTarget(iv_myWorks);
                }
                badge_product.setBadgeNumber(-1);
            } else if (badge_product != null) {
                badge_product.setBadgeNumber(0);
            }
        } else if (badge_product != null) {
            badge_product.setBadgeNumber(0);
        }

    }

    /**
     * On pads, tabs are switched by a HomeActivity-level listener of EB_PAD_CHANGE_TAB events
     * keyed by this tag string.
     */
    void sendMessage(String tag) {
        MessageEvent event = new MessageEvent(ConfigConstant.EB_PAD_CHANGE_TAB);
        event.setMessage(tag);
        EventBus.getDefault().post(event);
    }
    /**
     * Same as above, but also carries the no-product course count for the works tab.
     */
    void sendMessage(int lectureNum_NoProduct, String tag) {
        MessageEvent event = new MessageEvent(ConfigConstant.EB_PAD_CHANGE_TAB);
        event.setMessage(tag);
        event.setIntMessage(lectureNum_NoProduct);
        EventBus.getDefault().post(event);
    }

    @OnClick({R.id.iv_setting, R.id.line_express, R.id.line_classHour, R.id.line_feedback, R.id.ll_nickname, R.id.line_myWorks
            , R.id.line_my_live_order, R.id.iv_changeBaby_scroll, R.id.tv_nickname, R.id.iv_head, R.id.tv_edit_profile, R.id.line_checkUpdate
            , R.id.line_change_pass, R.id.line_logout, R.id.line_customer, R.id.line_restart, R.id.line_my_ai_class, R.id.line_device_check
            , R.id.line_recommond, R.id.line_monitor})
    public void onClick(View v) {
        // Repeated taps on the same view in quick succession are dropped before any navigation or
        // logging.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        int viewId = v.getId();
        boolean hasLogined = UserMan.getInstance().hasLogined();
        // Only four entries work without a login. For example, a logged-out tap on line_myWorks
        // goes to the else branch, opens login and is still logged as a click.
        if (hasLogined || viewId == R.id.iv_setting || viewId == R.id.line_customer || viewId == R.id.line_checkUpdate || viewId == R.id.line_restart) {
            Bundle bundle = new Bundle();
            // Built for every accepted tap but used only by the phone class-hour and profile
            // screens; userBean may still be the cached copy if the request has not returned.
            bundle.putSerializable("userInfo", userBean);
            switch (v.getId()) {
                case R.id.iv_setting:
                    if(AppUtil.isPad()){
                        sendMessage("setting");
                    }else {
                        startActivity(new Intent(getContext(), SettingsActivity.class));
                    }
                    break;
                case R.id.line_device_check:
                    DeviceCheckHelper.getInstance().showCheckDialogs(getActivity(), false, null);
                    break;
                case R.id.line_express:
                    showExpressDialog();
                    break;
                case R.id.line_classHour:
                    if(AppUtil.isPad()){
                        sendMessage("classHours");
                    }else {
                        Intent intent = new Intent(getContext(), MyClassHourActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_nickname:
                case R.id.ll_nickname:
                case R.id.iv_head:
                case R.id.tv_edit_profile:
                    if(AppUtil.isPad()){
                        sendMessage("edit");
                    }else {
                        Intent intent = new Intent(getContext(), UserProfileActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.line_my_ai_class:
                    ChannelMan.getChannel().jumpToQingyouziApp();
                    break;
                case R.id.line_monitor:
                    ClassMan.getIntance().checkAndGoMonitor();
                    break;
                case R.id.line_my_live_order:
                    if(AppUtil.isPad()){
                        sendMessage("liveOrders");
                    }else {
                        FragmentsContainerActivity.launch(homeActivity, "myLiveOrder");
                    }
                    break;
                case R.id.iv_changeBaby_scroll:
                    DialogHelper.showKidChangeDialog();
                    break;
                case R.id.line_feedback:
                    if(AppUtil.isPad()){
                        sendMessage("feedback");
                    }else {
                        homeActivity.startActivity(FeedbackActivity.class);
                    }
                    break;
                case R.id.line_myWorks:
                    // The dot is cleared before navigating, without waiting for the server.
                    if (badge_product != null) {
                        badge_product.setBadgeNumber(0);
                    }
                    if(AppUtil.isPad()){
                        if(kidLectureData!=null){
                            sendMessage(kidLectureData.getNoProductCourseNum(), "myWorks");
                        }else {
                            sendMessage("myWorks");
                        }
                    }else {
                        Bundle bundle2 = new Bundle();
                        if (kidLectureData != null) {
                            // The key is left out when lecture data has not loaded, so the works
                            // screen gets no count in that case.
                            bundle2.putInt("lectureNum_NoProduct", kidLectureData.getNoProductCourseNum());
                        }
                        homeActivity.startActivity(MyWorksActivity.class, bundle2);
                    }
                    break;
                case R.id.line_change_pass:
                    toChangePass();
                    break;
                case R.id.line_checkUpdate:
                    checkUpdate(true);
                    break;
                case R.id.line_customer:
                    if (badge != null) {
                        badge.setBadgeNumber(0);
                    }
                    CustomerMan.getInstance().gotoCustomUI();
                    break;
                case R.id.line_logout:
                    // Only after the user confirms does it call goLogin.
                    DialogHelper.showLogoutDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserMan.getInstance().goLogin();
                        }
                    });
                    break;
                case R.id.line_restart:
                    AppUtil.forceRestart();
                    break;
                case R.id.line_recommond:
                    String url = UrlUtil.getHualemeH5PageUrl("recommond");
                    OtherUtil.loadInnerUrlAdaptDevice(url);
                    break;
            }
            // Every accepted tap, whichever branch ran, is logged with its view id and the
            // screen's class name.
            AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
        } else {
            UserMan.getInstance().goLogin();
            AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
        }
    }

    /**
     * Opens the password change at step 3, passing the account's area code and phone from UserMan;
     * pads show a dialog inside this fragment, phones start an activity with the same data as an
     * "args" extra.
     */
    private void toChangePass() {
        AuthInfo.UserBean userInfo = UserMan.getInstance().getUserInfo();
        if(AppUtil.isPad()){
            PhoneData data = new PhoneData();
            data.areaCode = userInfo.getAreaCode();
            data.phoneNumber = userInfo.getPhone();

            DialogModifyPass.create(3, data)
                    .myShow(getChildFragmentManager(), null);
        }else {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityModifyPass.class);
            intent.putExtra("step", 3);
            PhoneData data = new PhoneData();
            data.areaCode = userInfo.getAreaCode();
            data.phoneNumber = userInfo.getPhone();
            intent.putExtra("args", data);
            startActivity(intent);
        }
    }

    /**
     * Asks the server for delivery details of the current kid. A non-null result opens a dialog
     * (pad or phone layout); null only shows a "no logistics information" toast. The result is
     * delivered through BaseCallback's success lambda.
     */
    private void showExpressDialog() {
        RetrofitUtil.getAppService().getExpressInformation(EduApplication.instance.currentKid.getId()).enqueue(new BaseCallback<>(expressData->{
            if (expressData != null) {
                Dialog dialog = new Dialog(context, R.style.mdialog);
                int layout_id = R.layout.dialog_express_phone;
                if(AppUtil.isPad()){
                    layout_id = R.layout.dialog_express;
                }
                View dialogView = LayoutInflater.from(getContext()).inflate(layout_id, null);
                TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView tv_name = dialogView.findViewById(R.id.tv_name);
                TextView tv_phone = dialogView.findViewById(R.id.tv_phone);
                TextView tv_position = dialogView.findViewById(R.id.tv_position);
                TextView tv_address = dialogView.findViewById(R.id.tv_address);
                TextView tv_code_express = dialogView.findViewById(R.id.tv_code_express);
                TextView tv_copy = dialogView.findViewById(R.id.tv_copy);
                tv_name.setText(expressData.name);
                tv_position.setText(expressData.district);
                tv_address.setText(expressData.address);
                tv_phone.setText(expressData.phone);
                // With no tracking code, a pending placeholder is shown and the copy button is
                // hidden, so the copy handler below is only reachable with a non-empty code.
                if (TextUtils.isEmpty(expressData.deliveryOrderCode)) {
                    tv_code_express.setText(StringUtil.getTranslate(R.string.pending_update));
                    tv_copy.setVisibility(View.GONE);
                } else {
                    tv_code_express.setText(expressData.deliveryOrderCode);
                    tv_copy.setVisibility(View.VISIBLE);
                }
                tv_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.copyContentToClipboard(context, expressData.deliveryOrderCode);
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.num_copied));
                    }
                });

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(dialogView);
                // The width can only be set after setContentView has given the dialog its window,
                // and it is set before show so the first layout uses it.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = ViewUtil.pt2px(320);
                dialog.getWindow().setAttributes(params);
                dialog.show();
            }else {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.no_logistics_information));
            }
        }));
    }



    /**
     * Only "go_update_product" is handled, by switching the pad UI to the "recordWorks" tab; any
     * other action string does nothing.
     */
    public void pushAction(String action) {
        switch (action){
            case "go_update_product":
                MessageEvent event = new MessageEvent(ConfigConstant.EB_PAD_CHANGE_TAB);
                event.setMessage("recordWorks");
                EventBus.getDefault().post(event);
                break;
        }
    }


    /**
     * Runs only when logged in, visible, attached, HomeActivity is on tab index 3 and guide flag 1
     * is still false. It scrolls to the top and waits 100 ms so the target has been laid out
     * before it is highlighted.
     */
    private void tryShowEditProfileGuide() {
        boolean onMineTab = HomeActivity.getInstance().getCurrentTabIndex() == 3;
        if(!showingGuide && UserMan.getInstance().hasLogined() && !isHidden()
                && getActivity()!=null && onMineTab && !GuideMan.getIntance().getFlag(1)){
            showingGuide = true;
            scrollView.scrollTo(0,0);
            scrollView.requestLayout();
            ScheduleMan.getInstance().scheduleOnce(100L, new ScheduleMan.IUpdate() {
                @Override
                public void update(float time) {
                    // Pads highlight the edit-profile button with square corners; phones highlight
                    // the nickname block with 50pt-rounded corners.
                    View tv_edit_profile = AppUtil.isPad() ? MineFragment.this.tv_edit_profile : ll_nickname;
                    // The flag is saved before the guide is shown, so it will not appear again
                    // even if this showing is interrupted.
                    GuideMan.getIntance().markFlagTrue(1);
                    GuideBuilder builder = new GuideBuilder();
                    int dp = AppUtil.isPad() ? 0 : 50;
                    builder.setTargetView(tv_edit_profile)
                            .setAlpha(150)
                            .setHighTargetCorner(ViewUtil.pt2px(dp));
                    builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onDismiss() {
                            currentGuide = null;
                            if(!AppUtil.isPad()) {
                                bl_edit_guide.setVisibility(View.GONE);
                                MineFragment.this.tv_edit_profile.setVisibility(View.VISIBLE);
                            }
                            tryShowChangeBabyGuide();
                        }
                    });
                    builder.addComponent(new NPCGuideView(tv_edit_profile, false, StringUtil.getTranslate(R.string.edit_profile),
                            StringUtil.getTranslate(R.string.guide_edit_profile)));
                    currentGuide = builder.createGuide();
                    currentGuide.show(getActivity());
                }
            });
        }
    }

    /**
     * Highlights the change-kid button and is started only from the first guide's dismissal.
     * Dismissing it clears showingGuide, which closes the sequence begun in
     * tryShowEditProfileGuide.
     */
    private void tryShowChangeBabyGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iv_changeBaby_scroll)
                .setAlpha(150)
                .setHighTargetCorner(ViewUtil.pt2px(50));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showingGuide = false;
                currentGuide = null;
            }
        });
        builder.addComponent(new NPCGuideView(iv_changeBaby_scroll, true,StringUtil.getTranslate(R.string.switch_baby),
                StringUtil.getTranslate(R.string.guide_change_baby)));
        currentGuide = builder.createGuide();
        currentGuide.show(getActivity());
    }

}
