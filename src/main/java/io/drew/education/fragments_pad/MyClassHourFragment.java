/*
 * Shows a child's class-hour totals above four tabs that filter class hours: all, to be used, in
 * use and expired. initData starts the totals request and builds one child page per tab title.
 * initView attaches those pages to the ViewPager and tab strip, but only if the user has at least
 * one student. The totals arrive asynchronously and are written into the text fields when the
 * reply comes back.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.KidLectureData;
import io.drew.education.util.AppUtil;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyClassHourFragment extends BaseFragment {


    @BindView(R.id.tab)
    protected SlidingTabLayout tab_layout;

    @BindView(R.id.tv_classHour)
    protected TextView tv_classHour;
    @BindView(R.id.tv_num_buy)
    protected TextView tv_num_buy;
    @BindView(R.id.tv_free_num)
    protected TextView tv_free_num;
    @BindView(R.id.tv_cost_num)
    protected TextView tv_cost_num;
    @BindView(R.id.tv_expired_num)
    protected TextView tv_expired_num;


    @BindView(R.id.viewPager)
    protected ViewPager viewPager;


    /**
     * One child fragment per tab, in the same order as titles.
     */
    private List<Fragment> fragmentList;

    private String[] titles;

    private FragmentAdapter fragmentAdapter;

    private AuthInfo.UserBean userInfo;

    private KidLectureData kidLectureData;

    @BindView(R.id.relay_actionbar)
    protected View relay_actionbar;

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_classhour;
    }

    @Override
    protected void initData() {
        // The totals request starts before the tab data is built, and its reply fills the count
        // fields whenever it arrives.
        getKidLecturesData();

        userInfo = UserMan.getInstance().getUserInfo();
        fragmentList = new ArrayList<>();

        titles = new String[]{
                StringUtil.getTranslate(R.string.all),
                StringUtil.getTranslate(R.string.to_be_used),
                StringUtil.getTranslate(R.string.using),
                StringUtil.getTranslate(R.string.expired)};

        for (int j = 0; j < titles.length; j++) {
            // Each page is a class from another package with the same simple name, created with
            // its tab index 0 to 3 and fully qualified to tell it apart from this class.
            fragmentList.add(io.drew.education.fragments.MyClassHourFragment.newInstance(j));
        }


    }

    @Override
    protected void initView() {
        // The action bar, title and back button come from an optional lookup or a plain
        // findViewById, so each may be null in a layout without them and is checked first.
        if (null != relay_actionbar) {
            // The action bar is shown only on a pad; the back button is always hidden.
            if (AppUtil.isPad()) {
                relay_actionbar.setVisibility(View.VISIBLE);
            } else {
                relay_actionbar.setVisibility(View.GONE);
            }
        }
        if (null != title) {
            title.setText(StringUtil.getTranslate(R.string.courses_details));
        }
        if (null != relay_back) {
            relay_back.setVisibility(View.GONE);
        }


        // initView reads userInfo and fragmentList set in initData, so it relies on initData
        // running first. Without a student the pager and tabs are left empty.
        if (userInfo.getStudentList() != null && userInfo.getStudentList().size() > 0) {
            fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);

            viewPager.setAdapter(fragmentAdapter);

            tab_layout.setViewPager(viewPager, titles);

            // The first tab and page are selected explicitly so the tab strip and pager start in
            // step at index 0.
            tab_layout.onPageSelected(0);
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * 获取用户课程数量信息
     */
    private void getKidLecturesData() {

        RetrofitUtil.getAppService().getKidLecturesData(UserMan.getInstance().getKidId())
                .enqueue(new BaseCallback<KidLectureData>(response -> {
                    if (response != null) {
                        kidLectureData = response;
                        refreshUserLectureInfo();
                    }
                }, throwable -> {
                    MyLog.e("用户课程数量获取失败" + throwable.getMessage());
                }));
    }

    private void refreshUserLectureInfo() {

        tv_num_buy.setText(String.valueOf(kidLectureData.getClassHours()));
        tv_free_num.setText(String.valueOf(kidLectureData.getFreeClassHours()));
        tv_cost_num.setText(String.valueOf(kidLectureData.getCostHours()));
        tv_expired_num.setText(String.valueOf(kidLectureData.getTimeOutHours()));

        // A negative total is shown as 0; for example, -2 displays "0".
        int allClasshour = Math.max(0, kidLectureData.getClassHour());
        tv_classHour.setText(String.valueOf(allClasshour));

    }

}
