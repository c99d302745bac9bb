/*
 * Shows a gallery screen with a banner above a two-tab pager, where each tab holds a
 * TabGalleryFragment and the whole area scrolls through a nested-scrolling parent. initData builds
 * the two pages and initView wires them to the adapter, the tabs and the scrolling parent, so
 * initView depends on initData having run first. Pull-to-refresh reloads the banner from
 * AppService and calls fresh() on the page at lastIndex, and it is only allowed while the
 * scrolling parent sits at its top. lastIndex is the shared record of the current page: tab
 * selection and setFragmentPosition write it, and the refresh listener reads it.
 */
package io.drew.education.fragments_pad;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.drew.base.Global;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.education.R;
import io.drew.education.adapters.ArticlesBannerAdapter;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.TabGalleryFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.HomeInfo;
import io.drew.education.service.bean.response.MessageCount;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.NestedScrollingParent2LayoutImpl1;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TabGalleryFragmentPad extends BaseFragment implements OnTabSelectListener {
    @BindView(R.id.smartRefreshLayout)
    protected RetryRefreshLayout smartRefreshLayout;
    @BindView(R.id.nested_scrolling_parent2_layout_impl1)
    protected NestedScrollingParent2LayoutImpl1 nested_scrolling_parent2_layout_impl1;
    @BindView(R.id.line_head)
    protected LinearLayout line_head;
    @BindView(R.id.banner)
    protected Banner banner;
    @BindView(R.id.tab)
    protected SlidingTabLayout tab;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * Mirrors getUserVisibleHint and is kept in step by setUserVisibleHint.
     */
    protected boolean isVisible;

    /**
     * Index into fragmentList of the page treated as current; initView starts it at 1.
     */
    public int lastIndex;


    private MessageCount messageCount;
    /**
     * Tab titles in page order: index 0 pairs with TabGalleryFragment(2) and index 1 with
     * TabGalleryFragment(1) in fragmentList.
     */
    private String[] titles = {StringUtil.getTranslate(R.string.recommend),
            StringUtil.getTranslate(R.string.newest)
    };
    private FragmentAdapter fragmentAdapter;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private boolean isFirstLoad = true;
    private boolean isPrepared = false;

    /**
     * Latest banner items from the server; each successful load replaces it, and the click handler
     * reads it by position.
     */
    private List<HomeInfo.BannerListBean> bannerList;
    private List<Fragment> fragmentList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;

        } else {
            isVisible = false;

        }
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_articles();
    }

    @Override
    protected void initData() {
        // Both pages are created once here, and their order must match titles because the adapter,
        // the tabs and lastIndex all index both lists the same way.
        fragmentList = new ArrayList<>();
        fragmentList.add(new TabGalleryFragment(2));
        fragmentList.add(new TabGalleryFragment(1));
        isPrepared = true;

    }


    /**
     * Switches pages by hand through child-fragment transactions into R.id.container. It moves the
     * tab strip if needed, hides the page at the old lastIndex, shows the page at position and
     * updates lastIndex before committing. For example, with lastIndex 1 and position 0,
     * TabGalleryFragment(1) is hidden, TabGalleryFragment(2) is shown and lastIndex becomes 0. If
     * position equals lastIndex, the same fragment is hidden and shown in one transaction and
     * stays visible. A position other than 0 or 1 makes fragmentList.get throw.
     */
    public void setFragmentPosition(int position) {
        if (tab.getCurrentTab() != position) {
            tab.setCurrentTab(position);
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment showFragment = fragmentList.get(position);
        Fragment hideFragment = fragmentList.get(lastIndex);
        lastIndex = position;
        fragmentTransaction.hide(hideFragment);
        // A fragment not yet added gets a separate remove transaction committed first, and is then
        // queued for adding into R.id.container in the main transaction.
        if (!showFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(showFragment).commitAllowingStateLoss();
            fragmentTransaction.add(R.id.container, showFragment);
        }
        fragmentTransaction.show(showFragment);
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // at the cost that the change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();

    }


    @Override
    protected void initView() {

        // The adapter receives fragmentList and titles in the same order, so page i shows
        // titles[i].
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        tab.setViewPager(viewPager, titles);


        // The scrolling parent is given the header, the tab strip and the pager it coordinates
        // while scrolling.
        nested_scrolling_parent2_layout_impl1.setTopView(line_head);
        nested_scrolling_parent2_layout_impl1.setTabLayout(tab);
        nested_scrolling_parent2_layout_impl1.setViewPager(viewPager);

        nested_scrolling_parent2_layout_impl1.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Refresh is allowed only at scroll offset 0; once the view has scrolled down by
                // any amount, for example 40, pulling no longer refreshes until it is back at 0.
                if (scrollY == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
            }
        });
        // The tab and lastIndex are set together so that the first refresh targets page 1,
        // TabGalleryFragment(1).
        tab.setCurrentTab(1);
        lastIndex = 1;

        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only records the index; the page switch itself is left to the link made by
                // tab.setViewPager.
                lastIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        smartRefreshLayout.setEnableLoadMore(false);
        // Each pull reloads the banner and the current page; the cast holds because fragmentList
        // holds only TabGalleryFragment instances.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getArticlesBanner();
                TabGalleryFragment fragment = (TabGalleryFragment) fragmentList.get(TabGalleryFragmentPad.this.lastIndex);
                fragment.fresh();
            }
        });
        // Starts a refresh right away, so the first data load goes through the same listener.
        smartRefreshLayout.autoRefresh();

    }


    private void getArticlesBanner() {
        // Requests banner items asynchronously with the arguments 1 and the current device type.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getArticlesBanner(1, AppUtil.getCurrentDeviceType(context))
                .enqueue(new BaseCallback<>(bannerList -> {
                    // A null banner means the views were already unbound, so the callback stops
                    // without touching smartRefreshLayout, which the same unbind clears.
                    if (banner != null) {
                        // this. is needed because the lambda parameter shadows the field.
                        this.bannerList = bannerList;
                        banner.setVisibility(View.VISIBLE);
                        initBanner();
                    } else {
                        return;
                    }
                    smartRefreshLayout.onRefreshSucc();
                    smartRefreshLayout.finishRefresh();
                }, e -> {
                    // On failure the banner is hidden and the refresh ends in its failed state.
                    if (banner == null) {
                        return;
                    }
                    banner.setVisibility(View.GONE);
                    smartRefreshLayout.onRefreshFailed();
                    smartRefreshLayout.finishRefresh();
                }));
    }

    private void initBanner() {
        // Rebuilds the banner from bannerList with 10pt rounded corners converted to pixels and a
        // 5000 ms auto-scroll interval.
        banner.setAdapter(new ArticlesBannerAdapter(context, bannerList)).setIndicator(new CircleIndicator(context))
                .setBannerRound(ViewUtil.pt2px(10F))
                .setLoopTime(5000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // position indexes the same bannerList that was passed to the adapter.
                        HomeInfo.BannerListBean bean = bannerList.get(position);
                        // Items with no param or no afterOpen are ignored, and afterOpen values
                        // other than the three cases below also do nothing.
                        if (bean != null && !TextUtils.isEmpty(bean.getParam()) && bean.getAfterOpen() != null) {
                            switch (bean.getAfterOpen()) {
                                case "go_activity":
                                    AppUtil.loadUrlWithInnerBrowser(context, bean.getParam());
                                    break;
                                case "go_url":
                                    AppUtil.loadUrlWithBrowser(bean.getParam());
                                    break;
                                case "go_app":
                                    //启动第三方应用
                                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(bean.getParam());
                                    // getLaunchIntentForPackage returns null when the package
                                    // named by param has no launch entry, for example when it is
                                    // not installed, and that case shows the toast.
                                    if (intent != null) {
                                        // NEW_TASK starts the other app in its own task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else {
                                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.app_not_install));
                                    }
                                    break;
                            }
                        }
                    }
                });
        // Replaces the indicator set in the chain above and styles it: white when selected, gray
        // otherwise, centered. start() then begins the looping.
        banner.setIndicator(new CircleIndicator(context));
        banner.setIndicatorSelectedColorRes(R.color.white);
        banner.setIndicatorNormalColorRes(R.color.gray_CCCCCC);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.start();
    }



    /**
     * Implements the listener interface by delegating to setFragmentPosition.
     */
    @Override
    public void onTabSelect(int position) {
        setFragmentPosition(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

}
