/*
 * Shows earned and deducted points on two tabs, each a fragment paged by a ViewPager tied to a
 * sliding tab strip. initView hands fragmentList and titles to the adapter, so initData must have
 * run first or the adapter gets null.
 */
package io.drew.education.activitys;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.fragments.CostPointsDetailsFragment;
import io.drew.education.fragments.GetPointsDetailsFragment;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PointsDetailsActivity extends BaseActivity {

    @BindView(R.id.tab)
    protected SlidingTabLayout tab_layout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * Titles are resolved when the activity is constructed, and their order must match
     * fragmentList: index 0 pairs with GetPointsDetailsFragment, index 1 with
     * CostPointsDetailsFragment.
     */
    private String[] titles = {StringUtil.getTranslate(R.string.get_records),
            StringUtil.getTranslate(R.string.deduction_record)};

    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new GetPointsDetailsFragment());
        fragmentList.add(new CostPointsDetailsFragment());
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.points_details), true);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        // The adapter is set before the tabs are attached, so the tab strip sees a pager that
        // already has its two pages.
        tab_layout.setViewPager(viewPager, titles);
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain the ids tab and viewPager that the bindings require.
        return R.layout.activity_my_message;
    }
}
