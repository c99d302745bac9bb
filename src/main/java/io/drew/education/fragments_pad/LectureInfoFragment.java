/*
 * A dialog that shows one lecture's details, identified by the id given to its constructor, with
 * an optional screen type returned by getScreenType. initView sets up the action bar with a
 * collect icon in its uncollected state. initData requests the lecture from the server; on success
 * it fills the header views, sets the collect icon from the response, and builds a two-page pager
 * of description and teacher tabs. Both pages receive the same Bundle holding the LectureInfo.
 * Clicks either open an order page or the login flow, or toggle the lecture's collected state on
 * the server.
 */
package io.drew.education.fragments_pad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;

import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.fragments.TabLectureDesFragment;
import io.drew.education.fragments.TabTeachersFragment;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.LectureInfo;
import io.drew.education.util.MySharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LectureInfoFragment extends BaseDialogFragment {

    @BindView(R.id.iv_lecture)
    protected ImageView iv_lecture;
    @BindView(R.id.tv_lectureName)
    protected TextView tv_lectureName;
    @BindView(R.id.tv_ages)
    protected TextView tv_ages;
    @BindView(R.id.line_content)
    protected LinearLayout line_content;
    @BindView(R.id.relay_head)
    protected RelativeLayout relay_head;
    @BindView(R.id.tv_learn)
    protected TextView tv_learn;
    @BindView(R.id.tv_tag)
    protected TextView tv_tag;
    @BindView(R.id.tv_tag_status)
    protected TextView tv_tag_status;

    @BindView(R.id.tab)
    protected SlidingTabLayout tab;
    @BindView(R.id.lectureInfoViewPager)
    protected ViewPager viewPager;

    private String lectureId;
    private LectureInfo lectureInfo;

    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    /**
     * Tab titles, in the same order as the pages added to fragmentList: description first, then
     * teachers.
     */
    private String[] titles = {"课程简介", "师资介绍"};
    /**
     * Stays 0 when the single-argument constructor is used.
     */
    private int screentType;

    public LectureInfoFragment(String lectureId) {
        this.lectureId = lectureId;
    }

    public LectureInfoFragment(String lectureId, int screentType) {
        this.lectureId = lectureId;
        this.screentType = screentType;
    }

    @Override
    protected int getScreenType() {
        return screentType;
    }

    @Override
    protected void initData() {
        // The lambda parameter shadows the field. The field is set only when the response body is
        // non-null and the dialog is still open.
        RetrofitManager.instance().getService("https://api.edu-app.example", AppService.class).getLectureInfo(lectureId)
                .enqueue(new BaseCallback<LectureInfo>(lectureInfo -> {
                    if (lectureInfo != null && isAdded()) {
                        this.lectureInfo = lectureInfo;
                        // Glide.with(this) ties the request to this fragment's lifecycle, and the
                        // placeholder shows until the cover image arrives.
                        Glide.with(this).load(lectureInfo.getCoverImage())
                                .placeholder(R.drawable.ic_placeholder_mywork).into(iv_lecture);
                        tv_lectureName.setText(lectureInfo.getName());
                        // For example, minAge 3 and maxAge 6 give "3~6岁".
                        tv_ages.setText(lectureInfo.getMinAge() + "~" + lectureInfo.getMaxAge() + "岁");
                        // For example, a studyNum of 120 gives "120人学过".
                        tv_learn.setText(lectureInfo.getStudyNum() + "人学过");
                        // Only the value 1 counts as collected; any other value shows the
                        // uncollected icon.
                        if (lectureInfo.getIsCollected() == 1) {
                            setRightIcon(R.drawable.ic_lecture_collectioned);
                        } else {
                            setRightIcon(R.drawable.ic_collection_lecture);
                        }
                        // Status 0 marks the lecture as ended in grey; any other status hides the
                        // status tag.
                        if (lectureInfo.getStatus() == 0) {
                            tv_tag_status.setText("已结束");
                            tv_tag_status.setTextColor(Color.parseColor("#CDCDCD"));
                        } else {
                            tv_tag_status.setVisibility(View.GONE);
                        }
                        // A type other than live, record or offline leaves tv_tag with its layout
                        // text.
                        if (lectureInfo.getType().equals("live")) {
                            tv_tag.setText("直播");
                            tv_tag.setTextColor(Color.parseColor("#8564FF"));
                        } else if (lectureInfo.getType().equals("record")) {
                            tv_tag.setText("录播");
                            tv_tag.setTextColor(Color.parseColor("#666666"));
                        } else if (lectureInfo.getType().equals("offline")) {
                            tv_tag.setText("线下");
                            tv_tag.setTextColor(Color.parseColor("#8564FF"));
                        }
                        fragmentList = new ArrayList<>();
                        // Both tab fragments get this one Bundle and each reads the lecture from
                        // its "lectureInfo" key in onAttach.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("lectureInfo", lectureInfo);
                        fragmentList.add(TabLectureDesFragment.newInstance(bundle));
                        fragmentList.add(TabTeachersFragment.newInstance(bundle));
                        // The child fragment manager is used because the pages are nested inside
                        // this dialog fragment.
                        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
                        viewPager.setAdapter(fragmentAdapter);
                        // SlidingTabLayout requires the pager to already have an adapter, and the
                        // title count to equal the page count, so this must run after setAdapter.
                        tab.setViewPager(viewPager, titles);
                    }
                }, e -> {
                    MyLog.e("课程详情获取失败" + e.getMessage());
                    if ("课程不存在".equals(e.getMessage())) {
                        dismiss();
                    }
                }));
    }

    @Override
    protected void initView() {
        // The collect icon starts in the uncollected state until a successful lecture response
        // sets the real one.
        initActionBar("课程详情");
        showRight(true);
        setRightIcon(R.drawable.ic_collection_lecture);
        // The right icon uses the same handler as the @OnClick binding, so both paths reach the
        // tv_right case.
        setRightOnClickListener(this::onClick);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lectureinfo;
    }

    /**
     * Both ids are routed here by the generated binding; the switch picks the action by view id.
     */
    @OnClick({R.id.tv_right, R.id.btn_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                // Without auth info the user is sent to log in instead of to the order page.
                if (EduApplication.instance.authInfo == null) {
                    goLogin();
                } else {
                    Intent intent = new Intent();
                    // The phone parameter comes from the saved "account" preference, which
                    // defaults to an empty string when nothing is stored.
                    intent.putExtra("url", "https://wap.edu-app.example/promote-about2/?phone=" + MySharedPreferencesUtils.get(getContext(), "account", ""));
                    intent.setClass(EduApplication.instance, WebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_right:
                // Toggles the collected state of this lecture on the server
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        String.format("{\"itemId\": \"%s\",\"itemType\": \"%s\"}", lectureId, "course"));
                RetrofitManager.instance().getService("https://api.edu-app.example", AppService.class).collect(body)
                        .enqueue(new BaseCallback<>(s -> {
                            // The icon follows the server's answer rather than flipping locally.
                            // "collect" shows the collected icon, and any other string shows the
                            // uncollected one.
                            if (s.equals("collect")) {
                                setRightIcon(R.drawable.ic_lecture_collectioned);
                            } else {
                                setRightIcon(R.drawable.ic_collection_lecture);
                            }
                        }, e -> {
                            // On failure the icon is left as it was.
                            MyLog.e("课程收藏失败" + e.getMessage());
                        }));
                break;
        }
    }
}
