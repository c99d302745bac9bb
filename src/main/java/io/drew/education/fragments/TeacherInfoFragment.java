/*
 * Shows one teacher's profile. initData reads the teacher id from the fragment arguments and
 * queues a teacher-info request. A successful, non-null result is stored, and updateView draws it
 * as a photo plus a rich-text description. initView makes the back bar visible, and taps on it are
 * passed to whatever back listener the host has set.
 */
package io.drew.education.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zzhoujay.richtext.RichText;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.TeacherInfo;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.RichHtmlUtil;

public class TeacherInfoFragment extends BaseFragment {

    @BindView(R.id.iv_teacher)
    protected ImageView iv_teacher;

    @BindView(R.id.tv_name)
    protected TextView tv_name;

    @BindView(R.id.tv_des)
    protected TextView tv_des;

    @BindView(R.id.relay_top2)
    protected View relay_top2;

    @BindView(R.id.tv_simpleDes)
    protected TextView tv_simpleDes;

    private OnFragmentBackClickedListener onFragmentBackClickedListener;
    private String teacherId;
    /**
     * Holds the last successful response; updateView reads it, so it must be set before that call.
     */
    private TeacherInfo teacherInfo;
    private AppService appService;


    public TeacherInfoFragment() {
    }

    /**
     * teacherId is kept in the arguments, so a copy the system rebuilds shows the same teacher. It
     * goes straight into the teacher-info request in initData and is not checked here.
     */
    public TeacherInfoFragment(String teacherId) {
        Bundle args = new Bundle();
        args.putString("teacherId", teacherId);
        setArguments(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teacher_info;
    }

    @Override
    protected void initData() {
        // Requires arguments holding teacherId, as the one-argument constructor sets up.
        teacherId = getArguments().getString("teacherId");
        RetrofitUtil.getAppService().getTeacherInfo(teacherId).enqueue(new BaseCallback<>(teacherInfo -> {
            // A null body is ignored, leaving the views as laid out; a failure is only logged.
            if (teacherInfo != null) {
                this.teacherInfo = teacherInfo;
                MyLog.e("老师详情获取成功");
                updateView();
            }
        }, e -> {
            MyLog.e("老师详情获取失败" + e.getMessage());
        }));
        // The request above is only queued, so the RichText cache directory is normally set before
        // updateView renders the description.
        RichText.initCacheDir(tv_simpleDes.getContext());

    }

    @Override
    protected void initView() {
        relay_top2.setVisibility(View.VISIBLE);
    }

    private void updateView() {
        GlideUtils.loadImg(getContext(), teacherInfo.getLifePhoto(), iv_teacher);
        // Without a description, the summary text view is hidden rather than left empty.
        if (teacherInfo.getDescription() != null) {
            new RichHtmlUtil(tv_simpleDes, teacherInfo.getDescription());
        } else {
            tv_simpleDes.setVisibility(View.GONE);
        }
    }

    public void setOnFragmentBackClickedListener(OnFragmentBackClickedListener onFragmentBackClickedListener) {
        this.onFragmentBackClickedListener = onFragmentBackClickedListener;
    }

    @OnClick({ R.id.relay_back2})
    protected void onClick(View v) {
        // Repeated taps caught by ClickUtils are dropped before the id is checked.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.relay_back2:
                // With no listener registered, a back tap does nothing.
                if (onFragmentBackClickedListener != null) onFragmentBackClickedListener.onFragmentBackClicked(this, v);
                break;
            default:
                break;

        }
    }
}
