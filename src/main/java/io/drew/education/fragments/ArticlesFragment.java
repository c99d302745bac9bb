package io.drew.education.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.RetrofitManager;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.MyArticlesActivity;
import io.drew.education.activitys.MyCollectionsActivity;
import io.drew.education.activitys.MyMessageActivity;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.adapters.HomeBannerAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.HomeInfo;
import io.drew.education.service.bean.response.MessageCount;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.NestedScrollingParent2LayoutImpl1;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.DrewGuide;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class ArticlesFragment extends BaseFragment implements View.OnClickListener,
        OnTabSelectListener {

    @BindView(R.id.smartRefreshLayout)
    protected RetryRefreshLayout smartRefreshLayout;
    @BindView(R.id.nested_scrolling_parent2_layout_impl1)
    protected NestedScrollingParent2LayoutImpl1 nested_scrolling_parent2_layout_impl1;
    @BindView(R.id.line_head)
    protected LinearLayout line_head;
    @BindView(R.id.banner)
    protected Banner banner;
    @BindView(R.id.iv_myarticles)
    protected View iv_myarticles;
    @BindView(R.id.iv_mymsg)
    protected View iv_mymsg;
    @BindView(R.id.iv_mycollection)
    protected View iv_mycollection;
    @BindView(R.id.tab)
    protected SlidingTabLayout tab;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    protected boolean isVisible;
    private String[] titles = {StringUtil.getTranslate(R.string.recommend),
            StringUtil.getTranslate(R.string.newest)};
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    public int lastIndex;
    private boolean isFirstLoad = true;
    private List<HomeInfo.BannerListBean> bannerList;
    private HomeActivity homeActivity;
    private MessageCount messageCount;
    private QBadgeView badge;
    private boolean isPrepared = false;

    @Override
    public void onEventBusMessage(MessageEvent event) {
        switch (event.getCode()) {
            case ConfigConstant.EB_LOGIN: {
                getMessageData();
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onLazyLoad();
            if (homeActivity.currentTab == 2) {
                if (!homeActivity.sharedPreferences.getBoolean("guide_my_articles", false)) {
                    showMyArticlesGuide(iv_myarticles);
                } else if (!homeActivity.sharedPreferences.getBoolean("guide_msg", false)) {
                    showMyMsgGuide(iv_mymsg);
                } else if (!homeActivity.sharedPreferences.getBoolean("guide_collection", false)) {
                    showMyCollectionGuide(iv_mycollection);
                }
            }
        } else {
            isVisible = false;
        }
    }

    private void onLazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        isPrepared = false;
        if (EduApplication.instance.authInfo != null) {
            getMessageData();
        }
    }

    private void getMessageData() {
        RetrofitManager.instance()
                .getService(Global.API_URL, AppService.class)
                .getNewMessageCount()
                .enqueue(new BaseCallback<MessageCount>(messageCount -> {
            if (messageCount != null) {
                ArticlesFragment.this.messageCount = messageCount;
                if (messageCount.getLikeNum() + messageCount.getCommentNum() > 0) {
                    badge.setBadgeNumber(messageCount.getLikeNum() + messageCount.getCommentNum());
                } else {
                    badge.hide(false);
                }
            }
        }, throwable -> {
            MyLog.e("新消息总数获取失败" + throwable.getMessage());
        }));
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_articles();
    }

    @Override
    protected void initData() {
        homeActivity = (HomeActivity) getActivity();
        fragmentList = new ArrayList<>();
        fragmentList.add(new TabGalleryFragment(2));
        fragmentList.add(new TabGalleryFragment(1));
        isPrepared = true;
    }

    public void setFragmentPosition(int position) {
        if (tab.getCurrentTab() != position) {
            tab.setCurrentTab(position);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = fragmentList.get(position);
        Fragment lastFragment = fragmentList.get(lastIndex);
        lastIndex = position;
        transaction.hide(lastFragment);
        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            transaction.add(R.id.container, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initView() {
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        tab.setViewPager(viewPager, titles);

        badge = new QBadgeView(getActivity());
        badge.setBadgeBackgroundColor(Color.parseColor("#F24724"));
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);//位置
        badge.bindTarget(iv_mymsg);

        nested_scrolling_parent2_layout_impl1.setTopView(line_head);
        nested_scrolling_parent2_layout_impl1.setTabLayout(tab);
        nested_scrolling_parent2_layout_impl1.setViewPager(viewPager);
        nested_scrolling_parent2_layout_impl1.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
            }
        });

        tab.setCurrentTab(1);
        lastIndex = 1;
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                lastIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getArticlesBanner();
                getMessageData();
                ((TabGalleryFragment) fragmentList.get(lastIndex)).fresh();
            }
        });

        smartRefreshLayout.autoRefresh();
    }

    /**
     * 获取广告数据并初始化广告view
     */
    private void getArticlesBanner() {
        RetrofitManager.instance()
                .getService(Global.API_URL, AppService.class)
                .getArticlesBanner(1, AppUtil.getCurrentDeviceType(context))
                .enqueue(new BaseCallback<List<HomeInfo.BannerListBean>>(bannerEntity -> {
            if (banner == null) {
                return;
            }
            if (bannerEntity != null) {
                bannerList = bannerEntity;
                banner.setVisibility(View.VISIBLE);
                initBanner();
            } else {
                banner.setVisibility(View.GONE);
            }
            smartRefreshLayout.onRefreshSucc();
            smartRefreshLayout.finishRefresh();
        }, throwable -> {
            if (banner == null) {
                return;
            }
            banner.setVisibility(View.GONE);
            smartRefreshLayout.onRefreshFailed();
            smartRefreshLayout.finishRefresh();
        }));
    }

    /**
     * 广告view设置
     */
    private void initBanner() {
        banner.setAdapter(new HomeBannerAdapter(context, bannerList))
                .setIndicator(new CircleIndicator(context))
                .setBannerRound(ViewUtil.pt2px(10))
                .setLoopTime(5000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        HomeInfo.BannerListBean bannerBean = bannerList.get(position);
                        if (bannerBean == null || TextUtils.isEmpty(bannerBean.getParam()) || bannerBean.getAfterOpen() == null) {
                            return;
                        }
                        switch (bannerBean.getAfterOpen()) {
                            case "go_url":
                                AppUtil.loadUrlWithBrowser(bannerBean.getParam());
                                break;
                            case "go_activity":
                                AppUtil.loadUrlWithInnerBrowser(context, bannerBean.getParam());
                                break;
                            case "go_app":
                                Intent launchIntent = context.getPackageManager()
                                        .getLaunchIntentForPackage(bannerBean.getParam());
                                if (launchIntent != null) {
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(launchIntent);
                                } else {
                                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.app_not_install));
                                }
                                break;
                        }
                    }
                });
        banner.setIndicator(new CircleIndicator(context));
        banner.setIndicatorSelectedColorRes(R.color.white);
        banner.setIndicatorNormalColorRes(R.color.gray_CCCCCC);
        // 指示器居中
        banner.setIndicatorGravity(1);
        banner.start();
    }

    @OnClick({R.id.iv_myarticles, R.id.iv_mymsg, R.id.iv_mycollection})
    @Override
    public void onClick(View v) {
        if (EduApplication.instance.authInfo == null) {
            goLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_myarticles:
                startActivity(new Intent(context, MyArticlesActivity.class));
                break;
            case R.id.iv_mycollection:
                startActivity(new Intent(context, MyCollectionsActivity.class));
                break;
            case R.id.iv_mymsg:
                badge.hide(false);
                if (messageCount != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, MyMessageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("messageCount", messageCount);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    messageCount.setCommentNum(0);
                    messageCount.setLikeNum(0);
                }
                break;
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onTabSelect(int position) {
        setFragmentPosition(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void showMyArticlesGuide(final View view1) {
        view1.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view1.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view1)
                        .setAlpha(150)
                        .setHighTargetCorner(ViewUtil.pt2px(20));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        SharedPreferences.Editor editor = homeActivity.sharedPreferences.edit();
                        editor.putBoolean("guide_my_articles", true);
                        editor.apply();
                        if (!homeActivity.sharedPreferences.getBoolean("guide_msg", false)) {
                            showMyMsgGuide(iv_mymsg);
                        } else if (!homeActivity.sharedPreferences.getBoolean("guide_collection", false)) {
                            showMyCollectionGuide(iv_mycollection);
                        }
                    }
                });
                int x = ViewUtil.pt2px(20);
                DrewGuide component = new DrewGuide(7, homeActivity, view1, x);
                builder.addComponent(component);
                Guide guide = builder.createGuide();
                guide.show(getActivity());
            }
        }, 200);
    }

    private void showMyMsgGuide(final View view1) {
        view1.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view1.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view1)
                        .setAlpha(150)
                        .setHighTargetCorner(ViewUtil.pt2px(20));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        SharedPreferences.Editor editor = homeActivity.sharedPreferences.edit();
                        editor.putBoolean("guide_msg", true);
                        editor.apply();
                        if (!homeActivity.sharedPreferences.getBoolean("guide_collection", false)) {
                            showMyCollectionGuide(iv_mycollection);
                        }
                    }
                });
                int x = ViewUtil.pt2px(20);
                DrewGuide component = new DrewGuide(8, homeActivity, view1, x);
                builder.addComponent(component);
                Guide guide = builder.createGuide();
                guide.show(getActivity());
            }
        }, 200);
    }

    private void showMyCollectionGuide(final View view1) {
        view1.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view1.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view1)
                        .setAlpha(150)
                        .setHighTargetCorner(ViewUtil.pt2px(20));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        SharedPreferences.Editor editor = homeActivity.sharedPreferences.edit();
                        editor.putBoolean("guide_collection", true);
                        editor.apply();
                    }
                });
                int x = ViewUtil.pt2px(20);
                DrewGuide component = new DrewGuide(9, homeActivity, view1, x);
                builder.addComponent(component);
                Guide guide = builder.createGuide();
                guide.show(getActivity());
            }
        }, 200);
    }
}
