/*
 * Runs the home screen for both pad and phone layouts. It fills a banner, three trial videos, and
 * capped lecture, teacher and work lists from a single home-info response. initView builds the
 * adapters and layout managers with empty data, and its last step triggers a pull-to-refresh. The
 * refresh listener calls getHomeData, whose callback stores the response in homeInfo and pushes it
 * into every section; the click handlers later read that same field. Event-bus messages for login,
 * logout, child change and unread count, plus a screen-unlock broadcast, re-run the
 * login-dependent layout or fetch the data again.
 */
package io.drew.education.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.drew.base.MyLog;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.Env;
import io.drew.education.R;
import io.drew.education.activitys.AllLecturesActivity;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.LectureInfoActivity;
import io.drew.education.activitys.TeacherInfoActivity;
import io.drew.education.activitys.TeachersActivity;
import io.drew.education.adapters.HomeBannerAdapter;
import io.drew.education.adapters.HomeLectureAdapter;
import io.drew.education.adapters.HomeTeacherAdapter;
import io.drew.education.adapters.HomeTrialBannerAdapter;
import io.drew.education.adapters.WorkListAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.dialog.NoticeDialog;
import io.drew.education.fragments_pad.AllLecturesFragment;
import io.drew.education.fragments_pad.CustomerDialogFragment;
import io.drew.education.fragments_pad.LectureInfoDialogFragment;
import io.drew.education.fragments_pad.TeacherInfoDialogFragment;
import io.drew.education.fragments_pad.TeachersDialogFragment;
import io.drew.education.logic.ActivityMan;
import io.drew.education.logic.CustomerMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.HomeInfo;
import io.drew.education.service.bean.response.WorksInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.OtherUtil;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.BannerFixed;
import io.drew.education.view.ListenedScrollView;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Fields carrying BindView are injected by the view binder, so they must not be private; fields
 * without BindView hold adapters, layout managers and data created inside this class.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.lecture_recycleView)
    protected RecyclerView lecture_recycleView;
    @BindView(R.id.teacher_recycleView)
    protected RecyclerView teacher_recycleView;
    @BindView(R.id.rl_paintings)
    protected RecyclerView rl_paintings;

    @BindView(R.id.iv_about_video)
    ImageView iv_about_video;
    @BindView(R.id.banner)
    protected Banner banner;

    @BindView(R.id.iv_trial1)
    ImageView iv_trial1;
    @BindView(R.id.iv_trial2)
    ImageView iv_trial2;
    @BindView(R.id.iv_trial3)
    ImageView iv_trial3;

    @BindView(R.id.iv_trial_tab1)
    ImageView iv_trial_tab1;
    @BindView(R.id.iv_trial_tab2)
    ImageView iv_trial_tab2;
    @BindView(R.id.iv_trial_tab3)
    ImageView iv_trial_tab3;

    @BindView(R.id.tv_trial_tab1)
    TextView tv_trial_tab1;
    @BindView(R.id.tv_trial_tab2)
    TextView tv_trial_tab2;
    @BindView(R.id.tv_trial_tab3)
    TextView tv_trial_tab3;

    @BindView(R.id.banner_trial)
    BannerFixed banner_trial;

    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.line_customer)
    protected RelativeLayout line_customer;
    @BindView(R.id.line_alllectures)
    protected LinearLayout line_alllectures;
    @BindView(R.id.scrollView)
    protected ListenedScrollView scrollView;

    @BindView(R.id.mShadowLayout)
    View mShadowLayout;

    @BindView(R.id.relay_top_scroll)
    protected RelativeLayout relay_top_scroll;
    @BindView(R.id.iv_customer)
    ImageView iv_customer;


    private HomeLectureAdapter homeLectureAdapter;
    private HomeTeacherAdapter homeTeacherAdapter;
    private WorkListAdapter _workListAdapter;
    private CustomerDialogFragment customerDialogFragment;
    @BindView(R.id.rl_login)
    protected RelativeLayout rl_login;

    @BindView(R.id.free_trial)
    View free_trial;
    @BindView(R.id.rl_content)
    View rl_content;

    private CountDownTimer countDownTimer;

    private HomeActivity homeActivity;

    @BindView(R.id.rl_top)
    View rl_top;

    private LinearLayoutManager lectureLayoutManager;
    private LinearLayoutManager teacherLayoutManager;
    private HomeInfo homeInfo;
    private BroadcastReceiver screenBroadcastReceiver;
    /**
     * Set by the scroll listener in initScrollView, only on phone: 1 after the pinned top bar is
     * shown and the status bar recolored, 0 after both are hidden again.
     */
    public int stateBarState = 0;//0.不可见 1.可见
    private QBadgeView _customerBadge;
    @BindView(R.id.rl_trial)
    View rl_trial;

    @BindView(R.id.ll_trail_video_title)
    View ll_trail_video_title;
    /**
     * Phone-only arrow images and title texts for the three trial-video tabs; changeTrailVideoTab
     * indexes both lists in parallel, so they must stay the same length.
     */
    private List<ImageView> _trialVideosTabs = new ArrayList<>();
    private List<TextView> _trialVideoTabTexts = new ArrayList<>();
    /**
     * Starts at -1 so that the first changeTrailVideoTab(0) is not stopped by its same-index guard
     * and paints the initial selection.
     */
    private int _currentTrialTabIndex=-1;
    private AuthInfo authInfo;
    private AppService appService;

    @Override
    protected int getLayoutResId() {
        // Pad and phone use different layout files, which is why some bound ids exist in only one
        // of them.
        if (AppUtil.isPad()) {
            return R.layout.fragment_home;
        } else {
            return R.layout.fragment_home_phone;
        }
    }

    private BaseActivity getHomeActivity() {
        return homeActivity;
    }

    @Override
    protected void initData() {
        // The host must be a HomeActivity; the cast is checked only at runtime, and later code
        // calls changeTab, customStatusBar and setStatusBarFullTransparent on this reference.
        homeActivity = (HomeActivity) getActivity();
        // Captured once here; updateLoginView and the other handlers query UserMan directly
        // instead of this copy.
        authInfo = UserMan.getInstance().getAuthInfo();
        registerScreenBroadcast();
    }

    /**
     * 注册监听手机解锁界面
     */
    private void registerScreenBroadcast() {
        // Only ACTION_USER_PRESENT is added to the filter below, so through this registration only
        // the unlock branch is reached.
        screenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    MyLog.e("息屏");
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    MyLog.e("亮屏");
                } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                    MyLog.e("解锁");
                    // autoRefresh fires the listener installed in initOthers, which calls
                    // getHomeData; unlocking the phone therefore reloads the whole home screen.
                    refreshLayout.autoRefresh();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the fragment's context; onDestroy removes it, and it stays active for the
        // fragment's whole life, not only while it is visible.
        context.registerReceiver(screenBroadcastReceiver, filter);
    }

    private void getHomeData() {
        // The request carries the current device type. BaseCallback takes a success lambda, which
        // receives the parsed HomeInfo, and a failure lambda, which receives the error.
        RetrofitUtil.getAppService().getHomeInfo(AppUtil.getCurrentDeviceType(context)).enqueue(new BaseCallback<>(homeInfo -> {
                    if (homeInfo != null) {
                        // Stored before any section is filled, because the banner and trial-video
                        // click listeners read this field when tapped, not the list they were
                        // built from.
                        this.homeInfo = homeInfo;
                        MyLog.e("首页数据获取成功");
                        initBanner();
                        initTrialVideos();
                        initAboutUs();
                        // Each adapter is null-checked because adapters are created only in
                        // initView, and a response could arrive before they exist.
                        if (homeTeacherAdapter != null) {
                            List<HomeInfo.TeacherListBean> teacherList = homeInfo.getTeacherList();
                            // Shows at most four teachers: with 7 teachers, subList(0, 4) keeps
                            // indexes 0 to 3. The subList is a view over the response's list.
                            if (teacherList.size() > 4) {
                                teacherList = teacherList.subList(0, 4);
                            }
                            homeTeacherAdapter.setNewInstance(teacherList);
                        }
                        if (homeLectureAdapter != null) {
                            List<HomeInfo.LectureListBean> lectureList = homeInfo.getLectureList();
                            // Lecture cap: 6 on pad and 5 on phone. For example, 8 lectures on a
                            // phone become the first 5.
                            int maxNum = 6;
                            if (AppUtil.isPhone()) {
                                maxNum = 5;
                            }
                            if (lectureList.size() > maxNum) {
                                lectureList = lectureList.subList(0, maxNum);
                            }
                            homeLectureAdapter.setNewInstance(lectureList);
                        }
                        if (_workListAdapter != null) {
                            List<WorksInfo.ListBean> workList = homeInfo.getWorkList();
                            // Works get the same four-item cap as teachers before they replace the
                            // adapter data.
                            if (workList.size() > 4) {
                                workList = workList.subList(0, 4);
                            }
                            _workListAdapter.setNewInstance(workList);
                        }
                    } else {
                        // A null body is only logged. The refresh below is still reported as
                        // successful, so the layout leaves its refreshing state.
                        AliyunLogHelper.getInstance().uploadErrorLog("home", "homeInfo is null");
                    }
                    // onRefreshSucc and finishRefresh both run after the null check, so the
                    // spinner stops whether or not data was present.
                    refreshLayout.onRefreshSucc();
                    refreshLayout.finishRefresh();
                },
                e -> {
                    // On a network or parse failure, the layout's failure state is set and
                    // finishRefresh(false) marks the refresh as unsuccessful; the sections keep
                    // their previous content.
                    refreshLayout.onRefreshFailed();
                    refreshLayout.finishRefresh(false);
                    MyLog.e("首页数据获取失败" + e.getMessage());
                }));
    }

    @Override
    protected void initView() {
        // While homeInfo is still null, this call returns at once; the trial section is filled
        // again from the data callback each time a response arrives.
        initTrialVideos();
        initExcellentPaintings();
        initLectures();
        initTeachers();
        initScrollView();
        // Must come last: initOthers starts the first autoRefresh, and its callback expects the
        // adapters built by the calls above.
        initOthers();
    }

    void initAboutUs() {
        // Only the phone layout shows the about-us thumbnail, and only when the response has an
        // aboutUs map; its "companyPic" entry is cast to String.
        if (AppUtil.isPhone() && homeInfo.getAboutUs() != null) {
            //关于我们缩略图
            GlideUtils.loadRoundCornerImg(iv_about_video.getContext(), (String) homeInfo.getAboutUs().get("companyPic"), iv_about_video, ViewUtil.pt2dp(10));
        }
    }

    private void showNotVipNotice() {
        DialogHelper.showNotVipDialog();
    }

    private void initExcellentPaintings() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false);
        rl_paintings.setLayoutManager(layoutManager);

        // The item layout is chosen per device, so WorkListAdapter inflates a different row view
        // on pad and on phone.
        int workItemLayoutId = AppUtil.isPad() ? R.layout.item_work : R.layout.item_work_phone;
        _workListAdapter = new WorkListAdapter(context, this.getLayoutInflater(), workItemLayoutId,
                new ArrayList<>());
        rl_paintings.setAdapter(_workListAdapter);

        // The pad gets a wider gap between paintings than the phone.
        final RecyclerView.ItemDecoration itemDecoration = AppUtil.isPad() ? ViewUtil.getItemDecoration(0, 0, 13, 0)
                : ViewUtil.getItemDecoration(0, 0, 10, 0);
        rl_paintings.addItemDecoration(itemDecoration);
        // Nested scrolling is off so the list does not take vertical scroll gestures from the
        // enclosing ListenedScrollView.
        rl_paintings.setNestedScrollingEnabled(false);

        // The painting header opens the gallery tab of the host activity instead of starting a new
        // screen.
        view.findViewById(R.id.line_painting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) return;
                HomeFragment.this.homeActivity.changeTab(HomeActivity.TAB_GALLERY);
            }
        });
    }

    private void initTrialVideos() {
        // The outer try covers the whole method: an audition list shorter than three entries, or a
        // null one, throws here and is only printed and recorded, leaving the trial section as it
        // was.
        try {
            if (homeInfo == null)
                return;
            Context context = getContext();
            final List<String> imgUrls = new ArrayList<>();
            // Exactly three audition entries are read, matching the three trial tabs on phone and
            // the three image views on pad.
            for (int i = 0; i < 3; i++) {
                imgUrls.add(homeInfo.getAuditionList().get(i).getImage());
            }
            if (!AppUtil.isPad()) {
                // Both tab lists are cleared before filling, because this method runs again on
                // every refresh; without clearing, they would grow by three each time.
                _trialVideosTabs.clear();
                _trialVideosTabs.add(iv_trial_tab1);
                _trialVideosTabs.add(iv_trial_tab2);
                _trialVideosTabs.add(iv_trial_tab3);
                _trialVideoTabTexts.clear();
                _trialVideoTabTexts.add(tv_trial_tab1);
                _trialVideoTabTexts.add(tv_trial_tab2);
                _trialVideoTabTexts.add(tv_trial_tab3);
                for (int i = 0; i < _trialVideoTabTexts.size(); i++) {
                    _trialVideoTabTexts.get(i).setText(homeInfo.getAuditionList().get(i).getTitle());
                }
                OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        changeTrailVideoTab(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                };
                // User swiping is disabled, so pages change only through the 5000 ms auto-advance
                // or through the tab clicks below; each page change updates the tab highlight via
                // the page listener.
                banner_trial.setAdapter(new HomeTrialBannerAdapter(context, imgUrls), false)
                        .setLoopTime(5000)
                        .setUserInputEnabled(false)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int index) {
                                if (ClickUtils.isFastClick()) return;
                                // The banner index is used directly as the audition index, so the
                                // banner pages must line up with imgUrls, which was built from the
                                // same list.
                                HomeInfo.AuditionListBean auditionListBean = homeInfo.getAuditionList().get(index);
                                String url = auditionListBean.getParam();
                                String title = auditionListBean.getTitle();
                                String imgUrl = auditionListBean.getImage();
                                ActivityMan.getIntance().openVideoUrl(url, title, imgUrl);
                                AliyunLogHelper.getInstance().uploadCallLog(url);
                            }
                        })
                        .addOnPageChangeListener(pageChangeListener)
                        .start();
                // The tab click finds which arrow image was tapped. stop, setCurrentItem and start
                // restart the loop timer, so the chosen page stays up for a full interval before
                // advancing.
                View.OnClickListener tabClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick(view)) return;
                        for (int i = 0; i < _trialVideosTabs.size(); i++) {
                            if (view != _trialVideosTabs.get(i))
                                continue;
                            changeTrailVideoTab(i);
                            banner_trial.stop();
                            banner_trial.setCurrentItem(i, false);
                            banner_trial.start();
                            break;
                        }
                    }
                };
                for (ImageView imageView : _trialVideosTabs) {
                    imageView.setOnClickListener(tabClickListener);
                }
                // Highlights the first tab. On a later refresh, if tab 0 is already current, the
                // guard in changeTrailVideoTab skips repainting.
                changeTrailVideoTab(0);
            } else {
                // On pad, three fixed images replace the banner. Each image's tag stores its list
                // index, so a single listener shape can look up its audition entry.
                List<ImageView> ivs = Arrays.asList(iv_trial1, iv_trial2, iv_trial3);
                for (int i = 0; i < ivs.size(); i++) {
                    // This per-image try lets the remaining images still load and get listeners if
                    // one of them fails.
                    try {
                        ImageView iv = ivs.get(i);
                        iv.setTag(i);
                        GlideUtils.loadRoundCornerImg(context, imgUrls.get(i), iv, ViewUtil.pt2dp(10));
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ClickUtils.isFastClick(view)) return;
                                final Integer index = (Integer) view.getTag();
                                HomeInfo.AuditionListBean auditionListBean = homeInfo.getAuditionList().get(index);
                                String url = auditionListBean.getParam();
                                String title = auditionListBean.getTitle();
                                String imgUrl = auditionListBean.getImage();
                                ActivityMan.getIntance().openVideoUrl(url, title, imgUrl);
                                AliyunLogHelper.getInstance().uploadCallLog(url);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }
    }

    protected void initLectures() {
        RecyclerView.ItemDecoration decoration;
        int lectureItemLayoutId;
        if (AppUtil.isPad()) {
            // The pad shows lectures in a two-column grid; the phone uses a vertical list. Both
            // layout managers are kept in a field.
            lectureLayoutManager = new GridLayoutManager(context, 2);
            decoration = ViewUtil.getItemDecoration(0, 0, 0, 30);
            lectureItemLayoutId = R.layout.item_home_lecture;
        } else {
            lectureLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            decoration = ViewUtil.getItemDecoration(0, 0, 0, 8);
            lectureItemLayoutId = R.layout.item_home_lecture_phone;
        }
        homeLectureAdapter = new HomeLectureAdapter(context, lectureItemLayoutId, new ArrayList<>());

        lecture_recycleView.addItemDecoration(decoration);
        lecture_recycleView.setLayoutManager(lectureLayoutManager);
        lecture_recycleView.setAdapter(homeLectureAdapter);
        lecture_recycleView.setNestedScrollingEnabled(false);
        // The empty view fills the list area until setNewInstance supplies lectures; it is shown
        // when the adapter has no data.
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        homeLectureAdapter.setEmptyView(view);

        homeLectureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (ClickUtils.isFastClick(view)) return;
                // Items come from the adapter's own data, which is the capped list set in
                // getHomeData.
                HomeInfo.LectureListBean bean = (HomeInfo.LectureListBean) baseQuickAdapter.getData().get(i);
                onClickLectureItem(bean, view);
            }
        });
    }

    private void onClickLectureItem(HomeInfo.LectureListBean bean, View view) {
        if (AppUtil.isPad()) {
            // The pad opens lecture details in a dialog; the phone starts LectureInfoActivity with
            // the lecture id passed under "lectureId".
            LectureInfoDialogFragment.create(bean.getId()).show(getParentFragmentManager(), "lectureInfo");
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("lectureId", bean.getId());
            intent.setClass(context, LectureInfoActivity.class);
            intent.putExtras(bundle);
            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
            // The clicked row's image gets a transition name, and the same name is passed to
            // makeSceneTransitionAnimation, so the framework can animate that image into the new
            // activity.
            iv_img.setTransitionName("transition_iv_lecture");

            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getHomeActivity(), iv_img, "transition_iv_lecture");
            context.startActivity(intent, options.toBundle());
        }
        // The click is logged for both device types, with the locked flag turned into a string.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("locked", String.valueOf(bean.getIsLocked()));
        params.put("name", bean.getName());
        params.put("id", bean.getId());
        AliyunLogHelper.getInstance().uploadClickLog("clickHomeLecture", params);
    }

    private void initTeachers() {
        teacherLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false);
        int teacherItemLayoutId = AppUtil.isPad() ? R.layout.item_home_teacher : R.layout.item_home_teacher_phone;
        homeTeacherAdapter = new HomeTeacherAdapter(context, teacherItemLayoutId,
                new ArrayList<>());

        homeTeacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (ClickUtils.isFastClick(view))
                    return;
                HomeInfo.TeacherListBean bean = (HomeInfo.TeacherListBean) baseQuickAdapter.getData().get(i);
                if (AppUtil.isPad()) {
                    // Teacher details follow the same split: a dialog on pad, TeacherInfoActivity
                    // on phone with "teacherId" in the extras. The click is logged for both.
                    new TeacherInfoDialogFragment(bean.getId()).myShow(getParentFragmentManager(), "homeTeacher");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("teacherId", bean.getId());
                    intent.setClass(context, TeacherInfoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("teacher", bean.getNickname());
                params.put("teacherNo", bean.getNo());
                AliyunLogHelper.getInstance().uploadClickLog("clickHomeTeacher", params);
            }
        });

        teacher_recycleView.setLayoutManager(teacherLayoutManager);
        teacher_recycleView.setAdapter(homeTeacherAdapter);
        if (AppUtil.isPad()) {
            teacher_recycleView.addItemDecoration(ViewUtil.getItemDecoration(0, 0, 13, 0));
        } else {
            teacher_recycleView.addItemDecoration(ViewUtil.getItemDecoration(0, 0, 10, 0));
        }
    }

    private void initScrollView() {
        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //判断阴影图片是否再toolbar的下面（小于0就是在上面）
                if (AppUtil.isPhone()) {
                    // The shadow view's on-screen y becomes negative once it scrolls above the top
                    // of the screen. At that point the pinned top bar appears and the status bar
                    // is recolored; otherwise both revert. The scroll listener does nothing on
                    // pad.
                    int[] location = new int[2];
                    mShadowLayout.getLocationOnScreen(location);
                    if (location[1] < 0) {
                        relay_top_scroll.setVisibility(View.VISIBLE);
                        HomeActivity activity = (HomeActivity) getHomeActivity();
                        activity.customStatusBar();
                        stateBarState = 1;
                    } else {
                        relay_top_scroll.setVisibility(View.GONE);
                        HomeActivity activity = (HomeActivity) getHomeActivity();
                        activity.setStatusBarFullTransparent();
                        stateBarState = 0;
                    }
                }
            }

            @Override
            public void onBottomArrived() {

            }

            @Override
            public void onScrollStateChanged(ListenedScrollView v, int scrollState) {

            }
        });
    }

    private void initOthers() {
        if (!AppUtil.isPad()) {
            // The customer-service badge exists only on phone; on pad _customerBadge stays null,
            // and receiveEvent skips badge updates.
            float margin = ViewUtil.pt2px(7);
            _customerBadge = new QBadgeView(context);
            _customerBadge.bindTarget(iv_customer);
            _customerBadge.setGravityOffset(margin, margin, false);
            // Delayed by 100 ms before padding the pinned bar's top by the status-bar height, so
            // the bar's content sits below the system status bar when it becomes visible.
            ScheduleMan.getInstance().scheduleOnce(100, new ScheduleMan.IUpdate() {
                @Override
                public void update(float totalTime) {
                    int status = AppUtil.getStatusBarHeight(getActivity());
                    relay_top_scroll.setPadding(relay_top_scroll.getPaddingLeft(), status, relay_top_scroll.getPaddingRight(), relay_top_scroll.getPaddingBottom());
                }
            });
        }
        // Load-more is turned off, so pull-to-refresh is the only gesture that reaches this
        // layout's listeners.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHomeData();
            }
        });
        // Starts the first data load through the refresh listener above, so the spinner is shown
        // while it runs.
        refreshLayout.autoRefresh();
        updateLoginView();
    }

    void updateLoginView() {
        boolean hasLogin = UserMan.getInstance().hasLogined();

        // For example, a logged-in user who is not a VIP gets showLogin false (login bar hidden)
        // and unLoginOrNotVip true (free-trial entry shown).
        boolean unLoginOrNotVip = !hasLogin || !UserMan.getInstance().isVip();
        boolean showLogin = !hasLogin;

        if (showLogin) {
            rl_login.setVisibility(View.VISIBLE);
        } else {
            rl_login.setVisibility(View.GONE);
        }
        if (unLoginOrNotVip)//未登陆或非会员都显示试用课
        {
            free_trial.setVisibility(View.VISIBLE);
            if (AppUtil.isPad()) {
                // The existing BELOW rule is removed before a new anchor is added, so the trial
                // block is placed directly under the free-trial view.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll_trail_video_title.getLayoutParams();
                param.removeRule(RelativeLayout.BELOW);
                param.addRule(RelativeLayout.BELOW, R.id.free_trial);

            } else {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rl_trial.getLayoutParams();
                param.removeRule(RelativeLayout.BELOW);
                param.addRule(RelativeLayout.BELOW, R.id.free_trial);

            }
        } else {
            // INVISIBLE still reserves the view's space, but the trial block is re-anchored below
            // rl_top on pad or below mShadowLayout on phone, so it no longer sits under the hidden
            // entry.
            free_trial.setVisibility(View.INVISIBLE);
            if (AppUtil.isPad()) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll_trail_video_title.getLayoutParams();
                param.removeRule(RelativeLayout.BELOW);

                param.addRule(RelativeLayout.BELOW, R.id.rl_top);
            } else {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rl_trial.getLayoutParams();
                param.removeRule(RelativeLayout.BELOW);

                param.addRule(RelativeLayout.BELOW, R.id.mShadowLayout);
            }
        }
    }


    private void changeTrailVideoTab(int selectedTabIndex) {
        // Returns early when the index is already current, so repeated page-selected callbacks for
        // the same page do no work.
        if (_currentTrialTabIndex == selectedTabIndex) return;
        // On pad both lists are empty, so the loop does nothing there. On phone, the selected tab
        // gets the purple arrow and white text, and the others get the gray arrow and gray text.
        for (int i = 0; i < _trialVideosTabs.size(); i++) {
            ImageView imageView = _trialVideosTabs.get(i);
            TextView textView = _trialVideoTabTexts.get(i);
            if (selectedTabIndex == i) {
                imageView.setImageResource(R.drawable.purple_left_arrow);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                imageView.setImageResource(R.drawable.gray_left_arrow);

                textView.setTextColor(getResources().getColor(R.color.gray_999999));
            }
        }
        _currentTrialTabIndex = selectedTabIndex;
    }

    private void initBanner() {
        // The banner's pages come from the response's banner list, and clicks look up the same
        // list by index in the homeInfo field.
        banner.setAdapter(new HomeBannerAdapter(context, homeInfo.getBannerList()))
                .setIndicator(new CircleIndicator(context))
                .setLoopTime(5000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int index) {
                        if (ClickUtils.isFastClick()) return;
                        HomeInfo.BannerListBean bannerListBean = homeInfo.getBannerList().get(index);
                        // A missing entry or an empty param is only logged; no navigation and no
                        // click log happen for it.
                        if (bannerListBean == null || TextUtils.isEmpty(bannerListBean.getParam())) {
                            AliyunLogHelper.getInstance().uploadErrorLog("home", "banner info is null," + index);
                        } else {
                            // Checked before the switch, because switching on a null String throws
                            // a NullPointerException. An unknown action value matches no case but
                            // is still logged below.
                            if (bannerListBean.getAfterOpen() != null)
                            switch (bannerListBean.getAfterOpen()) {
                                case "go_url":
                                    AppUtil.loadUrlWithBrowser(bannerListBean.getParam());
                                    break;

                                case "go_activity":
                                    OtherUtil.loadInnerUrlAdaptDevice(bannerListBean.getParam());
                                    break;

                                case "go_app":
                                    // For "go_app", the param is a package name; the launch intent
                                    // is null when that package is not installed, and a toast is
                                    // shown instead.
                                    Intent intent = getHomeActivity().getPackageManager().getLaunchIntentForPackage(bannerListBean.getParam());
                                    if (intent != null) {
                                        // NEW_TASK starts the other app in its own task instead of
                                        // stacking it on this app's task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else {
                                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.app_not_install));
                                    }
                                    break;
                            }
                            // Only non-null values are put into the log parameters.
                            ArrayMap<String, Object> params = new ArrayMap<>();
                            if (bannerListBean.getAfterOpen() != null)
                                params.put("action", bannerListBean.getAfterOpen());
                            if (bannerListBean.getParam() != null)
                                params.put("params", bannerListBean.getParam());
                            AliyunLogHelper.getInstance().uploadClickLog("clickHomeBanner", params);
                        }
                    }
                }).start();

    }

    /**
     * Optional lets binding succeed when some of these ids are missing from the current pad or
     * phone layout.
     */
    @Optional
    @OnClick({R.id.tv_customer, R.id.tv_diamond_mall, R.id.bv_class, R.id.iv_about, R.id.tv_about_us, R.id.line_customer, R.id.line_allTeachers
            , R.id.line_alllectures, R.id.tv_how, R.id.tv_recommond, R.id.btn_gift_get, R.id.iv_hi, R.id.iv_about_video, R.id.rl_view_lectures, R.id.free_trial, R.id.btn_login})
    public void onClick(View view) {
        // A rejected fast click returns before the click log at the end, so it is not recorded.
        if (ClickUtils.isFastClick(view)) return;
        int viewClickId = view.getId();
        ArrayMap<String, Object> extraData = new ArrayMap<>();
        String url;
        switch (viewClickId) {
            case R.id.tv_customer:
                CustomerMan.getInstance().gotoCustomUI();
                // Only the customer and recommend cases add extra data; every other click is
                // logged with an empty map.
                extraData.put("logined", UserMan.getInstance().hasAuthInfo() ? "1" : "0");
                break;
            case R.id.tv_diamond_mall:
                OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getHualemeH5PageUrl("recommond") + "#mall");
                break;
            case R.id.tv_about_us:
            case R.id.iv_about:
                // The account stored in shared preferences is appended as a query parameter; it
                // defaults to an empty value when none is stored.
                OtherUtil.loadInnerUrlAdaptDevice("https://www.company.example/?phone=" + MySharedPreferencesUtils.get(context, "account", ""));
                break;
            case R.id.bv_class:
            case R.id.tv_how:
                OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getTopicH5PageUrl("t/manual"));
                break;

            case R.id.line_alllectures:
            case R.id.rl_view_lectures:
                // Access to all lectures is checked in order: a guest is sent to login; a
                // logged-in non-VIP sees the not-VIP dialog, except in a dev environment; everyone
                // else gets the list, as a dialog on pad or an activity on phone.
                if (!UserMan.getInstance().hasLogined()) {
                    UserMan.getInstance().goLogin();
                } else {
                    if (!UserMan.getInstance().isVip() && !Env.isDev()) {
                        showNotVipNotice();
                    } else {
                        if (AppUtil.isPad()) {
                            new AllLecturesFragment().show(getParentFragmentManager(), "allLecturesFragment");
                        } else {
                            getHomeActivity().startActivity(AllLecturesActivity.class);
                        }
                    }
                }
                break;
            case R.id.line_allTeachers:
                if (AppUtil.isPad()) {
                    new TeachersDialogFragment().show(getParentFragmentManager(), "teachersFragment");
                } else {
                    getHomeActivity().startActivity(TeachersActivity.class);
                }
                break;

            case R.id.tv_recommond:
                if (UserMan.getInstance().hasLogined()) {
                    url = UrlUtil.getHualemeH5PageUrl("recommond");
                    OtherUtil.loadInnerUrlAdaptDevice(url);
                } else {
                    UserMan.getInstance().goLogin();
                }
                // The logged flag here comes from the application's authInfo, not from hasLogined
                // as in the branch above.
                extraData.put("logined", EduApplication.instance.authInfo == null ? "0" : "1");
                break;
            case R.id.btn_gift_get:
            case R.id.iv_hi:
            case R.id.tv_gift_get:
                OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getHualemeH5PageUrl("promote-about2/") + "?phone=" + MySharedPreferencesUtils.get(context, "account", ""));
                break;
            case R.id.iv_about_video:
                // The about-us video opens only when both the response and its "companyVlog" entry
                // are present; otherwise the gap is logged.
                if (homeInfo == null || homeInfo.getAboutUs() == null || homeInfo.getAboutUs().get("companyVlog") == null) {
                    AliyunLogHelper.getInstance().uploadErrorLog("home", "video info is null");
                } else {
                    String title = LocaleUtil.getTranslate(R.string.about_us);
                    String img = (String) homeInfo.getAboutUs().get("companyPic");
                    ActivityMan.getIntance().openVideoUrl((String) homeInfo.getAboutUs().get("companyVlog"), title, img);
                }
                break;
            case R.id.free_trial:
                // The free-trial entry needs a logged-in user; guests are sent to login instead.
                if (UserMan.getInstance().hasLogined()) {
                    url = UrlUtil.getTopicH5PageUrl("overseas/app");
                    OtherUtil.loadInnerUrlAdaptDevice(url);
                } else {
                    UserMan.getInstance().goLogin();
                }
                break;
            case R.id.btn_login:
                UserMan.getInstance().goLogin();
                break;
            default:
        }
        // Every click that got past the fast-click guard is logged with its view id and the extra
        // data collected above, including ids that matched no case.
        AliyunLogHelper.getInstance().uploadClickViewLog(viewClickId, this.getLocalClassName(), extraData);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the customer-service unread count each time the fragment resumes; this fragment
        // updates its badge when an EB_CUSTOMER_UNREAD_COUNT event reaches receiveEvent.
        getUnReadCount();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the base class route bus messages to receiveEvent.
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        int code = event.getCode();
        switch (code) {
            case ConfigConstant.EB_KID_CHANGE:
                // A child change only re-evaluates the login and VIP-dependent layout; no data is
                // fetched again.
                updateLoginView();
                break;
            case ConfigConstant.EB_LOGIN:
                updateLoginView();
                getHomeData();
                // After a login, the layout and data are refreshed; the trial-pack notice is shown
                // only when the application's authInfo marks the user as new (isNew == 1).
                if (EduApplication.instance.authInfo != null && EduApplication.instance.authInfo.getIsNew() == 1) {
                    NoticeDialog isNewDialog = new NoticeDialog(context, StringUtil.getTranslate(R.string.trial_pack_tip));
                    isNewDialog.setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isNewDialog.dismiss();
                        }
                    });
                    isNewDialog.show();
                    initCustomerChatManager();
                }
                break;
            case ConfigConstant.EB_LOGOUT:
                updateLoginView();
                // On logout, the timer is cancelled only if one was created, then the home data is
                // fetched again so the sections show the logged-out content.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                getHomeData();
                break;

            case ConfigConstant.EB_CUSTOMER_UNREAD_COUNT:
                // 客服未读消息数
                int count = event.getIntMessage();
                // Skipped on pad, where no badge was created in initOthers.
                if (_customerBadge != null) {
                    ViewUtil.setBadgeNum(_customerBadge, count, 9);
                }
                break;
        }
    }

    @Override
    protected void receiveStickyEvent(MessageEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver from registerScreenBroadcast: through the host activity on pad,
        // and through context otherwise. The null check covers the case where initData never ran.
        if (screenBroadcastReceiver != null) {
            if (AppUtil.isPad())
                getHomeActivity().unregisterReceiver(screenBroadcastReceiver);
            else
                context.unregisterReceiver(screenBroadcastReceiver);
        }
    }

    /**
     * Public so callers outside the fragment can also request a fresh unread count; the call
     * itself returns nothing.
     */
    public void getUnReadCount() {
        CustomerMan.getInstance().getUnReadCountAsync();
    }
    void initCustomerChatManager()
    {

    }
}
