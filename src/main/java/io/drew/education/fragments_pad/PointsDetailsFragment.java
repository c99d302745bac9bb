/*
 * Shows points details as a two-page swipe view. initData creates one page fragment for received
 * points and one for deducted points. initView hands that list, with the matching titles, to a
 * FragmentAdapter on the ViewPager and links the tab strip to the pager. The list must exist
 * before initView runs, because the adapter is built from it.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.fragments.CostPointsDetailsFragment;
import io.drew.education.fragments.GetPointsDetailsFragment;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PointsDetailsFragment extends BaseDialogFragment {
    @BindView(R.id.viewPager_message)
    protected ViewPager viewPager;
    @BindView(R.id.slideTab)
    protected SlidingTabLayout tab_layout;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;
    /**
     * Tab titles, in the same order as the pages in fragmentList: index 0 is the records of points
     * received and index 1 is the deduction records.
     */
    private String[] titles = new String[]{StringUtil.getTranslate(R.string.get_records), StringUtil.getTranslate(R.string.deduction_record)};
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;

    @Override
    protected int getScreenType() {
        return 2;
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new GetPointsDetailsFragment());
        fragmentList.add(new CostPointsDetailsFragment());
    }

    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.points_details));
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen by popping the parent fragment manager's back stack.
                getParentFragmentManager().popBackStack();
            }
        });
        // The pages use the child fragment manager because they are hosted inside this fragment.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        tab_layout.setViewPager(viewPager, titles);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_points_details;
    }


}
