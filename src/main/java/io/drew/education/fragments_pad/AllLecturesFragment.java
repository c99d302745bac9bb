/*
 * A dialog that pages lecture lists by tab, one LectureTabFragment per title, in a ViewPager tied
 * to a SlidingTabLayout. initData builds the page list and initView hands that list to the
 * adapter, so initData must have run first.
 */
package io.drew.education.fragments_pad;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.fragments.LectureTabFragment;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AllLecturesFragment extends BaseDialogFragment {

    @BindView(R.id.tab)
    protected SlidingTabLayout tab_layout;

    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * The titles are resolved when the fragment object is created. Their count of four fixes the
     * number of pages.
     */
    private String[] titles=new String[]{StringUtil.getTranslate(R.string.four_5), StringUtil.getTranslate(R.string.six_7), StringUtil.getTranslate(R.string.eight_9),StringUtil.getTranslate(R.string.ten_12)};

    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_all_lectures();
    }

    @Override
    protected void initData() {
        fragmentList=new ArrayList<>();
        // The index starts at 1, so the pages get 1 to 4, matching title positions 0 to 3.
        for (int i = 1; i <=titles.length; i++) {
            fragmentList.add(new LectureTabFragment(i));
        }

    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.all_lectures));
        // The child fragment manager makes the pages belong to this dialog rather than to the
        // activity.
        fragmentAdapter=new FragmentAdapter(getChildFragmentManager(),fragmentList,titles);
        viewPager.setAdapter(fragmentAdapter);
        tab_layout.setViewPager(viewPager,titles);
    }


    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }
}
