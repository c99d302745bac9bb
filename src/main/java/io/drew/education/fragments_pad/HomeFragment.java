/*
 * Runs the tablet home screen: it loads banners and recommended lectures, shows one of four cards
 * for the current child's next lesson, and takes the child from that card into the live classroom.
 * initData fetches the home data, checks for an app update and registers an unlock receiver, while
 * initView wires the scroll, grid and pull-to-refresh listeners. Each refresh goes through
 * getHomeData, which also reloads the child's lesson card. The lesson kept in roomInfo feeds the
 * countdown, then joinRoom, createIntent and checkChannelEnterAble in that order. EventBus codes
 * handled in receiveEvent re-enter these same paths, and two first-run guides share a pair of
 * flags so that they appear one after the other.
 */
package io.drew.education.fragments_pad;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.king.app.updater.AppUpdater;
import com.moor.imkf.IMChatManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.drew.base.Callback;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys_pad.HomeActivity_Pad;
import io.drew.education.adapters.HomeBannerAdapter;
import io.drew.education.adapters.HomeLectureAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.classroom.RoomActivity;
import io.drew.education.classroom.bean.user.Student;
import io.drew.education.classroom.strategy.context.ClassContext;
import io.drew.education.classroom.strategy.context.ClassContextFactory;
import io.drew.education.dialog.PortfolioDialog;
import io.drew.education.dialog.UpdateDialog;
import io.drew.education.model.MessageEvent;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.HomeInfo;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.service.bean.response.Version;
import io.drew.education.util.AppUtil;
import io.drew.education.util.DateUtils;
import io.drew.education.util.HomeSpaceItemDecoration;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.view.DrewGuide;
import io.drew.education.view.ListenedScrollView;
import io.drew.sdk.manager.RtmManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab fragment hosted by HomeActivity_Pad; the views below are bound by ButterKnife from
 * fragment_home, so they exist only after the layout is inflated.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.scrollView)
    protected ListenedScrollView scrollView;
    @BindView(R.id.banner)
    protected Banner banner;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.card_course)
    protected CardView card_course;
    @BindView(R.id.card_gift)
    protected CardView card_gift;
    @BindView(R.id.card_unlogin)
    protected CardView card_unlogin;
    @BindView(R.id.card_nocourse)
    protected CardView card_nocourse;
    @BindView(R.id.relay_card)
    protected RelativeLayout relay_card;
    @BindView(R.id.line_customer)
    protected RelativeLayout line_customer;
    @BindView(R.id.tv_dot)
    protected TextView tv_dot;
    @BindView(R.id.tv_welcome)
    protected TextView tv_welcome;
    @BindView(R.id.tv_learning)
    protected TextView tv_learning;
    @BindView(R.id.tv_moreLecture)
    protected TextView tv_moreLecture;
    @BindView(R.id.iv_lecture)
    protected ImageView iv_lecture;
    @BindView(R.id.tv_time)
    protected TextView tv_time;
    @BindView(R.id.tv_join_class)
    protected TextView tv_join_class;
    @BindView(R.id.tv_classname)
    protected TextView tv_classname;
    @BindView(R.id.tv_teachername)
    protected TextView tv_teachername;
    @BindView(R.id.lecture_recycleView)
    protected RecyclerView lecture_recycleView;
    @BindView(R.id.tv_name_baby_nocourse)
    protected TextView tv_name_baby_nocourse;
    @BindView(R.id.line_fresh)
    protected LinearLayout line_fresh;
    @BindView(R.id.line_alllectures)
    protected LinearLayout line_alllectures;

    /**
     * Retrofit service shared by getHomeData, getChildLecture and the refresh button; it is
     * created in initData, so those calls need initData to have run first.
     */
    private AppService appService;
    /**
     * Host activity cast once in initData; it is used for login, loading dialogs, the shared
     * preferences that hold the guide flags, and the receiver registration.
     */
    private HomeActivity_Pad homeActivity;
    private LinearLayoutManager lectureLayoutManager;

    /**
     * Last successful home response; initBanner reads its banner list, so it must be set before
     * initBanner runs.
     */
    private HomeInfo homeInfo;
    private HomeLectureAdapter homeLectureAdapter;
    /**
     * Countdown until the classroom opens; at most one runs at a time, because timeCount cancels
     * the previous one before starting a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while the change-child guide is on screen; showEnterGuideView checks it so that two
     * guide overlays are never stacked.
     */
    private boolean changeGuideIsShowing = false;
    /**
     * Set when the enter-room guide was requested while the change-child guide was showing; the
     * change guide's onDismiss reads it and then shows the deferred guide.
     */
    private boolean needShowGuideEnter = false;
    private AuthInfo authInfo;
    /**
     * Next lesson for the current child, as set by getChildLecture; joinRoom and createIntent read
     * tokens and the channel from it, so they need a non-null value.
     */
    private RoomInfo roomInfo;
    private int current;
    /**
     * Kept in a field so that onDestroy can unregister the same receiver instance that initData
     * registered.
     */
    private BroadcastReceiver screenBroadcastReceiver;
    //用户客服对话框
    private CustomerDialogFragment customerDialogFragment;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // The cast assumes the fragment is always attached to HomeActivity_Pad; any other host
        // throws ClassCastException here.
        homeActivity = (HomeActivity_Pad) getActivity();
        appService = RetrofitManager.instance().getService("https://api.artlesson.example", AppService.class);
        // Both requests run asynchronously, so the home data and the update check may return in
        // either order.
        getHomeData();
        checkUpdate();
        //监听屏幕
        screenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                // action comes from the intent the system delivers; an intent without an action
                // would throw a NullPointerException on equals.
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    //息屏
                    MyLog.e("息屏");
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    //亮屏
                    MyLog.e("亮屏");

                } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                    //解锁
                    MyLog.e("解锁");
                    //刷新首页
                    refreshLayout.autoRefresh();
                }
            }
        };
        // The filter registers only ACTION_USER_PRESENT, so in practice this receiver reacts to
        // unlocking, which triggers a pull-to-refresh of the whole home screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        homeActivity.registerReceiver(screenBroadcastReceiver, filter);
    }

    @Override
    protected void receiveStickyEvent(MessageEvent event) {
    }

    private void checkUpdate() {
        // Sends the platform name and the local version name; the server answers with its current
        // Version, or null, in which case nothing is shown.
        RetrofitManager.instance().getService("https://api.artlesson.example", AppService.class).getNewVersion("android", AppUtil.getLocalVersionName(context)).enqueue(new BaseCallback<Version>(version -> {
            if (version != null) {
                // Plain string equality: any difference in the version name counts as an update,
                // whether the server version is newer or older.
                if (version.getVersion().equals(AppUtil.getLocalVersionName(context))) {
                    MyLog.d("已是最新版本");
                } else {
                    //版本不一致
                    boolean cancelAble;
                    // Only "0" makes the dialog cancelable. For example "1" gives cancelAble false
                    // and also blocks cancel on outside touch below, while any other value gives
                    // cancelAble false but leaves outside-touch cancel at the dialog default.
                    cancelAble = version.getIsForceUpdate().equals("0");
                    UpdateDialog dialog = new UpdateDialog(context, version.getDescription(), version.getVersion(), cancelAble);

                    // Confirming closes the dialog and hands the download URL to AppUpdater, which
                    // performs the download in the background.
                    dialog.setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            AppUpdater appUpdater = new AppUpdater.Builder().serUrl(version.getUrl()).build(context);
                            appUpdater.start();
                        }
                    });
                    if (version.getIsForceUpdate().equals("1"))
                        dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }, e -> MyLog.e("最新版本获取失败" + e.getMessage())));
    }

    private void getHomeData() {
        // The device type tells the server whether this is a tablet or a phone, so that it can
        // pick matching banners and lectures.
        appService.getHomeInfo(AppUtil.getCurrentDeviceType(getContext())).enqueue(new BaseCallback<>(homeInfo -> {
            if (homeInfo != null) {
                this.homeInfo = homeInfo;
                MyLog.e("首页数据获取成功");
                // The banner and the lecture grid are refreshed only when the response is
                // non-null; on null the previous content stays in place.
                initBanner();
                //推荐课程
                homeLectureAdapter.setNewData(homeInfo.getLectureList());
            }
            // The refresh spinner and the lecture buttons are reset on both success and failure;
            // finishRefresh(false) marks the refresh as failed.
            refreshLayout.finishRefresh();
            initLectureBtn();
        }, e -> {
            refreshLayout.finishRefresh(false);
            initLectureBtn();
            MyLog.e("首页数据获取失败" + e.getMessage());
        }));

        // Called synchronously and not inside the callback, so the child's lesson card reloads in
        // parallel with the home data.
        initChildData();
    }

    /**
     * VIP users see the all-lectures entry; everyone else sees the swap-batch entry. Exactly one
     * of the two is visible after each call.
     */
    private void initLectureBtn() {
        if (homeActivity.isVip()){
            line_alllectures.setVisibility(View.VISIBLE);
            line_fresh.setVisibility(View.GONE);
        }else {
            line_alllectures.setVisibility(View.GONE);
            line_fresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化 宝贝课程数据
     */
    private void initChildData() {
        // The login state comes from the JSON saved in shared preferences; an empty value means no
        // one is logged in, and the login card is shown.
        String authInfoJson = (String) MySharedPreferencesUtils.get(homeActivity, "authInfo", "");
        if (!TextUtils.isEmpty(authInfoJson)) {
            authInfo = new Gson().fromJson(authInfoJson, AuthInfo.class);
            // A logged-in user without any child profile gets the gift card, and no lesson request
            // is sent.
            if (authInfo.getUser().getStudentList() != null && authInfo.getUser().getStudentList().size() > 0) {
                //如果还没有初始化当前宝贝，则初始化当前宝贝是第一个
                if (EduApplication.instance.currentKid == null) {
                    // Only the first visit picks child 0; a child chosen earlier stays selected.
                    // Code 10004 is also handled in this fragment's receiveEvent by reloading the
                    // lesson.
                    EduApplication.instance.currentKid = authInfo.getUser().getStudentList().get(0);
                    EduApplication.instance.currentKid_index = 0;
                    EventBus.getDefault().post(new MessageEvent(10004));
                }
                // The change-child guide is started before the lesson request, so
                // changeGuideIsShowing is already true when the asynchronous lesson response asks
                // for the enter guide.
                if (!homeActivity.sharedPreferences.getBoolean("guide_change_baby_home", false))
                    showChangeGuideView(homeActivity.line_changeBaby);
                getChildLecture(false);
            } else {
                card_course.setVisibility(View.GONE);
                card_gift.setVisibility(View.VISIBLE);
                card_nocourse.setVisibility(View.GONE);
                card_unlogin.setVisibility(View.GONE);
            }
        } else {
            card_course.setVisibility(View.GONE);
            card_gift.setVisibility(View.GONE);
            card_nocourse.setVisibility(View.GONE);
            card_unlogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取宝贝最新课程
     */
    private void getChildLecture(boolean gotoRoom) {
        // currentKid must be non-null here; every path shown sets it in initChildData before the
        // first call.
        appService.getStudentRoomInfo(EduApplication.instance.currentKid.getId(), "").enqueue(new BaseCallback<>(roomInfo -> {
            if (roomInfo != null) {//有课
                this.roomInfo = roomInfo;
                card_gift.setVisibility(View.GONE);
                card_unlogin.setVisibility(View.GONE);
                card_course.setVisibility(View.VISIBLE);
                card_nocourse.setVisibility(View.GONE);
                (Glide.with(homeActivity).load(roomInfo.lectureImage).placeholder(R.drawable.picture_icon_placeholder)).into(iv_lecture);
                // Long names are cut to their first four characters: a six-character name shows
                // its first four characters followed by the course suffix.
                if (EduApplication.instance.currentKid.getRealName().length() > 4)
                    tv_learning.setText(EduApplication.instance.currentKid.getRealName().substring(0, 4) + "的课程");
                else
                    tv_learning.setText(EduApplication.instance.currentKid.getRealName() + "的课程");
                tv_time.setText(roomInfo.schoolTimeStr);
                tv_classname.setText(roomInfo.lectureName);
                tv_teachername.setText(roomInfo.teacherName);
                // seconds is the time left until the class opens. For example 90 starts a
                // 90-second countdown, while 0 or less stops any running timer and shows the enter
                // text at once.
                if (roomInfo.seconds > 0)//有倒计时
                    timeCount(roomInfo.seconds);
                else {
                    // If no timer ever ran, the button keeps its layout text, because the text is
                    // changed only inside this null check.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        tv_join_class.setText("进教室");
                    }
                }
                //第一次登陆显示引导页
                if (!homeActivity.sharedPreferences.getBoolean("guide_enter", false))
                    showEnterGuideView(tv_join_class);
                //点击进教室时，能进则打开直播间
                if (gotoRoom) {
                    // canJoin == 1 is the server's permission to enter; any other value only shows
                    // a toast, even when the countdown text already says the room is open.
                    if (roomInfo.canJoin == 1)
                        joinRoom();
                    else
                        ToastManager.showShort("时间还未到，暂不能进教室");
                }
            } else {//无课
                // A null response means the child has no upcoming lesson, so the empty card
                // carries the child's full, untruncated name.
                card_gift.setVisibility(View.GONE);
                card_unlogin.setVisibility(View.GONE);
                card_course.setVisibility(View.GONE);
                card_nocourse.setVisibility(View.VISIBLE);
                tv_name_baby_nocourse.setText(EduApplication.instance.currentKid.getRealName() + "的课程");
                if (gotoRoom)
                    ToastManager.showDiyShort("暂无课程");
            }
        }, e -> {
            // A failed request falls back to the same empty card as a null response; only the
            // toast text on the click path is different.
            MyLog.e("最新课程获取失败" + e.getMessage());
            card_gift.setVisibility(View.GONE);
            card_unlogin.setVisibility(View.GONE);
            card_course.setVisibility(View.GONE);
            card_nocourse.setVisibility(View.VISIBLE);
            tv_name_baby_nocourse.setText(EduApplication.instance.currentKid.getRealName() + "的课程");
            if (gotoRoom)
                ToastManager.showDiyShort("数据异常，请刷新后重试");
        }));
    }

    /**
     * 倒计时
     *
     * @param lastTime 倒计时时间。秒为单位
     */
    private void timeCount(int lastTime) {
        if (lastTime > 0) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            // Seconds become milliseconds in a long, to avoid int overflow: for example 3600
            // seconds gives 3,600,000 ms with one tick per 1000 ms.
            countDownTimer = new CountDownTimer(lastTime * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // DateUtils.getGapTime formats the remaining milliseconds for the button
                    // label.
                    tv_join_class.setText(DateUtils.getGapTime(millisUntilFinished) + "后进入直播间");
                }

                @Override
                public void onFinish() {
                    tv_join_class.setText("立即进入教室");
                    // Cleared before the reload, so getChildLecture does not cancel a timer that
                    // has already finished.
                    countDownTimer = null;
                    // Asks the server again, so that canJoin and the card reflect the class having
                    // started.
                    getChildLecture(false);
                }
            };
            countDownTimer.start();
        }
    }


    @Override
    protected void initView() {
        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {

            }

            @Override
            public void onBottomArrived() {

            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {
                // 0：停止滚动，1：触摸滚动
                if (scrollState == 0) {
                    // The visibility checks keep the animations from replaying on every repeated
                    // state callback.
                    if (line_customer.getVisibility() == View.INVISIBLE) {
                        line_customer.setVisibility(View.VISIBLE);
                        line_customer.setAnimation(AnimationUtils.makeInAnimation(getActivity(), false));
                    }
                } else if (scrollState == 1) {
                    if (line_customer.getVisibility() == View.VISIBLE) {
                        line_customer.setVisibility(View.INVISIBLE);
                        line_customer.setAnimation(AnimationUtils.makeOutAnimation(getActivity(), true));
                    }
                }
            }
        });
        // A two-column grid that shows the recommended lectures.
        lectureLayoutManager = new GridLayoutManager(getContext(), 2);
        homeLectureAdapter = new HomeLectureAdapter(getContext(),R.layout.item_home_lecture,new ArrayList<>());
        lecture_recycleView.addItemDecoration(new HomeSpaceItemDecoration(getActivity()));
        homeLectureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeInfo.LectureListBean item = (HomeInfo.LectureListBean) adapter.getData().get(position);
                // Locked lectures (isLocked == 1) open a small prompt sized from dp_160 by dp_120
                // resources, with a button that only closes it; unlocked ones open the lecture
                // detail sheet by id.
                if (item.getIsLocked() == 1){
                    Dialog  addDialog = new Dialog(homeActivity, R.style.mdialog);
                    View view1;
                    view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_novip,null);
                    Button button = view1.findViewById(R.id.btn_sure);
                    addDialog.setContentView(view1);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDialog.dismiss();
                        }
                    });
                    Window window = addDialog.getWindow();
                    WindowManager.LayoutParams p = window.getAttributes();
                    p.width = getResources().getDimensionPixelOffset(R.dimen.dp_160);
                    p.height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
                    window.setAttributes(p);
                    addDialog.show();

                }else {
                    new LectureInfoFragment(item.getId()).show(getParentFragmentManager(), "lectureInfo");
                }
            }
        });
        lecture_recycleView.setLayoutManager(lectureLayoutManager);
        lecture_recycleView.setAdapter(homeLectureAdapter);
        // Nested scrolling is disabled so that the grid scrolls together with the outer scroll
        // view, not on its own.
        lecture_recycleView.setNestedScrollingEnabled(false);
        // Only pull-down refresh is used; each pull calls getHomeData, which ends the spinner in
        // its callback.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHomeData();
            }
        });
    }

    private void initBanner() {

        // The adapter is rebuilt from the latest homeInfo on every successful load, and then
        // autoplay is restarted.
        banner.setAdapter(new HomeBannerAdapter(getContext(), homeInfo.getBannerList()))
                .setIndicator(new CircleIndicator(getContext()))
                .start();
    }

    private void showGuideDialog() {
        card_gift.postDelayed(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                card_gift.getLocationInWindow(location); //获取在窗口内的坐标

                final Dialog dialog = new Dialog(homeActivity, R.style.dialog);
                dialog.show();
                View guide_enterRoom = LayoutInflater.from(getActivity()).inflate(R.layout.guide_enterroom, null);
                ImageView iv_guide = guide_enterRoom.findViewById(R.id.iv_guide);
                guide_enterRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor edit = homeActivity.sharedPreferences.edit();
                        edit.putBoolean("guide_enterroom", true);
                        edit.apply();// 提交修改
                        dialog.dismiss();
                    }
                });
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) iv_guide.getLayoutParams();
                int topMargin = location[1];
                relativeParams.topMargin = topMargin-250;
                Display display = homeActivity.getWindowManager().getDefaultDisplay();
                int width = display.getWidth();//得到宽度
                int height = display.getHeight();//得到高度
                dialog.setContentView(guide_enterRoom, new ViewGroup.LayoutParams(width, height));
                dialog.show();
            }
        }, 500);
    }

    /**
     * Shows the enter-classroom spotlight on target, unless the change-child guide is on screen;
     * in that case it only records the request, and the change guide's onDismiss calls this method
     * again.
     */
    private void showEnterGuideView(View target) {
        if (changeGuideIsShowing) {
            needShowGuideEnter = true;
            return;
        } else {
            needShowGuideEnter = false;
            // The 500 ms delay lets the layout settle, so that the target view has its final
            // position when the spotlight is measured.
            target.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int location[] = new int[2];
                    target.getLocationOnScreen(location); //获取在整个屏幕内的绝对坐标，注意这个值是要从应用界面的最顶端算起，也就是状态栏的高度也算进去了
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
                            // The flag is saved only on dismiss, so a guide that was interrupted
                            // before it closed appears again on a later load.
                            SharedPreferences.Editor edit = homeActivity.sharedPreferences.edit();
                            edit.putBoolean("guide_enter", true);
                            edit.apply();// 提交修改
                        }
                    });

                    // DrewGuide draws the guide component anchored to the target view; the last
                    // argument is the bottom margin, here 0.
                    DrewGuide enterRoomComponent = new DrewGuide(5, homeActivity, target, 0);
                    builder.addComponent(enterRoomComponent);

                    builder.createGuide().show(getActivity());
                }
            }, 500);
        }

    }

    /**
     * Spotlights the change-child control in the host activity; the busy flag is set at once,
     * before the delayed display, so that an enter-guide request in the meantime is deferred.
     */
    private void showChangeGuideView(View target) {
        changeGuideIsShowing = true;
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                target.getLocationOnScreen(location); //获取在整个屏幕内的绝对坐标，注意这个值是要从应用界面的最顶端算起，也就是状态栏的高度也算进去了
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(target)
                        .setAlpha(150);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        SharedPreferences.Editor edit = homeActivity.sharedPreferences.edit();
                        edit.putBoolean("guide_change_baby_home", true);
                        edit.apply();// 提交修改
                        // Clearing the flag before the deferred call lets showEnterGuideView pass
                        // its busy check and display its guide.
                        changeGuideIsShowing = false;
                        if (needShowGuideEnter)
                            showEnterGuideView(tv_join_class);
                    }
                });
                // The change guide is drawn with a small dp_6 bottom gap from its target, unlike
                // the enter guide, which uses 0.
                int bottomMargin = homeActivity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                DrewGuide changeComponent = new DrewGuide(4, homeActivity, target, bottomMargin);
                builder.addComponent(changeComponent);

                builder.createGuide().show(getActivity());
            }
        }, 500);
    }

    @OnClick({R.id.tv_gift_get, R.id.iv_hi, R.id.iv_about, R.id.line_customer, R.id.btn_login, R.id.line_alllectures,
            R.id.btn_nocourse_get, R.id.tv_join_class, R.id.iv_allTeacher, R.id.line_fresh})
    public void onClick(View view) {
        // Several ids share one branch: the gift, greeting and no-course buttons all open the same
        // promotional web page with the saved account number.
        switch (view.getId()) {
            case R.id.line_customer:
                // The customer dialog needs a logged-in user; otherwise the click goes to login.
                // Opening it hides the unread dot at once.
                if (EduApplication.instance.authInfo != null) {
                    tv_dot.setVisibility(View.GONE);
                    customerDialogFragment = new CustomerDialogFragment();
                    customerDialogFragment.show(getParentFragmentManager(), "customer");
                } else {
                    homeActivity.goLogin();
                }
                break;
            case R.id.btn_login:
                homeActivity.goLogin();
                break;
            case R.id.tv_join_class:
                // Asks the server again instead of using the cached roomInfo, so that entry
                // depends on the current canJoin value.
                getChildLecture(true);
                break;
            case R.id.btn_nocourse_get:
            case R.id.iv_hi:
            case R.id.tv_gift_get:
            case R.id.iv_ad_try:
                String url = "https://wap.artlesson.example/promote-about2/?phone=" + MySharedPreferencesUtils.get(context, "account", "");
                new WebViewFragment(url, true).show(getParentFragmentManager(), "webViewFragment");
                break;
            case R.id.iv_about:
            case R.id.iv_ad_about:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.artlesson.example/")));
                break;
            case R.id.iv_allTeacher:
                new TeachersFragment().show(getParentFragmentManager(), "teachersFragment");
                break;
            case R.id.line_alllectures:
                new AllLecturesFragment().show(getParentFragmentManager(), "allLecturesFragment");
                break;
            case R.id.line_fresh:
                // Fetches another batch of lectures and replaces the grid contents; on null or
                // failure the current list stays in place.
                appService.getLecturesFlush().enqueue(new BaseCallback<>(list -> {
                    if (list!=null){
                        homeLectureAdapter.setNewData(list);
                    }
                },e -> {
                    MyLog.e("换一换失败"+e.getMessage());
                }));
                break;
        }
    }


    @Override
    protected void receiveEvent(MessageEvent event) {
        // Event codes are the integers posted on EventBus; 10004 is posted by initChildData, and
        // the others come from elsewhere in the app.
        switch (event.getCode()) {
            case 10004:
                // Reloads the lesson card for the current child without trying to enter the
                // classroom.
                getChildLecture(false);
                break;
            case 10005:
                //刷新各种数据
                getHomeData();
                homeActivity.fresh();
                homeActivity.initCustomer();
                break;
            case 10006:
                // Stops any running countdown before the reload, then returns the host to its
                // first tab and refreshes both the activity and the home data.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                homeActivity.changeTab(0);
                homeActivity.fresh();
                getHomeData();
                break;
            case 10001:
                //2s之后，尝试进入教室
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homeActivity.showLoadingDialig();
                        joinRoom();
                    }
                }, 2000);

                break;
            case 10011:
                goEvaluation(event.getIntMessage(), (RoomInfo) event.getObjectMessage());
                break;
            case 10012:
                // This local variable shadows the field: only the dialog gets this room, and the
                // roomInfo used by joinRoom stays unchanged.
                RoomInfo roomInfo = (RoomInfo) event.getObjectMessage();
                showPortfolioDialog(roomInfo);
                break;
        }
    }

    /**
     * Shows the portfolio prompt; confirming closes it and opens the upload sheet for the given
     * room.
     */
    private void showPortfolioDialog(RoomInfo roomInfo) {
        PortfolioDialog portfolioDialog = new PortfolioDialog(getActivity());
        portfolioDialog.setOnSureListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  portfolioDialog.cancel();
                                                  new UploadMyWorkFragmentDialog(roomInfo).show(getParentFragmentManager(), "uploadWork");
                                              }
                                          }
        );
        portfolioDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the unread dot every time the tab comes back to the foreground.
        getUnReadCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from firing, because onFinish would touch views and start a
        // request after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Unregisters on the same activity that registered the receiver in initData.
        if (screenBroadcastReceiver != null) {
            homeActivity.unregisterReceiver(screenBroadcastReceiver);
        }
    }

    public void getUnReadCount() {
        // init7mSuccess is a flag on the host activity; until it is set, the unread badge is left
        // as it is.
        if (homeActivity.init7mSuccess) {
            if (customerDialogFragment != null && customerDialogFragment.getDialog() != null && customerDialogFragment.getDialog().isShowing()) {
                MyLog.e("当前正在客服界面，不刷新未读消息");
            } else {
                // The server count is used first; a count of 0 or less falls back to the local
                // unread count. For example, server 0 and local 3 show the dot, while 0 and 0 hide
                // it.
                IMChatManager.getInstance().getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
                    @Override
                    public void getUnRead(int count) {

                        MyLog.e("服务器未读消息数量=" + count);
                        if (count <= 0) {
                            count = IMChatManager.getInstance().getMsgUnReadCount();
                            MyLog.e("本地未读消息数量=" + count);

                        }
                        if (count > 0) {
                            tv_dot.setVisibility(View.VISIBLE);
                        } else {
                            tv_dot.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            MyLog.e("未读消息还未初始化");
        }
    }

    /**
     * Logs in to the RTM messaging service with the lesson token and the child's number, and only
     * after a successful login checks the channel and opens the classroom; the loading dialog
     * covers the login step.
     */
    private void joinRoom() {
        homeActivity.showLoadingDialig();
        RtmManager.instance().login(roomInfo.rtmToken, EduApplication.instance.currentKid.getNo(), new Callback<Void>() {
            @Override
            public void onFailure(Throwable throwable) {
                homeActivity.cancleLoadingDialig();
                MyLog.e("joinRoom-----onFailure" + throwable.getMessage());
                ToastManager.showShort("网络异常，请检查网络稍后再试！");
            }

            @Override
            public void onSuccess(Void res) {
                Log.e("kkk","joinRoom----onSuccess");
                // The log only says whether a token is present, never its value.
                Log.e("kkk","joinRoom----roomInfo.rtmToken="+(roomInfo.rtmToken != null ? "***" : null));
                Log.e("kkk","joinRoom----userid="+EduApplication.instance.currentKid.getUserId());
                Intent i = createIntent(roomInfo.lectureName, EduApplication.instance.currentKid.getRealName());
                checkChannelEnterAble(i);
                // The dialog closes right after the channel check starts, because that check
                // reports its result asynchronously.
                homeActivity.cancleLoadingDialig();
            }
        });
    }

    /**
     * Packs everything RoomActivity needs from roomInfo and currentKid; classType is always 1
     * here, and roomInfo also goes in whole as a Serializable.
     */
    private Intent createIntent(String roomName, String userName) {
        Intent intent = new Intent();
        intent.setClass(homeActivity, RoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);
        intent.putExtra("roomName", roomName)
                .putExtra("channelId", roomInfo.channelId)
                .putExtra("userName", userName)
                .putExtra("userId", EduApplication.instance.currentKid.getNo())
                .putExtra("classType", 1)
                .putExtra("rtcToken", roomInfo.rtcToken)
                .putExtra("whiteboardSdkToken", roomInfo.whiteToken)
                .putExtras(bundle);
        return intent;
    }

    /**
     * Reads class type, channel and user back from the intent, asks the class context whether the
     * channel can take this student, and starts RoomActivity only on a true answer.
     */
    private void checkChannelEnterAble(Intent intent) {
        int classType = intent.getIntExtra("classType", 0);
        String channelId = intent.getStringExtra("channelId");
        String userName = intent.getStringExtra("userName");
        // The fallback of 0 is used when the extra is missing or was not stored as an int.
        int userId = intent.getIntExtra("userId", 0);
        ClassContextFactory factory = new ClassContextFactory(getContext());
        Student student = new Student(userId, userName, 2);
        ClassContext classContext = factory.getClassContext(classType, channelId, student);
        classContext.checkChannelEnterable(new Callback<Boolean>() {
            @Override
            public void onFailure(Throwable throwable) {
                MyLog.e("checkChannelEnterAble----onFailure" + throwable.getMessage());
                // The class context is released on every outcome, failure included, once the check
                // has answered.
                classContext.release();
                ToastManager.showShort(R.string.get_channel_attr_failed);
            }

            @Override
            public void onSuccess(Boolean enterable) {
                classContext.release();
                if (enterable) {
                    startActivity(intent);
                } else {
                    ToastManager.showShort(R.string.the_room_is_full);
                }
            }
        });
    }
}
