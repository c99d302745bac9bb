/*
 * Builds a two-page tabbed screen: a ViewPager holds a TabWorkFragment and a GalleryFragmentMain,
 * and a scaling tab strip labelled from titles drives it. initData must run before initView,
 * because the adapter is built from fragmentList and the guide check reads homeActivity_pad. While
 * the "guide_articles" flag in the host activity's shared preferences is unset, a guide overlay
 * highlights the second tab title. Dismissing that overlay stores the flag, so later visits skip
 * the guide.
 */
package io.drew.education.fragments_pad;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.flyco.tablayout.SlidingScaleTabLayout;

import io.drew.education.R;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.TabWorkFragment;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.DrewGuide;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment_pad extends BaseFragment {
    @BindView(R.id.tab)
    protected SlidingScaleTabLayout tab_layout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    /**
     * The order here must match fragmentList: index 0 labels TabWorkFragment and index 1 labels
     * GalleryFragmentMain. The adapter and the tab strip both receive this same array.
     */
    private String[] titles = new String[]{
            StringUtil.getTranslate(R.string.paintings_show),
            StringUtil.getTranslate(R.string.creation_share)
    };
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    private HomeActivity homeActivity_pad;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_gallery();
    }

    @Override
    protected void initData() {
        // The cast requires the host to be a HomeActivity, whose sharedPreferences field holds the
        // guide flag.
        homeActivity_pad = (HomeActivity) getActivity();
        fragmentList = new ArrayList<>();
        fragmentList.add(new TabWorkFragment());
        fragmentList.add(new GalleryFragmentMain());
    }

    @Override
    protected void initView() {
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        // Passing the pager and titles together keeps tab taps and pager swipes in step with each
        // other.
        tab_layout.setViewPager(viewPager, titles);
        if (!homeActivity_pad.sharedPreferences.getBoolean("guide_articles", false)) {
            // Index 1 is the second tab, so the guide points at the GalleryFragmentMain label.
            showArticlesGuide(tab_layout.getTitleView(1));
        }
    }

    private void showArticlesGuide(View target) {
        // The 200 ms delay gives the tab strip time to lay out before the target view is measured
        // and highlighted.
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                target.getLocationOnScreen(location);
                GuideBuilder builder = new GuideBuilder();
                // Alpha 150 out of 255 dims the rest of the screen only partly; the highlight's
                // corner radius is 40pt converted to pixels.
                builder.setTargetView(target)
                        .setAlpha(150)
                        .setHighTargetCorner(ViewUtil.pt2px(40));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // The flag is written only on dismiss, so a guide that is never dismissed
                        // appears again the next time initView runs.
                        SharedPreferences.Editor edit = homeActivity_pad.sharedPreferences.edit();
                        edit.putBoolean("guide_articles", true);
                        edit.apply();
                    }
                });
                DrewGuide drewGuide = new DrewGuide(6, homeActivity_pad, target, ViewUtil.pt2px(24));
                builder.addComponent(drewGuide);
                Guide guide = builder.createGuide();
                guide.show(getActivity());
            }
        }, 200);
    }
}
