/*
 * Shows a kid's course timetable: a horizontal strip of day cells spanning two weeks
 * (WeekScheduleAdapter) above a vertical list of one day's lessons (DayScheduleAdapter), with pad
 * and phone layouts. initView builds both lists, the pull-to-refresh control (which starts the
 * first load with a loading dialog) and the admission extras, then calls updateView. requestData
 * loads the lessons when a user is logged in and hands them to the week adapter; on a pad with no
 * login it fills fourteen empty days instead. EventBus messages for kid change, login, logout,
 * leaving a classroom and schedule changes re-run requestData. After a successful load, a one-time
 * chain of three guides (timetable tab, kid switch, view-all) may run, each guide's dismissal
 * opening the next.
 */
package io.drew.education.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.ScheduleMan;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.FragmentUtil;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.MyLecturesActivity;
import io.drew.education.adapters.DayScheduleAdapter;
import io.drew.education.adapters.WeekScheduleAdapter;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.fragments_pad.MyLecturesDialogFragment;
import io.drew.education.logic.ActivityMan;
import io.drew.education.logic.AdmissionMan;
import io.drew.education.logic.ClassMan;
import io.drew.education.logic.GuideMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.DateUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.NPCGuideView;
import io.drew.education.view.RetryRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentMyCourse extends BaseFragment {
    @BindView(R.id.btn_view_all)
    View btn_view_all;

    @BindView(R.id.btn_switch_baby)
    View btn_switch_baby;

    @BindView(R.id.tv_switch_baby)
    TextView tv_switch_baby;

    @BindView(R.id.tv_month)
    protected TextView tv_month;
    @BindView(R.id.tv_week_current)
    protected TextView tv_week_current;

    @BindView(R.id.tv_week_next)
    protected TextView tv_week_next;

    @BindView(R.id.recycleView_week)
    protected RecyclerView recycleView_week;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.recycleView_day)
    protected RecyclerView recycleView_day;
    @BindView(R.id.refreshLayout)
    RetryRefreshLayout refreshLayout;


    @BindView(R.id.rl_course_list)
    RelativeLayout rl_course_list;

    @BindView(R.id.fl_unlogin)
    FrameLayout fl_unlogin;
    /**
     * Makes sure the logged-out child fragment is added to fl_unlogin at most once; after login it
     * is only hidden, never removed.
     */
    private boolean unloginFragmentAdded = false;

    @BindView(R.id.rl_study_mannual)
    RelativeLayout rl_study_mannual;
    @BindView(R.id.tv_study_mannual)
    TextView tv_study_mannual;

    /**
     * Written only by checkWeek; onClick reads it so tapping the week label that is already
     * selected does nothing.
     */
    private int currentWeek = 0;//0-本周 1-下周
    /**
     * Cleared only after the first successful load, so the lesson-notice check below runs once
     * from here; failed loads leave it true.
     */
    private boolean firstRequestData = true;

    @Override
    protected int getLayoutResId()
    {
        if(AppUtil.isPad())
            return R.layout.fragment_my_courses;

        return R.layout.fragment_my_courses_phone;
    }

    /**
     * 一天的课程列表adapter
     */
    private DayScheduleAdapter dayScheduleAdapter;


    /**
     * 一周课程列表adapter
     */
    private WeekScheduleAdapter weekScheduleAdapter;
    private LinearLayoutManager linearLayoutManager_week;
    private LinearLayoutManager linearLayoutManager_day;

    /**
     * Stays null until the first successful load (or the pad's empty fill); onClick ignores every
     * button while it is null.
     */
    private List<ScheduleData> scheduleDataList;


    @Override
    protected void initData() {
        // Forces the day list to rebind every 1000 ms so rows redraw with the current time; the
        // null check covers any tick that comes before initLecturesList creates the adapter.
        ScheduleMan.getInstance().scheduleForever(this, 1000, new ScheduleMan.IUpdate() {
            @Override
            public void update(float deltatime) {
                if(dayScheduleAdapter!=null)
                    dayScheduleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Most codes just reload without a loading dialog; EB_WORK_ADD and EB_NEED_EVALUATION instead
     * cast the message object to RoomInfo and open a dialog or page for that room.
     */
    @Override
    public void onEventBusMessage(MessageEvent msg) {
        int evCode = msg.getCode();
        switch (evCode) {
            case ConfigConstant.EB_KID_CHANGE:
                requestData();
                break;

            case ConfigConstant.EB_LOGIN:
                requestData();
                break;


            case ConfigConstant.EB_WORK_ADD:
                DialogHelper.showPortfolioDialog((RoomInfo)msg.getObjectMessage(), getActivity());
                break;

            case ConfigConstant.EB_EXIT_CLASSROOM:
                requestData();
                break;

            case ConfigConstant.EB_NEED_EVALUATION:
                //请求弹出评价窗口
                ActivityMan.getIntance().goEvaluation(msg.getIntMessage(),(RoomInfo)msg.getObjectMessage());
                break;

            case ConfigConstant.EB_LOGOUT:
                requestData();
                break;

            case ConfigConstant.EB_SCHEDULE_STATE_CHANGE:
                requestData();
                break;

        }
    }

    /**
     * showLoading is true only for the first load from initRefreshView, so pulls and event reloads
     * rely on the refresh header alone.
     */
    void requestData(final boolean showLoading) {
        if (UserMan.getInstance().hasLogined()) {
            if (showLoading) {
                DialogHelper.showLoadingDialog();
            }
            ClassMan.getIntance().requestKidLectures(new ClassMan.IKidLecturesCallback() {
                @Override
                public void callback(boolean succeed, List<ScheduleData> scheduleDataList) {
                    if(showLoading) {
                        DialogHelper.cancelLoadingDialog();
                    }
                    if (succeed) {
                        // The fresh list replaces the old one, and the previously checked day (a
                        // negative position_checked means none) is checked again so a reload keeps
                        // the user's selected day.
                        FragmentMyCourse.this.scheduleDataList = scheduleDataList;
                        weekScheduleAdapter.setNewInstance(FragmentMyCourse.this.scheduleDataList);
                        if(weekScheduleAdapter.position_checked>=0)
                            weekScheduleAdapter.check(weekScheduleAdapter.position_checked);
                        FragmentMyCourse.this.updateView();

                        tryShowTabIntroduceGuide();

                        if(firstRequestData) {//首次获取数据
                            //初始化页面完成，查询是否有上课通知未查看
                            ClassMan.getIntance().showRLectureNoticeDialog(false,HomeActivity.getInstance());

                            firstRequestData = false;
                        }

                        if (!showingGuide && !ClassMan.getIntance().isLectureNoticeDialogShowing())//判断是否有引导正在显示 避免引导区域随着刷新改变位置引起多个引导的叠加
                            DialogHelper.checkAndShowAskForLeaveDialogNotice(HomeActivity.getInstance());//检查是展现自动补课还是请假

                        // The success or failure is reported to RetryRefreshLayout, and
                        // finishRefresh below runs in both cases so the pull indicator always
                        // stops.
                        refreshLayout.onRefreshSucc();
                    } else {
                        refreshLayout.onRefreshFailed();
                    }
                    refreshLayout.finishRefresh();
                }
            });
        } else {
            // Only the pad fills placeholder days; on a phone without login the old list is left
            // alone while updateLoginStatus shows the logged-out panel.
            if(AppUtil.isPad()) {
                //未登录状态，创建两周空数据填充
                scheduleDataList = create2WeekEmptyData();
                weekScheduleAdapter.setNewInstance(scheduleDataList);
                updateView();
            }

            refreshLayout.finishRefresh();
        }
    }

    void requestData()
    {
        requestData(false);
    }

    /**
     * Starts from Monday of the current week as Calendar defines it and returns 14 consecutive
     * days, so positions 0–6 are this week and 7–13 next week, the same split checkWeek and the
     * scroll listener use.
     */
    List<ScheduleData> create2WeekEmptyData()
    {
        List<ScheduleData> scheduleDataList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        Calendar now = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        for(int i = 0; i < 14;++i)
        {
            ScheduleData scheduleData = new ScheduleData();
            // Year and day-of-year are both compared, so at most one entry is flagged as today and
            // none if today falls outside the window.
            if(calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
            && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
            {//今天
                scheduleData.isToday = 1;
            }
            else
            {
                scheduleData.isToday = 0;
            }

            scheduleData.date = dateFormat.format(calendar.getTime());
            // Each placeholder gets a zero count and an empty, non-null lesson list.
            scheduleData.scheduleNum = 0;

            List<ScheduleData.ScheduleListBean> emptyRoomList = new ArrayList<>();
            scheduleData.scheduleList = emptyRoomList;
            scheduleDataList.add(scheduleData);
            // Calendar.add rolls across month and year ends, so a week that starts on the 29th
            // still yields proper dates.
            calendar.add(Calendar.DATE, 1);
        }

        return scheduleDataList;
    }

    /**
     * On becoming visible it refreshes the header and re-runs the guide and notice checks; on
     * hiding it drops any open guide and resets showingGuide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
        {
            updateView();
            //fragment切换显示时需要检查是否显示教学楼引导
            tryShowTabIntroduceGuide();

            //检查是否显示上课通知
            ClassMan.getIntance().showRLectureNoticeDialog(false,HomeActivity.getInstance());
        }
        else {
            //如果在显示引导需要相应的做一些处理
            if(currentGuide!=null) {
                // Because flag 0 was already marked before the guide showed, clearing it here ends
                // the chain for good; it will not restart when the fragment is shown again.
                currentGuide.clear();
                currentGuide = null;
            }

            showingGuide = false;
        }

    }

    @Override
    protected void initView() {
        // initLecturesList must run before initCalendarView, since the week adapter is built with
        // dayScheduleAdapter and would otherwise receive null.
        initLecturesList();
        initCalendarView();
        initRefreshView();
        initOthers();

        updateView();
    }

    /**
     * INVISIBLE rather than GONE keeps both panels' space in the layout while one is hidden.
     */
    void updateLoginStatus()
    {
        if(UserMan.getInstance().hasLogined()) {
            fl_unlogin.setVisibility(View.INVISIBLE);
            rl_course_list.setVisibility(View.VISIBLE);
        }
        else {
            fl_unlogin.setVisibility(View.VISIBLE);
            rl_course_list.setVisibility(View.INVISIBLE);
            if(!unloginFragmentAdded) {
                FragmentUnlogin fragmentUnlogin = new FragmentUnlogin();
                fragmentUnlogin.setTitle(StringUtil.getTranslate(R.string.my_course_timetable));
                fragmentUnlogin.setErrTip(StringUtil.getTranslate(R.string.view_course_after_login));
                fragmentUnlogin.setTitleSafeArea(true);
                FragmentUtil.addFragment(getChildFragmentManager(),
                        R.id.fl_unlogin, fragmentUnlogin, "unlogin");
                unloginFragmentAdded = true;
            }
        }
    }

    /**
     * The header reads the kid's name from UserMan; when there is none it falls back to the
     * generic timetable title.
     */
    void updateView()
    {
        String nickName = UserMan.getInstance().getKidRealName();
        if(nickName!=null) {
            // Only the pad header uses the month, appending it after a "·" to the kid's lecture
            // title.
            String month = DateUtils.getDateStringYM(TimeUtil.getCurrentTimeMilliSecs());//年-月
            if(AppUtil.isPad()) {
                ViewUtil.setText(tv_name,
                        LocaleUtil.getTranslate(R.string.whos_lectures, nickName)
                                + "·" + month);
            }else{
                ViewUtil.setText(tv_name,
                        LocaleUtil.getTranslate(R.string.whos_lectures, nickName));
            }
        }
        else
            ViewUtil.setText(tv_name, StringUtil.getTranslate(R.string.my_course_timetable));

        // The study-manual banner follows AdmissionMan on every refresh, so it can appear or
        // vanish after login, kid switch or a button tap.
        boolean canShowAdmission = AdmissionMan.getIntance().canShowAdmission();
        if(rl_study_mannual!=null)rl_study_mannual.setVisibility(canShowAdmission ? View.VISIBLE : View.INVISIBLE);

        // Runs last so each updateView call also re-evaluates the logged-in panels.
        updateLoginStatus();
    }

    /**
     * The week adapter is given the month label and the day adapter; this fragment never fills the
     * day list itself, so the selected week cell decides what the day list shows.
     */
    void initCalendarView(){
        linearLayoutManager_week = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        int resId = AppUtil.isPad() ?  R.layout.item_schedule_week : R.layout.item_schedule_week_phone;
        // scheduleDataList is usually still null here; the real list is passed later with
        // setNewInstance.
        weekScheduleAdapter = new WeekScheduleAdapter(getContext(), recycleView_week,
                resId, scheduleDataList, tv_month, dayScheduleAdapter);
        recycleView_week.setLayoutManager(linearLayoutManager_week);
        if(AppUtil.isPad())
            recycleView_week.addItemDecoration(ViewUtil.getItemDecoration(0, 0, 7f, 0));
        else
            recycleView_week.addItemDecoration(ViewUtil.getItemDecoration(ViewUtil.pt2px(2), 0, 0, 0));

        recycleView_week.setAdapter(weekScheduleAdapter);

        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_myworks, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText(StringUtil.getTranslate(R.string.no_class_today));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);


        weekScheduleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps on the same cell are dropped before the day is checked.
                if(ClickUtils.isFastClick(view))
                    return;

                weekScheduleAdapter.check(position);

            }
        });

        // Keeps the week labels in step with manual scrolling: dx > 0 (content moving left)
        // selects next week once the last visible cell is position 7 or later, any other movement
        // including dx == 0 selects this week once the first visible cell is 6 or earlier. For
        // example, cells 3–9 visible while swiping left gives last = 9, so week 1. scroll is false
        // so the strip is not snapped back.
        recycleView_week.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstItem= linearLayoutManager_week.findFirstVisibleItemPosition();
                int lastItem = linearLayoutManager_week.findLastVisibleItemPosition();
                if(dx > 0)
                {//向左滑动
                    if(lastItem >= 7)
                    {
                        checkWeek(1, false);
                    }
                }
                else {//向右滑动
                    if(firstItem <= 6)
                    {
                        checkWeek(0, false);
                    }
                }

            }
        });
    }

    /**
     * 一天的课程列表
     */
    void initLecturesList(){
        // The day adapter starts with no data; what it shows depends on the week adapter it is
        // handed to in initCalendarView.
        linearLayoutManager_day = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        int resId = AppUtil.isPad() ? R.layout.item_schedule_day : R.layout.item_schedule_day_phone;
        dayScheduleAdapter = new DayScheduleAdapter(getContext(), resId, null);
        recycleView_day.setLayoutManager(linearLayoutManager_day);

        // Adds 90pt of space under the last lesson only when the list has more than one item. With
        // three lessons, position 2 + 1 == 3 gets the gap; a single lesson or the empty view gets
        // none.
        RecyclerView.ItemDecoration spaceItem = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // getAdapter is non-null here because setAdapter runs before the list is laid out.
                int itemCount = parent.getAdapter().getItemCount();

                outRect.left = 0;
                if(itemCount > 1 && parent.getChildAdapterPosition(view) + 1 == itemCount)
                {//最后一个课程
                    outRect.bottom = ViewUtil.pt2px(90);
                }
                else
                    outRect.bottom = 0;

                outRect.right = 0;
                outRect.top = 0;
            }
        };

        recycleView_day.addItemDecoration(spaceItem);
        recycleView_day.setAdapter(dayScheduleAdapter);

        View emptyView = ViewUtil.getEmptyTipView(getLayoutInflater(),
                StringUtil.getTranslate(R.string.no_class_today));
        // The "no class today" tip takes the list's place whenever the selected day has no
        // lessons.
        dayScheduleAdapter.setEmptyView(emptyView);

        // Registers the four row buttons as child-click sources so the adapter reports their taps
        // apart from whole-row clicks.
        dayScheduleAdapter.addChildClickViewIds(R.id.btn_view_replay, R.id.btn_view_tools, R.id.btn_comment, R.id.btn_join_class);
    }

    void initRefreshView()
    {
        //禁掉上拉加载更多能力
        refreshLayout.setEnableLoadMore(false);
        // Pull-down reloads without the loading dialog, since the refresh header already shows
        // progress.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });

        // Started last in setup so the initial load shows the loading dialog; the later updateView
        // in initView does not wait for it.
        requestData(true);
    }

    void initOthers()
    {
        if(AppUtil.isPhone()) {//手机上才需要这个模块，显示右下角招生入口，根据逻辑可能显示可能不显示
            FragmentAdmissionEntrance fragmentAdmissionEntrance = new FragmentAdmissionEntrance();
            FragmentUtil.addFragment(getChildFragmentManager(), R.id.right_bottom_icon_parent, fragmentAdmissionEntrance, null);
        }

        // Any clickable span in the manual text opens the admission page; the span tag is ignored.
        LocaleUtil.setHtmlLocaleString(tv_study_mannual, R.string.study_manual_1, new LocaleUtil.IOnClickSpan() {
            @Override
            public void onClick(String tag) {
                AdmissionMan.getIntance().toAdmissionUrlPage();
            }
        });
    }

    @Optional
    @OnClick({R.id.btn_view_all, R.id.btn_switch_baby, R.id.tv_week_current, R.id.tv_week_next, R.id.btn_go_view})
    public void onClick(View v) {
        if(scheduleDataList==null)
            return;

        switch (v.getId()) {
            case R.id.btn_view_all:
                if(AppUtil.isPad()) {
                    MyLecturesDialogFragment fragment = new MyLecturesDialogFragment();
                    fragment.show(getChildFragmentManager(), "lectures");
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", UserMan.getInstance().getUserInfo());
                    Intent intent = new Intent(getContext(), MyLecturesActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

            case R.id.btn_switch_baby:
                DialogHelper.showKidChangeDialog();
                break;

            case R.id.tv_week_current:
                if(currentWeek == 0)
                    return;

                checkWeek(0, true);
                break;

            case R.id.tv_week_next:
                if(currentWeek == 1)
                    return;

                checkWeek(1, true);
                break;

            case R.id.btn_go_view:{
                //点击跳转管理手册页面
                AdmissionMan.getIntance().toAdmissionUrlPage();
            }
                break;
            default:
                break;
        }

        updateView();
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
    }

    /**
     * Only 0 and 1 are handled; other values change nothing. The selected label gets the lighter
     * #CDCDCD text and the "light" arrow, the other #666666 and the "deep" arrow. When scroll is
     * true, position 0 or 7 is placed at the left edge so the chosen week fills the strip.
     */
    private void checkWeek(final int week, boolean scroll){
        if(week == 0)
        {//本周
            currentWeek = 0;
            tv_week_current.setTextColor(Color.parseColor("#CDCDCD"));
            tv_week_next.setTextColor(Color.parseColor("#666666"));

            Drawable currentLeft = getResources().getDrawable(R.drawable.ic_left_light);
            tv_week_current.setCompoundDrawablesWithIntrinsicBounds(currentLeft, null, null, null);
            Drawable nextRight = getResources().getDrawable(R.drawable.ic_right_deep);
            tv_week_next.setCompoundDrawablesWithIntrinsicBounds(null, null, nextRight, null);

            if(scroll  )
                linearLayoutManager_week.scrollToPositionWithOffset(0, 0);
        }
        else if(week == 1)
        {
            currentWeek = 1;
            tv_week_current.setTextColor(Color.parseColor("#666666"));
            tv_week_next.setTextColor(Color.parseColor("#CDCDCD"));

            Drawable currentLeft = getResources().getDrawable(R.drawable.ic_left_deep);
            tv_week_current.setCompoundDrawablesWithIntrinsicBounds(currentLeft, null, null, null);
            Drawable nextRight = getResources().getDrawable(R.drawable.ic_right_light);
            tv_week_next.setCompoundDrawablesWithIntrinsicBounds(null, null, nextRight, null);

            if(scroll)
                linearLayoutManager_week.scrollToPositionWithOffset(7, 0);
        }
    }



    /**
     *
     * START 课程表主体部分相关功能
     *
     * */

    /**
     * 教程部分
     */
    private boolean showingGuide = false;
    /**
     * Holds the guide now on screen so onHiddenChanged can clear it; each step's onDismiss sets it
     * back to null.
     */
    private Guide currentGuide = null;

    /**
     * 展示课程表页面的引导，引导顺序：课程表切换入口->切换宝贝入口->快速跳转到这个位置
     */
    protected void tryShowTabIntroduceGuide() {
        // 保证本fragment在前台且未显示引导
        //当前是否登陆  不登陆不展示
        if(showingGuide || !UserMan.getInstance().hasLogined() || isHidden() || getActivity() == null )return;
        if(GuideMan.getIntance().getFlag(0))return;//如果已经成功引导了，再次切换就不展示了
        showingGuide = true;
        // The flag is set before the guide shows, so an interrupted or failed chain is never
        // offered again.
        GuideMan.getIntance().markFlagTrue(0);//当前预备引导说明完毕了，即使没有快速跳转的一些目标ui，也不二次去设置了

        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(HomeActivity.getInstance().getTabCurriculum())
                .setAlpha(150)
                .setHighTargetCorner(ViewUtil.pt2px(8));

        // The tab guide's NPC view gets a different placement value on pad and phone.
        int gravity = 0;
        if(AppUtil.isPad())
            gravity = 3;
        else
            gravity = 2;
        final NPCGuideView npcGuideView = new NPCGuideView(HomeActivity.getInstance().getTabCurriculum(),
                false,
                StringUtil.getTranslate(R.string.my_course_timetable),
                StringUtil.getTranslate(R.string.course_move_here),
                gravity);
        builder.addComponent(npcGuideView);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                npcGuideView.showNpc();
            }

            @Override
            public void onDismiss() {
                // Dismissing the tab guide moves on to the kid-switch guide; showingGuide stays
                // true until the chain ends.
                FragmentMyCourse.this.currentGuide = null;
                tryShowChangeBabyGuide();
            }
        });

        currentGuide = builder.createGuide();
        currentGuide.show(getActivity());
    }

    /**
     * Second step: highlights the switch-kid text on phones and the switch-kid button on pads,
     * then hands over to the view-all guide on dismissal.
     */
    private void tryShowChangeBabyGuide(){
        View targetView = btn_switch_baby;
        if(AppUtil.isPhone())
            targetView = tv_switch_baby;
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetCorner(ViewUtil.pt2px(20));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                FragmentMyCourse.this.currentGuide = null;
                showViewAllLecturesGuide();
            }
        });
        NPCGuideView npcGuideView = new NPCGuideView(targetView,
                false,
                StringUtil.getTranslate(R.string.switch_baby),
                StringUtil.getTranslate(R.string.guide_change_baby));
        builder.addComponent(npcGuideView);

        currentGuide = builder.createGuide();
        currentGuide.show(getActivity());
    }

    /**
     * Last step: it alone resets showingGuide on dismissal, after which later loads can show the
     * leave notice again.
     */
    private void showViewAllLecturesGuide(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(btn_view_all)
                .setAlpha(150)
                .setHighTargetCorner(ViewUtil.pt2px(50));
        NPCGuideView npcGuideView = new NPCGuideView(btn_view_all,
                true,
                StringUtil.getTranslate(R.string.my_courses),
                StringUtil.getTranslate(R.string.guide_view_lectures));
        builder.addComponent(npcGuideView);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                FragmentMyCourse.this.currentGuide = null;
                FragmentMyCourse.this.showingGuide = false;
            }
        });
        if(AppUtil.isPhone()) {
            //手机上的布局宽度适配，该问题是高度适配固定时导致
            int offset = ViewUtil.pt2px(-2);
            npcGuideView.setXOffset(offset);
        }
        currentGuide = builder.createGuide();
        currentGuide.show(getActivity());
    }

    /**
     * end of 课程表主体部分相关功能
     */

}
