/*
 * Lists lectures in four tabs, one LectureTabFragment for each translated title, shown in a
 * ViewPager that is linked to a sliding tab bar.
 */
package io.drew.education.activitys;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.fragments.LectureTabFragment;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有讲座
 */
public class AllLecturesActivity extends BaseActivity {
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    @BindView(R.id.tab)
    protected SlidingTabLayout tab_layout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * Translated when the activity instance is constructed, before initData runs. The array's
     * length fixes how many tab fragments are made.
     */
    private String[] titles = new String[]{
            StringUtil.getTranslate(R.string.four_5),
            StringUtil.getTranslate(R.string.six_7),
            StringUtil.getTranslate(R.string.eight_9),
            StringUtil.getTranslate(R.string.ten_12)
    };

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_all_lectures();
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        // The loop index runs from 1 to titles.length rather than from 0. For example, the first
        // title's fragment gets 1 and the fourth gets 4.
        for (int i = 1; i <= titles.length; i++) {
            fragmentList.add(new LectureTabFragment(i));
        }
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.all_lectures), true);

        // fragmentList and titles line up by position, so fragment i is shown under titles[i].
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        // Passing titles makes the tab bar take its labels from this array.
        tab_layout.setViewPager(viewPager, titles);
    }
}
