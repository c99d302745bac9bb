/*
 * Shows one teacher's profile in a dialog fragment. The teacher id travels in the fragment
 * arguments. initData() reads it and starts an asynchronous request for the profile. On success it
 * stores the result and calls reflash(), which loads the photo and renders four rich-text
 * sections. When a section's source field is null, reflash() hides that section's text view, title
 * and line_title layout, so the dialog shows only the sections the server filled in.
 */
package io.drew.education.fragments_pad;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.zzhoujay.richtext.RichText;

import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.TeacherInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeacherInfoFragment extends BaseDialogFragment {

    private AppService appService;
    /**
     * Holds the last profile that arrived while the dialog was added. It stays null until then,
     * and getTags() checks for that.
     */
    private TeacherInfo teacherInfo;
    private String teacherId;

    @BindView(R.id.iv_teacher)
    protected ImageView iv_teacher;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_des)
    protected TextView tv_des;

    @BindView(R.id.labelsView)
    protected LabelsView labelsView;

    @BindView(R.id.tv_title_simpleDes)
    protected TextView tv_title_simpleDes;
    @BindView(R.id.tv_title_awards)
    protected TextView tv_title_awards;
    @BindView(R.id.tv_title_jyxy)
    protected TextView tv_title_jyxy;
    @BindView(R.id.tv_title_contactUs)
    protected TextView tv_title_contactUs;

    @BindView(R.id.tv_simpleDes)
    protected TextView tv_simpleDes;
    @BindView(R.id.tv_awards)
    protected TextView tv_awards;
    @BindView(R.id.tv_jyxy)
    protected TextView tv_jyxy;
    @BindView(R.id.tv_contactUs)
    protected TextView tv_contactUs;

    @BindView(R.id.line_title_simpleDes)
    protected LinearLayout line_title_simpleDes;
    @BindView(R.id.line_title_awards)
    protected LinearLayout line_title_awards;
    @BindView(R.id.line_title_jyxy)
    protected LinearLayout line_title_jyxy;
    @BindView(R.id.line_title_contactUs)
    protected LinearLayout line_title_contactUs;

    public TeacherInfoFragment(){
    }

    /**
     * teacherId is kept in the arguments, so a copy the system rebuilds shows the same teacher.
     */
    public TeacherInfoFragment(String teacherId){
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
        // Reads the id that the one-argument constructor placed in the arguments.
        teacherId = getArguments().getString("teacherId");
        appService = RetrofitManager.instance().getService("https://api.edu-app.example", AppService.class);
        // The request is asynchronous. reflash() runs only for a non-null result that arrives while
        // the dialog is still open. A failure is only logged, and the layout stays as inflated.
        appService.getTeacherInfo(teacherId).enqueue(new BaseCallback<TeacherInfo>((TeacherInfo data) ->{
            if (data != null && isAdded()) {
                this.teacherInfo = data;
                MyLog.e("老师详情获取成功");
                reflash();
            }
        }, (Throwable e) -> {
            MyLog.e("老师详情获取失败" + e.getMessage());
        }));

        // Sets up the cache directory RichText uses when reflash() renders the rich-text sections.
        RichText.initCacheDir(getContext());
    }

    @Override
    protected void initView() {
        initActionBar("明星教师");
    }

    private void reflash(){
        // Glide.with(this) ties the image load to this fragment's lifecycle, so a load still
        // pending when the fragment goes away is dropped.
        Glide.with(this).load(teacherInfo.getLifePhoto()).into(iv_teacher);

        // All four blocks follow one rule. A non-null field is rendered as rich text into its
        // view, and a null one hides the text view, its title and its line_title layout. An empty
        // but non-null string still counts as present and keeps the section visible.
        if(teacherInfo.getDescription() != null)
            RichText.from(teacherInfo.getDescription()).into(tv_simpleDes);
        else {
            tv_simpleDes.setVisibility(View.GONE);
            tv_title_simpleDes.setVisibility(View.GONE);
            line_title_simpleDes.setVisibility(View.GONE);
        }

        if(teacherInfo.getAwards() != null)
            RichText.from(teacherInfo.getAwards()).into(tv_awards);
        else {
            tv_awards.setVisibility(View.GONE);
            tv_title_awards.setVisibility(View.GONE);
            line_title_awards.setVisibility(View.GONE);
        }

        if(teacherInfo.getManifesto() != null)
            RichText.from(teacherInfo.getManifesto()).into(tv_jyxy);
        else {
            tv_jyxy.setVisibility(View.GONE);
            tv_title_jyxy.setVisibility(View.GONE);
            line_title_jyxy.setVisibility(View.GONE);
        }

        if(teacherInfo.getContactUs() != null)
            RichText.from(teacherInfo.getContactUs()).into(tv_contactUs);
        else {
            tv_contactUs.setVisibility(View.GONE);
            tv_title_contactUs.setVisibility(View.GONE);
            line_title_contactUs.setVisibility(View.GONE);
        }

    }

    /**
     * Turns the comma-separated tag string into a list after removing every space. For example,
     * "art, music ,sketch" becomes [art, music, sketch], and split drops trailing empty entries,
     * so "a,b," gives [a, b]. It returns null when there is no profile or no tag string, and the
     * fixed-size list from Arrays.asList cannot be added to.
     */
    private List<String> getTags(){
        if(teacherInfo != null && teacherInfo.getTags() != null){
            List<String> strings = new ArrayList<>();
            String s[] = teacherInfo.getTags().replaceAll(" ", "").split(",");
            return Arrays.asList(s);
        }
        return null;
    }
}
