/*
 * Shows a two-page ViewPager, TabWorkFragment then ArticlesFragment, under a sliding tab strip,
 * and switches which action button is visible as the pager moves. initData must run before
 * initView, because the adapter is built from the fragment list and initView uses the HomeActivity
 * stored there. A click on either button sends a signed-out user to login; otherwise it opens the
 * matching activity and uploads a click log. When the host's current tab is 2, a guide highlights
 * the second tab title until it has been dismissed once, which a stored flag records.
 */
package io.drew.education.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.GuideBuilder;
import com.flyco.tablayout.SlidingScaleTabLayout;

import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.ArticleEditActivity;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.MyGalleryWorksActivity;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseFragment;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.DrewGuide;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseFragment implements View.OnClickListener {
    private List<Fragment> fragmentList;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.tab)
    protected SlidingScaleTabLayout tab_layout;
    @BindView(R.id.btn_add_article)
    protected TextView btn_add_article;
    @BindView(R.id.btn_my_works)
    protected TextView btn_my_works;
    private String[] titles;
    private FragmentAdapter fragmentAdapter;
    private HomeActivity homeActivity;

    {
        // The titles are resolved in an instance initializer, so they exist before initData and
        // initView run. Their order matches the fragment list: index 0 is works and index 1 is
        // articles.
        titles = new String[]{StringUtil.getTranslate(R.string.paintings_show), StringUtil.getTranslate(R.string.creation_share)};
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_gallery();
    }


    @Override
    protected void initData() {
        homeActivity = (HomeActivity) getActivity();
        fragmentList = new ArrayList<>();
        fragmentList.add(new TabWorkFragment());
        fragmentList.add(new ArticlesFragment());
    }

    @Override
    protected void initView() {
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        tab_layout.setViewPager(viewPager, titles);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The reported index is the leftmost page being shown, so during a swipe from page
                // 0 to page 1 the works button stays until page 1 settles. Only indexes 0 and 1
                // change visibility.
                if (i == 0) {
                    btn_my_works.setVisibility(View.VISIBLE);
                    btn_add_article.setVisibility(View.GONE);
                } else if (i == 1) {
                    btn_my_works.setVisibility(View.GONE);
                    btn_add_article.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The flag defaults to false, so the guide appears each time this view is built on tab 2
        // until it has been dismissed.
        if (homeActivity.currentTab==2) {
            boolean article = homeActivity.sharedPreferences.getBoolean("guide_articles", false);
            if (!article) {
                showArticlesGuide(tab_layout.getTitleView(1));
            }
        }
    }

    @OnClick({R.id.btn_add_article, R.id.btn_my_works})
    @Override
    public void onClick(View v) {
        // Without auth info the click only opens login. Nothing else starts, and no click log is
        // uploaded.
        if (EduApplication.instance.authInfo==null){
            homeActivity.goLogin();
            return;
        }
        // Any other id falls through the switch but is still logged below.
        switch (v.getId()) {
            case R.id.btn_add_article:
                homeActivity.startActivity(ArticleEditActivity.class);
                break;
            case R.id.btn_my_works:
                homeActivity.startActivity(MyGalleryWorksActivity.class);
                break;
        }


        //记录点击日志
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
    }

    private void showArticlesGuide(View view) {
        // The guide setup runs 200 ms later on the view's queue, and the activity it shows on is
        // fetched again at that moment.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // set up the guide view
                GuideBuilder builder = new GuideBuilder();
                // Highlights the target over a dimmed layer with alpha 150, with corners rounded
                // by 20 pt converted to pixels.
                builder.setTargetView(view)
                        .setAlpha(150)
                        .setHighTargetCorner(ViewUtil.pt2px(20.0F));

                // set onVisibilityChangedListener
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // apply writes the flag asynchronously. This is the only place
                        // guide_articles is set to true.
                        SharedPreferences.Editor editor = homeActivity.sharedPreferences.edit();
                        editor.putBoolean("guide_articles", true);
                        editor.apply();
                    }
                });

                // This gap of 12 pt in pixels goes to DrewGuide together with the target view, the
                // host activity and the fixed value 6.
                int distance = ViewUtil.pt2px(12.0F);

                // create components
                DrewGuide component = new DrewGuide(6, homeActivity, view, distance);
                builder.addComponent(component);

                // create and show the guide view.
                builder.createGuide().show(GalleryFragment.this.getActivity());
            }
        }, 200L);
    }


}
