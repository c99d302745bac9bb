/*
 * Shows four WorkListFragment pages in a ViewPager under a sliding tab strip. Each page gets a
 * startAge and endAge pair in its arguments. On a pad the layout also has a button that opens the
 * user's works dialog, and only after a login check.
 */
package io.drew.education.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.MyGalleryWorksDialogFragment;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TabWorkFragment extends BaseFragment {

    @BindView(R.id.tab)
    protected SlidingTabLayout tab;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    private List<Fragment> fragmentList;
    /**
     * Titles are matched to pages by index, so this order must follow the order of fragmentList.
     */
    private String[] titles = {
            StringUtil.getTranslate(R.string.four_5)
            ,StringUtil.getTranslate(R.string.six_7)
            ,StringUtil.getTranslate(R.string.eight_9)
            ,StringUtil.getTranslate(R.string.eight_12)};

    private FragmentAdapter fragmentAdapter;
    private BaseActivity homeActivity;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_tab_work();
    }

    @Override
    protected void initData() {
        // Kept so the pad button can call the activity's goLogin. The cast assumes the host is a
        // BaseActivity.
        homeActivity=(BaseActivity) getActivity();
        fragmentList = new ArrayList<>();

        // A new Bundle is made for each page, so every fragment keeps its own age range. The last
        // range ends at 100.
        Bundle bundle = new Bundle();
        bundle.putInt("startAge", 6);
        bundle.putInt("endAge", 7);
        fragmentList.add(WorkListFragment.newInstance(bundle));

        bundle = new Bundle();
        bundle.putInt("startAge", 8);
        bundle.putInt("endAge", 9);
        fragmentList.add(WorkListFragment.newInstance(bundle));

        bundle = new Bundle();
        bundle.putInt("startAge", 10);
        bundle.putInt("endAge", 12);
        fragmentList.add(WorkListFragment.newInstance(bundle));

        bundle = new Bundle();
        bundle.putInt("startAge", 13);
        bundle.putInt("endAge", 100);
        fragmentList.add(WorkListFragment.newInstance(bundle));


        // The child fragment manager ties the pages to this fragment's lifecycle. The tab strip is
        // bound to the pager with the same titles array.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);

        tab.setViewPager(viewPager, titles);
    }

    @Override
    protected void initView() {
        // btn_my_works is looked up only on a pad, so phone layouts do not need that view.
        if(AppUtil.isPad(context)){
            TextView btn_my_works=view.findViewById(R.id.btn_my_works);
            btn_my_works.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick(view)) return;
                    if (EduApplication.instance.authInfo == null) {
                        homeActivity.goLogin();
                        return;
                    }
                    new MyGalleryWorksDialogFragment().show(getChildFragmentManager(),"MyGalleryWorksDialogFragment");
                }
            });
        }
    }



}
