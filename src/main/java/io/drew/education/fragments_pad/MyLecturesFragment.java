/*
 * Shows the user's lectures as two swipeable tabs, one tab fragment per lecture status. initData
 * builds the tab fragments, and initView then hands them with the titles to a ViewPager and a
 * SlidingTabLayout. A host such as MyLecturesDialogFragment can set a back listener, and the
 * optional back button forwards its clicks to that listener.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.MyLectureTabFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLecturesFragment extends BaseFragment {


    /**
     * Set by the hosting dialog; this class only stores it and exposes it through the getter.
     */
    private boolean isInDialogContainer = false;

    @BindView(R.id.tab)
    protected SlidingTabLayout tab_layout;

    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    private List<Fragment> fragmentList;
    /**
     * Tab order here must match statusList in initData, because both arrays are read by the same
     * index.
     */
    private String[] titles = {StringUtil.getTranslate(R.string.over),StringUtil.getTranslate(R.string.coming_soon)};
    private FragmentAdapter fragmentAdapter;

    private OnFragmentBackClickedListener onFragmentBackClickedListener;

    private AuthInfo.UserBean userInfo;

    @Override
    protected void initData() {
        userInfo = UserMan.getInstance().getUserInfo();
        fragmentList = new ArrayList<>();
        // Paired by index with titles: the first tab (R.string.over) loads status 2 and the second
        // (R.string.coming_soon) loads status 1. The loop runs over titles.length, so this array
        // needs at least that many entries.
        int [] statusList = {2,1};
        for (int i = 0; i < titles.length; i++) {
            MyLectureTabFragment myLectureTabFragment = MyLectureTabFragment.newInstance(statusList[i]);
            fragmentList.add(myLectureTabFragment);
        }
    }

    @Override
    protected void initView() {
        // Relies on fragmentList from initData, so initData has to run before initView.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        tab_layout.setViewPager(viewPager,titles);
        // Marks the first tab as selected so the indicator matches the page the ViewPager starts
        // on.
        tab_layout.onPageSelected(0);
    }


    @OnClick({R.id.relay_back})
    @Optional
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before the listener is reached.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
           case R.id.relay_back:
                // With no listener set, for example outside the dialog, the back button does
                // nothing.
                if(onFragmentBackClickedListener != null){
                    onFragmentBackClickedListener.onFragmentBackClicked(this,view);
                }
               break;
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_lectures;
    }

    public boolean isInDialogContainer() {
        return isInDialogContainer;
    }
    public void setInDialogContainer(boolean inDialogContainer) {
        isInDialogContainer = inDialogContainer;
    }

    public OnFragmentBackClickedListener getOnFragmentBackClickedListener() {
        return onFragmentBackClickedListener;
    }

    public void setOnFragmentBackClickedListener(OnFragmentBackClickedListener onFragmentBackClickedListener) {
        this.onFragmentBackClickedListener = onFragmentBackClickedListener;
    }
}
